/*
 * Public-field holder: a code plus a list of entries with code, title, url and creationdate.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class XiaoXI {

	public String code;

	public List<XiaoXiTemp> list;

	public class XiaoXiTemp {

		public String code;
		public String title;
		public String url;
		public String creationdate;

	}
}
