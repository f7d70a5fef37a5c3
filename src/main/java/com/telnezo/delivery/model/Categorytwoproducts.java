/*
 * Holds a response with msg and succ strings and a Result. The Result wraps a list of Twoproduct
 * groups, and each group has a category ID and name, its product list, and a brand ID and name.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class Categorytwoproducts {
	private String msg;

	private Result result;
	private String succ;

	public String getMsg() {
		return msg;
	}

	public Result getResult() {
		return result;
	}

	public String getSucc() {
		return succ;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public void setSucc(String succ) {
		this.succ = succ;
	}

	/**
	 * Non-static inner class, so each Result holds a reference to an enclosing Categorytwoproducts
	 * and must be created through one.
	 */
	public class Result {
		private List<Twoproduct> categorythreelist;

		public List<Twoproduct> getCategorythreelist() {
			return categorythreelist;
		}

		public void setCategorythreelist(List<Twoproduct> categorythreelist) {
			this.categorythreelist = categorythreelist;
		}

	}

	public class Twoproduct {
		private String categoryid;
		private String categoryname;
		private List<NewOps.Product> productlist;
		/**
		 * Public and without accessors, unlike the private category fields above.
		 */
		public String brandId;//品牌ID
		public String brandName;//品牌名

		public String getCategoryid() {
			return categoryid;
		}

		public String getCategoryname() {
			return categoryname;
		}

		public List<NewOps.Product> getProductlist() {
			return productlist;
		}

		public void setCategoryid(String categoryid) {
			this.categoryid = categoryid;
		}

		public void setCategoryname(String categoryname) {
			this.categoryname = categoryname;
		}

		public void setProductlist(List<NewOps.Product> productlist) {
			this.productlist = productlist;
		}
	}

}
