package com.telnezo.delivery.customView;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * CustomDialogBuilder is a builder to construct dialogs which have a
 * custom theme. Calls can be chained,
 * e.g. dialogBuilder.setMessage(msg).setPositiveButton(ok, listener).build();
 * Remember to call show() on the returned Dialog to display it. dialog.show();
 */
public class CustomDialogBuilder {

	/**
	 * Package-private because the click adapters read these at tap time, so the listener set last
	 * on this builder is the one that runs, even for dialogs built earlier.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	/**
	 * Zero means not set, and build() then falls back to the screen width.
	 */
	private int width;

	/**
	 * Creates a new CustomDialogBuilder with the given context
	 *
	 * @param context
	 *            context
	 */
	public CustomDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Creates a dialog box from the current specified parameters
	 *
	 * @return dialog
	 */
	public ThemedDialog build() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ThemedDialog dialog = new ThemedDialog(context, R.style.CustomDialog);
		View dialogView = inflater.inflate(R.layout.dialog_goods_zero, null);


		LinearLayout dialogLinearLayout = (LinearLayout) dialogView.findViewById(R.id.callDialogLinearLayout);
		ViewGroup.LayoutParams lp = dialogLinearLayout.getLayoutParams();
		int referenceWidth = width != 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
		// Divides before multiplying: 1080 gives 1080/5*4 = 864, and 1083 also gives 864, so the
		// result never exceeds four fifths.
		lp.width = referenceWidth/5*4;
		dialogLinearLayout.setLayoutParams(lp);

		if (positiveText != null) {
			((TextView) dialogView.findViewById(R.id.positiveButton)).setText(positiveText);
			// Text without a listener shows the button but a tap does nothing; null text hides the
			// button whatever the listener.
			if (positiveListener != null) {
				((TextView) dialogView.findViewById(R.id.positiveButton))
						.setOnClickListener(new CustomPositiveListener(this, dialog));
			}
		}
		else {
			dialogView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((TextView) dialogView.findViewById(R.id.negativeButton)).setText(negativeText);
			if (negativeListener != null) {
				((TextView) dialogView.findViewById(R.id.negativeButton))
						.setOnClickListener(new CustomNegativeListener(this, dialog));
			}
		}
		else {
			dialogView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// A null message hides the text view instead of leaving an empty line.
		if (message != null) {
			((TextView) dialogView.findViewById(R.id.message)).setText(message);
		}
		else {
			((TextView) dialogView.findViewById(R.id.message)).setVisibility(View.GONE);
		}
		if(title != null) {
			((TextView) dialogView.findViewById(R.id.title)).setText(title);
		}
		else {
			((TextView) dialogView.findViewById(R.id.title)).setVisibility(View.GONE);
		}
		// Each call makes a new dialog from the current fields; the caller must still call show().
		dialog.setContentView(dialogView);
		return dialog;
	}

	/**
	 * Sets the positive button
	 *
	 * @param text
	 *            -> the text to show on the positive button
	 * @param listener
	 *            -> the onClickListener to call onClick(...)
	 * @return dialogBuilder
	 */
	public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	/**
	 * Sets the negative button
	 *
	 * @param text
	 *            -> the text to show on the negative button
	 * @param listener
	 *            -> the onClickListener to call onClick(...)
	 * @return dialogBuilder
	 */
	public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/**
	 * Sets the text to show in the dialog
	 *
	 * @param text
	 *            -> the text to show in the dialog
	 * @return dialogBuilder
	 */
	public CustomDialogBuilder setMessage(String text) {
		message = text;
		return this;
	}

	/**
	 * Sets the reference width; the dialog uses four fifths of it
	 *
	 * @param width
	 *            -> the reference width
	 * @return dialogBuilder
	 */
	public CustomDialogBuilder setWidth(int width) {
		this.width = width;
		return this;

	}
}
