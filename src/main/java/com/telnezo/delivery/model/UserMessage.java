/*
 * Serializable data holder for a delivery user's account: profile fields, money and distance
 * figures, a bind-bank flag, one revenue breakdown, a list of bank cards and a set of poundage
 * values. Every member is a plain field with a getter and setter and no checks, so null is
 * accepted and values come back exactly as stored. Numbers are kept as Strings, so callers must
 * parse them and cope with null or non-numeric text. The three nested classes are non-static inner
 * classes, so each of their instances is tied to an enclosing UserMessage.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a UserMessage also writes the objects in its fields, which is why every
 * nested class here implements Serializable too; a field holding a non-serializable object would
 * fail with NotSerializableException.
 */
public class UserMessage extends EntityBase implements Serializable{

	/**
	 * Fixed version id; if it changes, instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = -4635669092931116658L;

	private String username;
    private String phonenumber;
    private String ratepercent;
    private String userimage;
    private String capturednum;
    private String totalkm;
    private String accountmoney;
    private String availableaccount;
    private String status;
    /**
     * Defaults to 0 when never set; it is the only primitive field, so unlike the String fields it
     * can never be null.
     */
    private int isbindbank = 0;
    private String startstate;
    /**
     * The nested objects below stay null until a setter supplies them; no getter creates one on
     * demand.
     */
    private Deliverrevenue deliverrevenue;
    /**
     * The list reference is kept as given, so a change made through the list returned by the
     * getter changes this object's data.
     */
    private List<DeliveryBank> deliveryBank;
    private Poundage poundage;

    /**
     * Static accessor that returns the same constant as serialVersionUID.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Getters return fields exactly as stored, including null when the matching setter was never
     * called.
     */
    public String getUsername() {
        return username;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getRatepercent() {
        return ratepercent;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getCapturednum() {
        return capturednum;
    }

    public String getTotalkm() {
        return totalkm;
    }

    public String getAccountmoney() {
        return accountmoney;
    }

    public String getAvailableaccount() {
        return availableaccount;
    }

    public String getStatus() {
        return status;
    }

    public String getStartstate() {
        return startstate;
    }

    public Deliverrevenue getDeliverrevenue() {
        return deliverrevenue;
    }

    public Poundage getPoundage() {
        return poundage;
    }

    /**
     * Setters store the argument without trimming or validation, so passing null clears the value.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setRatepercent(String ratepercent) {
        this.ratepercent = ratepercent;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setCapturednum(String capturednum) {
        this.capturednum = capturednum;
    }

    public void setTotalkm(String totalkm) {
        this.totalkm = totalkm;
    }

    public void setAccountmoney(String accountmoney) {
        this.accountmoney = accountmoney;
    }

    public void setAvailableaccount(String availableaccount) {
        this.availableaccount = availableaccount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStartstate(String startstate) {
        this.startstate = startstate;
    }

    public void setDeliverrevenue(Deliverrevenue deliverrevenue) {
        this.deliverrevenue = deliverrevenue;
    }

    public void setPoundage(Poundage poundage) {
        this.poundage = poundage;
    }

    /**
     * Non-static inner class: creating one needs an enclosing instance, as in userMessage.new
     * Poundage(), and serializing it also writes that enclosing UserMessage through the implicit
     * outer reference. It declares no serialVersionUID, so the computed default applies.
     */
    public class Poundage implements Serializable {

        public String getOn() {
            return on;
        }

        public String getUnder() {
            return under;
        }

        public String getMiddle() {
            return middle;
        }

        public void setOn(String on) {
            this.on = on;
        }

        public void setUnder(String under) {
            this.under = under;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        private String on;
        private String under;
        private String middle;

    }

    /**
     * Inner class holding revenue figures as Strings, under the same enclosing-instance rule as
     * Poundage; its fields sit after most accessors, and getFreight and getFreightSys follow the
     * fields.
     */
    public class Deliverrevenue implements Serializable {
        public String getOthermoney() {
            return othermoney;
        }

        public String getDeliverymoney() {
            return deliverymoney;
        }

        public String getCountordermoney() {
            return countordermoney;
        }

        public String getZhanghuzongemoney() {
            return zhanghuzongemoney;
        }

        public String getTixianmoney() {
            return tixianmoney;
        }

        public String getChongzhimoney() {
            return chongzhimoney;
        }

        public String getRevenue() {
            return revenue;
        }

        public String getCountdeliverymoney() {
            return countdeliverymoney;
        }

        public String getZhanghuyue() {
            return zhanghuyue;
        }

        public String getCountsysmoney() {
            return countsysmoney;
        }

        public String getCustomermoney() {
            return customermoney;
        }

        public void setOthermoney(String othermoney) {
            this.othermoney = othermoney;
        }

        public void setDeliverymoney(String deliverymoney) {
            this.deliverymoney = deliverymoney;
        }

        public void setCountordermoney(String countordermoney) {
            this.countordermoney = countordermoney;
        }

        public void setZhanghuzongemoney(String zhanghuzongemoney) {
            this.zhanghuzongemoney = zhanghuzongemoney;
        }

        public void setTixianmoney(String tixianmoney) {
            this.tixianmoney = tixianmoney;
        }

        public void setChongzhimoney(String chongzhimoney) {
            this.chongzhimoney = chongzhimoney;
        }

        public void setRevenue(String revenue) {
            this.revenue = revenue;
        }

        public void setCountdeliverymoney(String countdeliverymoney) {
            this.countdeliverymoney = countdeliverymoney;
        }

        public void setZhanghuyue(String zhanghuyue) {
            this.zhanghuyue = zhanghuyue;
        }

        public void setCountsysmoney(String countsysmoney) {
            this.countsysmoney = countsysmoney;
        }

        public void setCustomermoney(String customermoney) {
            this.customermoney = customermoney;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setFreightSys(String freightSys) {
            this.freightSys = freightSys;
        }

        private String othermoney;
        private String deliverymoney;
        private String countordermoney;
        private String zhanghuzongemoney;
        private String tixianmoney;
        private String chongzhimoney;
        private String revenue;
        private String countdeliverymoney;
        private String zhanghuyue;
        private String countsysmoney;
        private String customermoney;
        private String freight;
        private String freightSys;

        public String getFreight() {
            return freight;
        }

        public String getFreightSys() {
            return freightSys;
        }


    }

    /**
     * Returns the stored list itself, or null if none was set; no copy is made.
     */
    public List<DeliveryBank> getDeliveryBank() {
        return deliveryBank;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through this object.
     */
    public void setDeliveryBank(List<DeliveryBank> deliveryBank) {
        this.deliveryBank = deliveryBank;
    }

    /**
     * Inner class for one bank card's details; each element of deliveryBank is one of these, and
     * each carries a reference to its enclosing UserMessage.
     */
    public class DeliveryBank implements Serializable {

        public String getBankcardname() {
            return bankcardname;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public String getBankcardphonenumber() {
            return bankcardphonenumber;
        }

        public String getBankcardid() {
            return bankcardid;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBankimg() {
            return bankimg;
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

        public void setBankcardid(String bankcardid) {
            this.bankcardid = bankcardid;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setBankimg(String bankimg) {
            this.bankimg = bankimg;
        }

        private String bankcardname;
        private String bankcardnumber;
        private String bankcardphonenumber;
        private String bankcardid;
        private String bankname;
        private String bankimg;


    }

    /**
     * Accepts any int; nothing here limits the value to 0 or 1.
     */
    public void setIsbindbank(int isbindbank) {
        this.isbindbank = isbindbank;
    }

    public int getIsbindbank() {
        return isbindbank;
    }
}
