/*
 * Plain holder for one bank's logo, name and ID strings, each with a getter and setter; all three
 * start null and nothing here checks them.
 */
package com.telnezo.delivery.model;

public class Bank {
	  /**
     * 银行logo
     */
    private String bankLogo;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 银行ID
     */
    private String bankid;
	public String getBankLogo() {
		return bankLogo;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBankid() {
		return bankid;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankid(String bankid) {
		this.bankid = bankid;
	}
	
	
}
