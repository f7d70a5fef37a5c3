/*
 * Serializable order record that ties together an address, a cart, a delivery and a payment with
 * IDs, time points, a distance and a capture flag. Most fields are public, and some also have
 * accessors. getDeliver/setDeliver and getDelivering/setDelivering both work on the same
 * delivering field. EntityBase is not Serializable, so serialization skips msg and succ and
 * restores them as null.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * @ClassName: Order
 * @Description: 订单类
 */
public class Order extends EntityBase implements Serializable {

    /**
     * Same value as MeAllFinishOrderList's serialVersionUID; each class checks it only against
     * serialized forms of itself.
     */
    public static final long serialVersionUID = -4635669092931116658L;
    public int id;
    public String orderid;
    public String closedate;
    public String createdate;
    public String deliveryEndtime;//配送完成时间节点
    public String deliverystocktime;
    public String deliverytime;//配送时间节点
    public String cosingtime;//抢单时间节点
    public String staffprise;//员工点赞
    public String juli;//距离
    /**
     * Serializing an Order also writes address, cart, delivering and payment, so it succeeds only
     * when each object held there is Serializable.
     */
    public Address address;
    public Cart cart;
    public Delivering delivering;
    public Payment payment;
    /**
     * Private, and false until setCapture is called.
     */
    private boolean isCapture = false;
    public String orderidview;//展示的订单编号

    public String getOrderid() {
        return orderid;
    }

    public Delivering getDelivering() {
        return delivering;
    }

    public Address getAddress() {
        return address;
    }

    public Cart getCart() {
        return cart;
    }

    public String getClosedate() {
        return closedate;
    }

    public String getCreatedate() {
        return createdate;
    }

    public Delivering getDeliver() {
        return delivering;
    }

    public Payment getPayment() {
        return payment;
    }

    public boolean isCapture() {
        return isCapture;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCapture(boolean isCapture) {
        this.isCapture = isCapture;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setClosedate(String closedate) {
        this.closedate = closedate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setDeliver(Delivering deliver) {
        this.delivering = deliver;
    }


    public void setDelivering(Delivering delivering) {
        this.delivering = delivering;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    /**
     * Leaves out id, the time-point fields, staffprise, juli and orderidview.
     */
    @Override
    public String toString() {
        return "Order [orderid=" + orderid + ", createdate=" + createdate + ", closedate=" + closedate + ", address=" + address + ", cart=" + cart + ", delivering=" + delivering + ", payment=" + payment + ", isCapture=" + isCapture + "]";
    }

}
