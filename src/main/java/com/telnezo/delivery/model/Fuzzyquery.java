/*
 * Holds msg and succ strings and a list of NewOps.Product results, each with a getter and setter;
 * nothing here is checked or copied.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class Fuzzyquery {
	private String msg;

	private List<NewOps.Product> result;
	private String succ;

	public String getMsg() {
		return msg;
	}

	public List<NewOps.Product> getResult() {
		return result;
	}

	public String getSucc() {
		return succ;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(List<NewOps.Product> result) {
		this.result = result;
	}

	public void setSucc(String succ) {
		this.succ = succ;
	}

}
