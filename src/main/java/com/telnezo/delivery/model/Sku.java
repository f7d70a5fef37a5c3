/*
 * Serializable product variant holding id, name, image, barcode, price and a Skuattr behind plain
 * getters and setters. Its toString embeds the Skuattr's own toString, so both print as one line.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

public class Sku implements Serializable {

	private static final long serialVersionUID = 2562542782265514967L;

	private String skuid;
	private String skuname;

	private String skuimg;
	private String barcode;
	/**
	 * The price is a string as received, and nothing here converts it or compares it with
	 * Products.pprice.
	 */
	private String price;
	/**
	 * This object is written along with the Sku when the Sku is serialized.
	 */
	private Skuattr skuattr;

	public String getBarcode() {
		return barcode;
	}

	public String getPrice() {
		return price;
	}

	public Skuattr getSkuattr() {
		return skuattr;
	}

	public String getSkuid() {
		return skuid;
	}

	public String getSkuimg() {
		return skuimg;
	}

	public String getSkuname() {
		return skuname;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSkuattr(Skuattr skuattr) {
		this.skuattr = skuattr;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	public void setSkuimg(String skuimg) {
		this.skuimg = skuimg;
	}

	public void setSkuname(String skuname) {
		this.skuname = skuname;
	}

	@Override
	public String toString() {
		return "Sku [skuid=" + skuid + ", skuname=" + skuname + ", skuimg="
				+ skuimg + ", barcode=" + barcode + ", price=" + price
				+ ", skuattr=" + skuattr + "]";
	}

}
