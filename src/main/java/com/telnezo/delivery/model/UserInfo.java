/*
 * Serializable profile holding account balances, bank-card details, a phone number, freight and
 * rate values, distance, an image and a name. All of these are strings behind plain getters and
 * setters, and no value is checked or converted.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 骑士个人信息
 * 
 */
public class UserInfo implements Serializable {
	/**
	 * Keeps serialized forms compatible with one another as long as this value stays unchanged.
	 */
	private static final long serialVersionUID = -8201710928648904870L;

	/**
	 * Money, rate and distance values are kept as received. Code that does arithmetic on them must
	 * parse them itself and handle null or non-numeric text.
	 */
	private String accountmoney;
	private String availableaccount;
	private String bank;
	/**
	 * bankImgId and bankLogo are separate fields, and setting one leaves the other as it was.
	 */
	private String bankImgId;
	private String bankLogo;
	/**
	 * bankcard, bankcardname, bankcardnumber and bankcardphonenumber are four independent fields,
	 * and nothing here keeps them consistent with one another.
	 */
	private String bankcard;
	private String bankcardname;
	private String bankcardnumber;
	private String bankcardphonenumber;
	private String capturednum;
	private String cardId;
	/**
	 * freight and freightSys are stored separately, and neither is derived from the other.
	 */
	private String freight;
	private String freightSys;
	private String phonenumber;
	private String ratepercent;
	private String revenue;
	private String totalkm;
	private String userimage;
	private String username;

	/**
	 * Returns the same constant as serialVersionUID. Being static, it is not part of any
	 * instance's serialized state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAccountmoney() {
		return accountmoney;
	}

	public String getAvailableaccount() {
		return availableaccount;
	}

	public String getBank() {
		return bank;
	}

	public String getBankImgId() {
		return bankImgId;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public String getBankcard() {
		return bankcard;
	}

	public String getBankcardname() {
		return bankcardname;
	}

	public String getBankcardnumber() {
		return bankcardnumber;
	}

	public String getBankcardphonenumber() {
		return bankcardphonenumber;
	}

	public String getCapturednum() {
		return capturednum;
	}

	public String getCardId() {
		return cardId;
	}

	public String getFreight() {
		return freight;
	}

	public String getFreightSys() {
		return freightSys;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public String getRatepercent() {
		return ratepercent;
	}

	public String getRevenue() {
		return revenue;
	}

	public String getTotalkm() {
		return totalkm;
	}

	public String getUserimage() {
		return userimage;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Each setter assigns directly, including null, with no format or range check. Whatever was
	 * last set is exactly what the matching getter returns.
	 */
	public void setAccountmoney(String accountmoney) {
		this.accountmoney = accountmoney;
	}

	public void setAvailableaccount(String availableaccount) {
		this.availableaccount = availableaccount;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setBankImgId(String bankImgId) {
		this.bankImgId = bankImgId;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}

	public void setBankcardname(String bankcardname) {
		this.bankcardname = bankcardname;
	}

	public void setBankcardnumber(String bankcardnumber) {
		this.bankcardnumber = bankcardnumber;
	}

	public void setBankcardphonenumber(String bankcardphonenumber) {
		this.bankcardphonenumber = bankcardphonenumber;
	}

	public void setCapturednum(String capturednum) {
		this.capturednum = capturednum;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setFreightSys(String freightSys) {
		this.freightSys = freightSys;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public void setRatepercent(String ratepercent) {
		this.ratepercent = ratepercent;
	}

	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}

	public void setTotalkm(String totalkm) {
		this.totalkm = totalkm;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
