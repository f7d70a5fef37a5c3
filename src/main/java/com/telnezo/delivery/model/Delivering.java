/*
 * Serializable record of one delivery's date, extra fee, total, deliverer and status, with a
 * getter and setter for each field.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

public class Delivering implements Serializable {
	/**
	 * delivering类
	 */
	private static final long serialVersionUID = -5660850540115848424L;
	private String date;
	/**
	 * Serializing a Delivering also writes deliver and status, so it succeeds only when the
	 * objects held there are Serializable.
	 */
	private Deliver deliver;
	private String extrafee;
	private Status status;
	private String total;
	public String getDate() {
		return date;
	}
	public Deliver getDeliver() {
		return deliver;
	}
	public String getExtrafee() {
		return extrafee;
	}
	public Status getStatus() {
		return status;
	}
	public String getTotal() {
		return total;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDeliver(Deliver deliver) {
		this.deliver = deliver;
	}
	public void setExtrafee(String extrafee) {
		this.extrafee = extrafee;
	}
	public void setStatus(Status status) {
		this.status = status;
	}
	public void setTotal(String total) {
		this.total = total;
	}

	
	
	
}
