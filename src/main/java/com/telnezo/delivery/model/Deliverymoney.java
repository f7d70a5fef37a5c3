/*
 * Holds msg, succ and a list of money records, each made of string amounts with a date, an order
 * ID and a type.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class Deliverymoney {
	public String msg;

	public String succ;

	public List<DeliveryMoney> result;

	/**
	 * Non-static inner class, so each record keeps a reference to its enclosing object.
	 */
	public class DeliveryMoney {
		
		public String chongzhimoney;
		public String countdeliverymoney;
		public String countordermoney;
		public String countsysmoney;
		public String creationDate;
		public String customermoney;
		public String deposit;
		public String financialType;
		public String orderid;
		public String ordermoney;
		public String fenxiangmoney;
		public String shouxumoney;
		public String deliverymoney;
		public String sysmoney;
		public String tixianmoney;
		public String zhanghuzongemoney;
	}

}
