/*
 * Wraps a list of entries that reuse GetTag.TagTemp's four fields.
 */
package com.telnezo.delivery.model;

import java.util.List;

/**
 * 
 * 类说明：标签排序请求，与 GetTag 同形
 */
public class RequestGetTag {
	public List<RequestTagTemp> list;

	public class RequestTagTemp extends GetTag.TagTemp {
	}
}
