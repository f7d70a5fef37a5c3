/*
 * Builds a cash-on-delivery confirmation dialog from the huodaofukuan layout and exposes its text
 * views and buttons as public fields, so callers fill in the amounts and attach actions. Only the
 * cancel button is wired here, to onClick, which closes the dialog; the back key also cancels it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 货到付款确认对话框
 */
public class CashOnDeliveryDialog extends Dialog implements View.OnClickListener{

	private Context context;
	public TextView amountView,floatingMessageView ,deliveryFeeView,confirmButton;
	public TextView totalDeliveryFeeView,cancelButton;
	public View dialogView;
	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 */
	public CashOnDeliveryDialog(Context context) {
		super(context, R.style.loading_dialog);
		this.context = context;
		// 获取自定义布局文件
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.huodaofukuan, null);

		amountView = (TextView) dialogView.findViewById(R.id.xpje);
		floatingMessageView = (TextView) dialogView.findViewById(R.id.fudong_message);
		deliveryFeeView = (TextView) dialogView.findViewById(R.id.psf_tv);

		// No listener is set on confirmButton here, so a caller must add one for it to act.
		confirmButton = (TextView) dialogView.findViewById(R.id.queren_btn);
		totalDeliveryFeeView = (TextView) dialogView.findViewById(R.id.hjpsf);
		cancelButton = (TextView) dialogView.findViewById(R.id.quxiao_btn);

		cancelButton.setOnClickListener(this);

		setContentView(dialogView);

		// 设置可取消
		setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		// Guards dismiss, so a click on an already closed dialog does nothing.
		if (isShowing()){
			dismiss();
		}
	}
}
