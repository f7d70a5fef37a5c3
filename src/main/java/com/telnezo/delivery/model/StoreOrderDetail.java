/*
 * Public-field order detail made of many time, code, status and money strings plus Address,
 * Payment, Cart and Delivering objects. It has no methods, so parsing code sets the fields and
 * other code reads them directly.
 */
package com.telnezo.delivery.model;

/**
 * 订单详情 的 实体
 */
public class StoreOrderDetail {
	public String closedate;
	public String createdate;
	public String confirmcode;
	public String rednew;
	public String statecode;
	public String refundtime;
	public String deliverytime;
	public String orderid;
	public String cosingtime;
	public String deliverystocktime;
	public String differentprice;
	public String endservicetime;
	public String statedesc;
	public String deliveryEndtime;
	public String status;
	public String orderidview;
	public String startservicetime;
	public String goodsbuytotalmoney;
	public String staffprise;

	public Address address;
	public Payment payment;
	public Cart cart;
	public Delivering delivering;

}
