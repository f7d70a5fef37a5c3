/*
 * Exposes the inherited succ and msg, plus a result holding two product lists, list and
 * productlist. Either list is null when it was never set.
 */
package com.telnezo.delivery.model;

import java.util.List;

/**
 * 
 * 类说明：标签商品、可选商品及搜索结果
 */
public class GoodsTag extends EntityBase {
	private Result result;

	public String getMsg() {
		return msg;
	}

	public Result getResult() {
		return result;
	}

	public String getSucc() {
		return succ;
	}

	public static class Result {
		private List<NewOps.Product> list;
		private List<NewOps.Product> productlist;

		public List<NewOps.Product> getList() {
			return list;
		}

		public List<NewOps.Product> getProductlist() {
			return productlist;
		}
	}
}
