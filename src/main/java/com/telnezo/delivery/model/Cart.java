/*
 * Serializable container for one cart's money figures, delivery date, comment and item list. Every
 * amount is kept as a string, so callers must parse values before doing arithmetic. The private
 * fields go through getters and setters, while the fields from freightSys to full are public and
 * have none.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;
import java.util.List;

public class Cart implements Serializable{
	/**
	 * 购物车实体
	 */
	private static final long serialVersionUID = -4559500110626730413L;
	private String fee;
	private String off;//优惠费用
	private String total;//商品总价
	public String freightSys;//平台运费
	public String freightRedmoney;//运费红包
	public String goodsredmoney;//商品红包
	public String customerpayed;//客户实际支付
	public String comment;//商品备注
	public String deliveryEndDate;//配送截至时间
	public String full;
	private String pay;//应付价格
	private String deliverydate;//配送日期
	/**
	 * Serializing a Cart writes this list too, so it succeeds only if the list and its
	 * Shoppinglist items are Serializable.
	 */
	private List<Shoppinglist> shoppinglist;//商品列表
	private String feesys;//配送费红包
	private String income;//我的收益
	public String getDeliverydate() {
		return deliverydate;
	}
	public String getFee() {
		return fee;
	}
	
	public String getFeesys() {
		return feesys;
	}
	public String getIncome() {
		return income;
	}
	/**
	 * Reads the same field as getShoppinglist; setList and setShoppinglist likewise both replace
	 * it.
	 */
	public List<Shoppinglist> getList() {
		return shoppinglist;
	}
	public String getOff() {
		return off;
	}
	public String getPay() {
		return pay;
	}
	public List<Shoppinglist> getShoppinglist() {
		return shoppinglist;
	}
	public String getTotal() {
		return total;
	}
	public void setDeliverydate(String deliverydate) {
		this.deliverydate = deliverydate;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setFeesys(String feesys) {
		this.feesys = feesys;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public void setList(List<Shoppinglist> list) {
		this.shoppinglist = list;
	}
	public void setOff(String off) {
		this.off = off;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public void setShoppinglist(List<Shoppinglist> shoppinglist) {
		this.shoppinglist = shoppinglist;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * Lists only fee, off, total, pay, deliverydate and shoppinglist; the public fields, feesys
	 * and income are left out.
	 */
	@Override
	public String toString() {
		return "Cart [fee=" + fee + ", off=" + off + ", total=" + total + ", pay=" + pay + ", deliverydate=" + deliverydate + ", shoppinglist=" + shoppinglist + "]";
	}
	
	
}
