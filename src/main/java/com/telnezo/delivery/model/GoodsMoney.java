/*
 * Holds msg, succ and a list of money records, each made of string amounts with a date, an order
 * ID, a type and a detail.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class GoodsMoney {
	public String msg;

	public String succ;

	public List<GoodMoney> result;

	/**
	 * Has the same fields as Deliverymoney.DeliveryMoney plus detail, and is also a non-static
	 * inner class.
	 */
	public class GoodMoney {
		public String chongzhimoney;
		public String countdeliverymoney;
		public String countordermoney;
		public String countsysmoney;
		public String creationDate;
		public String customermoney;
		public String deliverymoney;
		public String deposit;
		public String detail;
		public String fenxiangmoney;
		public String financialType;
		public String orderid;
		public String ordermoney;
		public String shouxumoney;
		public String sysmoney;
		public String tixianmoney;
		public String zhanghuzongemoney;
	}

}
