/*
 * Serializable payment row that holds three strings behind plain getters and setters. It does no
 * parsing or checking of the values it stores.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 
 * 类说明：付款列表
 */
public class Paylist implements Serializable{

	/**
	 * Keeps serialized forms compatible with one another as long as this value stays unchanged.
	 */
	private static final long serialVersionUID = -2777263297712135442L;
	private String payby;
	private String payed;
	private String receipt;


	public String getPayby() {
		return payby;
	}

	public String getPayed() {
		return payed;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setPayby(String payby) {
		this.payby = payby;
	}

	public void setPayed(String payed) {
		this.payed = payed;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

}
