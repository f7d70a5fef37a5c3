/*
 * Groups a shop's data as public fields. ShopAddress splits province, city, dist and addr, and
 * Shophours keeps one begin Time and one end Time. The remaining values are plain strings.
 */
package com.telnezo.delivery.model;

import java.util.List;

/**
 * 
 * 类说明：店铺信息，字段与 RequestShop 同名
 */
public class DpMessage {
	public Shop shop;

	public static class Shop {
		public String shopname;
		public String shopkeeper;
		public ShopAddress address;
		public String freerules;
		public String receipt;
		public String distance;
		/**
		 * Each phone is wrapped in its own object rather than kept in a plain string list.
		 */
		public List<DpJiedanphones> jiedanphones;
		public String publicnotice;
		public String ownshopstate;
		public String runrules;
		public Shophours shophours;
		// 证件照片
		public String businessid;
		public String taxregistration;
		public String foodpermit;
		public String liquorretail;
		public String tobaccomonopoly;
		public String healthpermit;
	}

	public static class ShopAddress {
		public String province;
		public String city;
		public String dist;
		public String addr;
	}

	public static class DpJiedanphones {
		public String jiedanphone;
	}

	public static class Shophours {
		public Time begintime1;
		public Time endtime1;
	}

	/**
	 * Hour and minute are strings, so parse them before comparing times.
	 */
	public static class Time {
		public String hour;
		public String minute;
	}
}
