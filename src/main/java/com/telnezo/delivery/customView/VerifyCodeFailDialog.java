/*
 * Built like VerifyCodeDialog but with the dialog_yzm_faile layout. It inflates the view, exposes
 * the grid password input and message text as public fields, makes the dialog cancelable and shows
 * it from the constructor, so creating one is enough to display it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class VerifyCodeFailDialog extends Dialog {
	private Context context;
	public View contentView;
	public GridPasswordView passwordView;
	public TextView messageView;

	public VerifyCodeFailDialog(Context context) {
		super(context, R.style.loading_dialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_yzm_faile, null);
		passwordView = (GridPasswordView) contentView
				.findViewById(R.id.gpv_length);
		messageView = (TextView) contentView
				.findViewById(R.id.btn_share_text);
		setContentView(contentView);
		setCancelable(true);
		show();
	}
}
