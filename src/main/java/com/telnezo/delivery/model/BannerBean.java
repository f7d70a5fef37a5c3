/*
 * Holds msg and succ strings plus a list of Banner entries.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class BannerBean {

	
	public String msg;
	public String succ;

	public List<Banner> result;

	public class Banner {

		public String code;
		public String title;
		public String detail;

	}


}
