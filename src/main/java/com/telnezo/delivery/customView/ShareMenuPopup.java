/*
 * Bottom share menu popup with two share entries and a cancel entry. The two share entries call
 * the given ShareListener and leave the popup open. Cancel and touches released above the menu
 * panel dismiss it. The popup spans the full width, wraps its content height, and takes focus so
 * it receives touches and keys.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 分享对话框对象
 */
public class ShareMenuPopup extends PopupWindow {
	View contentView;
	private Context context;
	private LinearLayout popLayout;
	private TextView weixinText;
	private TextView momentsText;
	private TextView cancelText;

	public ShareMenuPopup(Context context, final ShareListener callback) {
		super(context);
		this.context = context;
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 这里指定PopupWindow的视图
		this.contentView = inflater.inflate(R.layout.fenxiang_popupwindow, null);
		weixinText = (TextView) contentView.findViewById(R.id.tv_fxweix);
		momentsText = (TextView) contentView.findViewById(R.id.tv_fxpyq);
		cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
		cancelText.setOnClickListener(new CloseClickListener(this));

		// Both share listeners receive the same callback, so one ShareListener must handle both
		// entries.
		weixinText.setOnClickListener(new WeixinShareClickListener(this, callback));

		momentsText.setOnClickListener(new MomentsShareClickListener(this, callback));
		setContentView(contentView);
		// 指定PopupWindow的宽
		setWidth(LayoutParams.MATCH_PARENT);
		// 指定PopupWindow的高
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take input ahead of the window beneath it; setOutsideTouchable
		// lets taps outside reach the popup so it can close.
		setFocusable(true);
		// 点击PopupWindow以外的地方关闭
		setOutsideTouchable(true);
		// 设置背景
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		popLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout1);
		// The touch listener goes on the whole content view, so a release anywhere above the panel
		// closes the menu.
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
