/*
 * Serializable list of money records for finished orders, built on EntityBase's msg and succ. Each
 * MeAllFinishOrder is a flat set of string fields: running totals, per-record amounts, a
 * timestamp, an order ID and a type code. All of them are stored as given and must be parsed by
 * whoever reads them. Because msg and succ come from a non-Serializable superclass, Java
 * serialization drops them and restores them as null.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;
import java.util.List;

public class MeAllFinishOrderList extends EntityBase implements Serializable {
	
	/**
	 * 全部完成订单收入
	 */
	public static final long serialVersionUID = -4635669092931116658L;
	/**
	 * Serializing the list writes each MeAllFinishOrder it holds; a null list is written as null.
	 */
	private List<MeAllFinishOrder> result;

	public List<MeAllFinishOrder> getResult() {
		return result;
	}

	public void setResult(List<MeAllFinishOrder> result) {
		this.result = result;
	}

	/**
	 * Non-static inner class, so each record keeps a reference to its enclosing
	 * MeAllFinishOrderList, and serializing a record also serializes that list object. It declares
	 * no serialVersionUID of its own, so one is computed from the class shape and changes whenever
	 * its fields change.
	 */
	public class MeAllFinishOrder implements Serializable {
		/**
		 * Amounts are raw strings with no unit, sign or format enforced, so a value such as
		 * "12.50" must be parsed before it is added to anything.
		 */
		private String chongzhimoney;
		private String countdeliverymoney;//配送费收入
		private String countordermoney;//客户付款金额合计
		private String countsysmoney;//支出合计
		private String creationDate;//订单时间
		private String customermoney;//客户付款金额
		private String deliverymoney;//配送费
		private String deposit;//押金
		private String fenxiangmoney;//第三方分享红包
		private String financialType;//金额类型(0:配送费收入，1:配送费支出，2:客户付款，3:提现，4:充值，5:扣款，6:保证金充值，下方title所示)
		private String orderid;
		private String shouxumoney;//提现支出
		private String ordermoney;//客户付款金额
		private String sysmoney;//扣款支出
		private String tixianmoney;//提现
		private String zhanghuzongemoney;//账户总额
		/**
		 * Accessors only read and write fields; none of them converts, defaults or checks a value.
		 */
		public String getChongzhimoney() {
			return chongzhimoney;
		}
		public String getCountdeliverymoney() {
			return countdeliverymoney;
		}
		public String getCountordermoney() {
			return countordermoney;
		}
		public String getCountsysmoney() {
			return countsysmoney;
		}
		public String getCreationDate() {
			return creationDate;
		}
		public String getCustomermoney() {
			return customermoney;
		}
		public String getDeliverymoney() {
			return deliverymoney;
		}
		public String getDeposit() {
			return deposit;
		}
		public String getFenxiangmoney() {
			return fenxiangmoney;
		}
		public String getFinancialType() {
			return financialType;
		}
		public String getOrderid() {
			return orderid;
		}
		public String getOrdermoney() {
			return ordermoney;
		}
		public String getShouxumoney() {
			return shouxumoney;
		}
		public String getSysmoney() {
			return sysmoney;
		}
		public String getTixianmoney() {
			return tixianmoney;
		}
		public String getZhanghuzongemoney() {
			return zhanghuzongemoney;
		}
		public void setChongzhimoney(String chongzhimoney) {
			this.chongzhimoney = chongzhimoney;
		}
		public void setCountdeliverymoney(String countdeliverymoney) {
			this.countdeliverymoney = countdeliverymoney;
		}
		public void setCountordermoney(String countordermoney) {
			this.countordermoney = countordermoney;
		}
		public void setCountsysmoney(String countsysmoney) {
			this.countsysmoney = countsysmoney;
		}
		public void setCreationDate(String creationDate) {
			this.creationDate = creationDate;
		}
		public void setCustomermoney(String customermoney) {
			this.customermoney = customermoney;
		}
		public void setDeliverymoney(String deliverymoney) {
			this.deliverymoney = deliverymoney;
		}
		public void setDeposit(String deposit) {
			this.deposit = deposit;
		}
		public void setFenxiangmoney(String fenxiangmoney) {
			this.fenxiangmoney = fenxiangmoney;
		}
		public void setFinancialType(String financialType) {
			this.financialType = financialType;
		}
		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}
		public void setOrdermoney(String ordermoney) {
			this.ordermoney = ordermoney;
		}
		public void setShouxumoney(String shouxumoney) {
			this.shouxumoney = shouxumoney;
		}
		public void setSysmoney(String sysmoney) {
			this.sysmoney = sysmoney;
		}
		public void setTixianmoney(String tixianmoney) {
			this.tixianmoney = tixianmoney;
		}
		public void setZhanghuzongemoney(String zhanghuzongemoney) {
			this.zhanghuzongemoney = zhanghuzongemoney;
		}

		
	}
	/**
	 * Static helper that returns the outer class's serialVersionUID constant; the inner record
	 * class does not share it.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
