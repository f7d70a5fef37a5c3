/*
 * A Serializable type with only its serialVersionUID and no fields.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 
 * 类说明：配送员
 */
public class Deliver implements Serializable {

	private static final long serialVersionUID = -873962447326722951L;
}
