/*
 * Shared msg and succ strings that response classes inherit.
 */
package com.telnezo.delivery.model;

/**
 * 基类
 *
 */
public class EntityBase {
	public String msg;
	public String succ;


}
