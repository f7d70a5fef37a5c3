/*
 * Single shared holder for a product page: an image, a page number, a page size, three separate
 * product lists and a list of promoted products. Every caller gets the same instance from
 * getInstance, so a setter call changes the value for all readers until the next call.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class Categorythreeproducts {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static Categorythreeproducts categorythreeproducts = new Categorythreeproducts();
	private String img;
	private String pageno;
	private List<NewOps.Product> productlist;
	private List<NewOps.Product> products;
	private List<NewOps.Product> result;
	private List<RedProduct> actlist;
	private String size;

	/**
	 * Private, so no other instance can be made.
	 */
	private Categorythreeproducts() {

	}

	public static Categorythreeproducts getInstance() {
		return categorythreeproducts;
	}

	public List<RedProduct> getActlist() {
		return actlist;
	}

	public String getImg() {
		return img;
	}

	public String getPageno() {
		return pageno;
	}

	/**
	 * productlist, products and result are independent fields of the same type; setting one leaves
	 * the other two unchanged.
	 */
	public List<NewOps.Product> getProductlist() {
		return productlist;
	}

	public List<NewOps.Product> getProducts() {
		return products;
	}

	public List<NewOps.Product> getResult() {
		return result;
	}

	public String getSize() {
		return size;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setPageno(String pageno) {
		this.pageno = pageno;
	}

	public void setProductlist(List<NewOps.Product> productlist) {
		this.productlist = productlist;
	}

	public void setProducts(List<NewOps.Product> products) {
		this.products = products;
	}

	public void setResult(List<NewOps.Product> result) {
		this.result = result;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/** 单品促销商品 */
	public static class RedProduct extends NewOps.Product {
		private static final long serialVersionUID = -1205926391414302785L;
		/** 促销价（分） */
		private String redprice;

		public String getRedprice() {
			return redprice;
		}
	}

}
