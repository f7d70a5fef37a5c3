/*
 * Serializable record of one income or withdrawal entry: a cash number, a date, a deposit, a
 * detail, a type code and a fee. Each is stored as a string with a getter and setter.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

public class OrderIncomeDetail implements Serializable {

	/**
	 * 提现列表
	 */
	private static final long serialVersionUID = 4588768405926183599L;
	private String cashNum;// 提现退回编号
	private String creationDate;// 交易日期
	/**
	 * deposit has no inline note; like the others it is a raw string and is never parsed here.
	 */
	private String deposit;
	private String detail;// 备注
	private String financialType;// 收入分类（3：公司业绩结算，4：第三方分享，5：城市合伙人业绩结算，6：提现）
	private String shouxumoney;// 提现手续费
	/**
	 * Static helper that exposes the serialVersionUID constant; it does not touch any instance
	 * field.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCashNum() {
		return cashNum;
	}
	public String getCreationDate() {
		return creationDate;
	}
	public String getDeposit() {
		return deposit;
	}
	public String getDetail() {
		return detail;
	}
	public String getFinancialType() {
		return financialType;
	}
	public String getShouxumoney() {
		return shouxumoney;
	}
	public void setCashNum(String cashNum) {
		this.cashNum = cashNum;
	}
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setFinancialType(String financialType) {
		this.financialType = financialType;
	}
	public void setShouxumoney(String shouxumoney) {
		this.shouxumoney = shouxumoney;
	}
	
	
}
