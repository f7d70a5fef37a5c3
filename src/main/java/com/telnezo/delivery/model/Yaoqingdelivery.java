/*
 * Public-field holder for a response with msg, succ and a result list whose rows carry a date, a
 * detail and many money amounts, all as Strings.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class Yaoqingdelivery {

	public String msg;
	public String succ;
	public List<YaoqingdeliveryTemp> result;

	/**
	 * Non-static inner class, so each row needs an enclosing Yaoqingdelivery instance.
	 */
	public class YaoqingdeliveryTemp {

		public String creationDate;
		public String detail;
		public String deposit;
		public String shouxumoney;
		public String ordermoney;
		public String sysmoney;
		public String customermoney;
		public String deliverymoney;
		public String fenxiangmoney;
		public String financialType;
		public String countsysmoney;
		public String countordermoney;
		public String countdeliverymoney;
		public String tixianmoney;
		public String chongzhimoney;
		public String zhanghuzongemoney;

	}
}
