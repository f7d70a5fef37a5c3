/*
 * Holds a recipient's name, mobile, address text and Gps position. Nothing in the class sets these
 * fields; only getters read them.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 
 * 类说明：收货人地址
 */
public class Address implements Serializable {

	private static final long serialVersionUID = -2473601882460533811L;
	private String name;
	private String mobile;
	private String addr;
	private Gps gps;

	public String getAddr() {
		return addr;
	}

	public Gps getGps() {
		return gps;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}
}
