/*
 * Builds the dialog that confirms finishing a deal from the dialoag_wcjy layout and exposes its
 * text views as public fields for callers to fill. Its confirm button only closes it through
 * onClick, and the back key cancels it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 完成交易确认对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener{

	private Context context;
	public TextView amountView,messageView ,deliveryFeeView,confirmButton;
	public TextView summaryView;
	public View dialogView;
	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 */
	public ConfirmDialog(Context context) {
		super(context, R.style.loading_dialog);
		this.context = context;
		// 获取自定义布局文件
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.dialoag_wcjy, null);

		amountView = (TextView) dialogView.findViewById(R.id.wcjy_xpje);
		deliveryFeeView = (TextView) dialogView.findViewById(R.id.wcjy_psf_tv);
		messageView = (TextView) dialogView.findViewById(R.id.wcjy_message);
		summaryView = (TextView) dialogView.findViewById(R.id.sunm);
		confirmButton = (TextView) dialogView.findViewById(R.id.wcjy_queren_btn);
		// The dialog is its own listener; a caller that needs the confirm click to do more must
		// replace this listener.
		confirmButton.setOnClickListener(this);

		setContentView(dialogView);

		// 设置可取消
		setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		// Skips dismiss when the dialog is already closed.
		if (isShowing()){
			dismiss();
		}
	}
}
