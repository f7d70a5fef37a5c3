/*
 * Adds a list of Order results to the inherited msg and succ.
 */
package com.telnezo.delivery.model;

import java.util.List;

/**
 * newgetdeliveryorders_1接口POJO类
 *
 */
public class Newgetdeliveryorders1 extends EntityBase {
	public List<Order> result;

}
