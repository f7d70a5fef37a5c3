/*
 * Serializable shopping-list entry for one shop, holding its id, name, subtotal and Products, plus
 * address, phone, city, district and Gps. The private fields use accessors, while address,
 * shopphone, city, dist and gps are public fields with no accessors.
 */
package com.telnezo.delivery.model;

import com.telnezo.delivery.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 类说明：购物清单
 */
public class Shoppinglist implements Serializable {

	private static final long serialVersionUID = 3980181949140824805L;
	private String shopid;

	private String shopname;
	private String subtotal;
	private List<Products> products;

	/**
	 * This field is separate from the public address field below, and setting one does not change
	 * the other.
	 */
	private String addr;

	public String address;
	public String shopphone;

	public String city;
	public String dist;

	public Gps gps;

	/**
	 * Runs the stored value through JsonUtils.replaceSpecialChars on every call, while the field
	 * keeps the raw value given to setAddr.
	 */
	public String getAddr() {
		return JsonUtils.replaceSpecialChars(addr);
	}

	public List<Products> getProducts() {
		return products;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setProducts(List<Products> products) {
		this.products = products;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	/**
	 * The text is labelled Shoplist and leaves out every address, phone and location field.
	 */
	@Override
	public String toString() {
		return "Shoplist [shopid=" + shopid + ", shopname=" + shopname
				+ ", subtotal=" + subtotal + ", products=" + products + "]";
	}

}
