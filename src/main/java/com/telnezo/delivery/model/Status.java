package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 
 * 类说明：订单状态
 */
public class Status implements Serializable {

	private static final long serialVersionUID = -5387000413427106930L;
	/** "1" 货到付款 */
	public String paytype;
	/** "1" 已接单，"2" 备货中，"3" 配送中，"4" 待确认 */
	public String dispatchstatus;
	/** "2"/"3" 已完成 */
	public String confirmstatus;
	/** "1" 小票不对 */
	public String receipts;
	/** "3" 已取消 */
	public String cancelstatus;
}
