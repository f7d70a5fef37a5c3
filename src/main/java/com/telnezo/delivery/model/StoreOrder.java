/*
 * Public-field order list made of a code, a date, three totals as strings, and OrderTemp entries.
 * Each entry carries a time, a consignee name, two order ids, a goods total and a state
 * description.
 */
package com.telnezo.delivery.model;

import java.util.List;

/**
 * 订单列表实体
 *
 */
public class StoreOrder {

	public String code;

	public String date;
	public String orderTotals;
	public String feeTotal;
	public String goodTotals;
	public List<OrderTemp> orderlist;

	public class OrderTemp {

		public String time;
		public String consigneeName;
		public String orderid;
		public String orderidview;
		public String goodTotal;
		public String statedesc;
	}

}
