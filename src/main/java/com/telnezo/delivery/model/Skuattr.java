/*
 * Serializable pair of unit and weight strings. The fields are package-private, so classes in this
 * package can also read and write them without the accessors.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 
 * 类说明：单位与重量
 */
public class Skuattr implements Serializable {

	private static final long serialVersionUID = -3076347798592490223L;
	String unit;
	String weight;

	public String getUnit() {
		return unit;
	}

	public String getWeight() {
		return weight;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		return "Skuattr [unit=" + unit + ", weight=" + weight + "]";
	}

}
