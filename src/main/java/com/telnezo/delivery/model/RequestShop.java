/*
 * Public-field shape of a shop record, used as a target for JSON parsing. Nested classes mirror
 * nested objects: the address, the GPS coordinates, the list of order phones, and opening hours
 * split into a start and an end hour and minute, all kept as strings.
 */
package com.telnezo.delivery.model;

import java.util.List;

/**
 * 
 * 类说明：定义shop 用来 json 解析
 */
public class RequestShop {
	public String shopname;
	public GpsShop gps;
	public AddressShop address;
	public String freerules;

	public String receipt;
	public String distance;
	public List<Jiedanphones> jiedanphones;
	public String publicnotice;
	public String ownshopstate;
	public String runrules;
	public Shophours shophours;

	/**
	 * Every nested class here is a non-static inner class, so an instance can only be created with
	 * an enclosing RequestShop.
	 */
	public class AddressShop {
		public String province;
		public String city;
		public String dist;
		public String addr;
	}

	public class Begintime1 {
		public String hour;
		public String minute;
	}

	public class Endtime1 {
		public String hour;
		public String minute;
	}

	public class GpsShop {
		public String longitude;
		public String latitude;
	}

	public class Jiedanphones {
		public String jiedanphone;
	}

	public class Shophours {
		public Begintime1 begintime1;
		public Endtime1 endtime1;
	}

}
