/*
 * Holds one page of products: a page number, a page size, a tag name, a succ flag and a product
 * list, each with a getter and setter. pageno and size stay strings, so a caller must parse them
 * before doing any paging arithmetic.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class Opsone {
	private String pageno;

	private List<NewOps.Product> productlist;
	private String size;
	private String succ;
	private String tagname;

	public String getPageno() {
		return pageno;
	}

	public List<NewOps.Product> getProductlist() {
		return productlist;
	}

	public String getSize() {
		return size;
	}

	public String getSucc() {
		return succ;
	}

	public String getTagname() {
		return tagname;
	}

	public void setPageno(String pageno) {
		this.pageno = pageno;
	}

	public void setProductlist(List<NewOps.Product> productlist) {
		this.productlist = productlist;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSucc(String succ) {
		this.succ = succ;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	
}
