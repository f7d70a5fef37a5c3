/*
 * Shows a share-choice dialog as soon as it is constructed, using the loading_dialog style and the
 * dialog_share layout. The cancel button dismisses it and the OK button runs the listener passed
 * in, so callers never call show() themselves.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telnezo.deliver.R;

/**
 * ClassName: ShareDialog
 * Description: 分享选择器弹出窗口
 */
public class ShareDialog extends Dialog {
	private Context context;
	public View contentView;

	public ShareDialog(Context context,View.OnClickListener listener) {
		super(context, R.style.loading_dialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_share, null);
		Button queding = (Button) contentView.findViewById(R.id.btn_ok);
		Button chanl = (Button) contentView.findViewById(R.id.btn_chanl);
		chanl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		queding.setOnClickListener(listener);
		setContentView(contentView);
		setCancelable(true);
		show();
	}
}
