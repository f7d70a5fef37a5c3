/*
 * A CashTipDialog preset with one fixed message about adding a product to a tag twice.
 */
package com.telnezo.delivery.customView;

import android.content.Context;

/**
 * 所选商品已在标签中的提示弹窗
 */
public class SetPromoTipDialog extends CashTipDialog {

	public SetPromoTipDialog(Context context) {
		super(context);
		setMessage("该商品已在此标签中，重复添加不会重复显示");
	}
}
