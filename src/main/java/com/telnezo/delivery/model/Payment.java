/*
 * Serializable payment record that groups a date string, a list of Paylist rows, a Status and a
 * User, all behind plain getters and setters.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 类说明：付款信息
 */
public class Payment implements Serializable{

	private static final long serialVersionUID = 9107652424920992716L;
	private String date;
	private List<Paylist> paylist;
	private Status status;
	private User user;


	public String getDate() {
		return date;
	}

	public List<Paylist> getPaylist() {
		return paylist;
	}

	public Status getStatus() {
		return status;
	}

	public User getUser() {
		return user;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * The given list is stored by reference, so later changes the caller makes to that list show
	 * through getPaylist.
	 */
	public void setPaylist(List<Paylist> paylist) {
		this.paylist = paylist;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
