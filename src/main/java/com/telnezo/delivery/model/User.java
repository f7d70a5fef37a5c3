/*
 * A Serializable type with only its serialVersionUID and no fields.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 
 * 类说明：付款用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1907395733410866409L;
}
