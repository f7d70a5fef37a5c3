/*
 * Holds a list of tag entries, each with id, name, isdefault and flag strings.
 */
package com.telnezo.delivery.model;

import java.util.List;

/**
 * 
 * 类说明：店铺标签列表
 */
public class GetTag {
	public List<TagTemp> list;

	public static class TagTemp {
		public String lableid;
		public String lablename;
		public String isdefault;
		public String flag;
	}
}
