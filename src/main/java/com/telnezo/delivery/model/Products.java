/*
 * Serializable product entry with id, name, detail, price, image, owning shop, an Sku, a selection
 * flag and a count. Most fields go through getters and setters, but tagid and discounttag are
 * public and have no accessors.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

public class Products implements Serializable {
	private static final long serialVersionUID = 6428615900388044621L;

	private String pid;
	private String pname;
	private String pdetail;

	/**
	 * Price is kept as a string, and nothing in this class does arithmetic on it.
	 */
	private String pprice;
	private String pimg;
	private String shopid;
	private String shopname;
	private Sku sku;
	/**
	 * Starts false, and count below starts at 0, until their setters are called.
	 */
	private boolean isSelected;
	private int count;
	public String tagid;
	public Discounttag discounttag;

	public int getCount() {
		return count;
	}

	public String getPdetail() {
		return pdetail;
	}

	public String getPid() {
		return pid;
	}

	public String getPimg() {
		return pimg;
	}

	public String getPname() {
		return pname;
	}

	public String getPprice() {
		return pprice;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public Sku getSku() {
		return sku;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPdetail(String pdetail) {
		this.pdetail = pdetail;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPimg(String pimg) {
		this.pimg = pimg;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPprice(String pprice) {
		this.pprice = pprice;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setSku(Sku sku) {
		this.sku = sku;
	}

	/**
	 * The text leaves out isSelected, tagid and discounttag, so two products that differ only in
	 * those fields print the same.
	 */
	@Override
	public String toString() {
		return "Products [pid=" + pid + ", pname=" + pname + ", pdetail="
				+ pdetail + ", pprice=" + pprice + ", pimg=" + pimg
				+ ", shopid=" + shopid + ", shopname=" + shopname + ", sku="
				+ sku + ", count=" + count + "]";
	}

	/**
	 * Discounttag is a non-static inner class, so each instance refers to an enclosing Products,
	 * and serializing a Discounttag also writes that Products.
	 */
	public class Discounttag implements Serializable {
		public String tagid;
		public String type;
		public String money;
	}
}
