/*
 * Holds msg, succ and a list of entries pairing a bcid with a bcname.
 */
package com.telnezo.delivery.model;

import java.util.List;

public class Business {

	
	public String msg;	
	
	public String succ;

	
	public List<BusinessTemp> result;

	public class BusinessTemp {

		public String bcid;
		public String bcname;


	}
}
