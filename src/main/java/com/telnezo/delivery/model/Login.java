/*
 * Login result that adds a user ID, a token, phone numbers, an invite code and a shop state to the
 * inherited msg and succ. EntityBase is not Serializable, so Java serialization of a Login skips
 * msg and succ and restores them as null.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 用户登录实体
 * 
 */
public class Login extends EntityBase implements Serializable {
	/**
	 * 用户登录实体
	 */
	private static final long serialVersionUID = -6991448330965592147L;
	/**
	 * code and flag are public with no accessors; ownshopstate is public and also has them; the
	 * other fields are private.
	 */
	public String code;
	public String flag;
	private String userid;//判断用户是否存在
	private String token;//用户token
	private String phonenumber;//用户电话号码
	private String shopkeeper;//用户邀请码
	private String inviterphonenumber;
	public String ownshopstate;//用户是否申请门店
	public String getInviterphonenumber() {
		return inviterphonenumber;
	}
	public String getOwnshopstate() {
		return ownshopstate;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public String getShopkeeper() {
		return shopkeeper;
	}
	public String getToken() {
		return token;
	}
	public String getUserid() {
		return userid;
	}
	public void setInviterphonenumber(String inviterphonenumber) {
		this.inviterphonenumber = inviterphonenumber;
	}
	public void setOwnshopstate(String ownshopstate) {
		this.ownshopstate = ownshopstate;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public void setShopkeeper(String shopkeeper) {
		this.shopkeeper = shopkeeper;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	
}
