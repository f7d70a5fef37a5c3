/*
 * Builds a full-width popup with three text items, each labelled and wired by bind so that every
 * click reaches onClick. The camera and gallery items call the matching listener method. Any other
 * click, including cancel, dismisses the window.
 */
package com.telnezo.delivery.customView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 拍照 / 从相册选择 / 取消 的底部弹窗
 */
public class PhotoPopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Never null-checked, so a null listener throws on a camera or gallery click.
	 */
	private final PhotoPickListener listener;

	public PhotoPopupWindow(Activity activity, PhotoPickListener listener) {
		super(activity);
		this.listener = listener;
		View contentView = View.inflate(activity, R.layout.dialog_select_img_and_take_photo, null);
		bind(contentView, R.id.takePhotoTextView, "拍照");
		bind(contentView, R.id.select_img_from_local, "从相册选择");
		bind(contentView, R.id.cancleTextView, "取消");
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 点击PopupWindow以外的地方关闭
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	private void bind(View contentView, int id, String text) {
		TextView view = (TextView) contentView.findViewById(id);
		view.setText(text);
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The camera and gallery branches leave the popup showing.
		if (v.getId() == R.id.takePhotoTextView) {
			listener.onCameraChosen();
		} else if (v.getId() == R.id.select_img_from_local) {
			listener.onGalleryChosen();
		} else {
			dismiss();
		}
	}
}
