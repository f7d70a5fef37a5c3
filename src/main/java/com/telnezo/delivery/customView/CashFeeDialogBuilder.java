/*
 * Builds the cash fee dialog in the same way as the call dialog, but without a title. Setters
 * store a message, two button texts with listeners, and a width. create() inflates the cash fee
 * layout into a CashFeeDialog, hides each view whose text is null, and wires a button only when
 * both its text and its listener are set. The click handlers read this builder's listener fields
 * on every tap. The layout must contain a LinearLayout with the id callDialogLinearLayout, which
 * create() resizes.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;

public class CashFeeDialogBuilder {
    private Context context;
    private String message;
    private String positiveText;
    private String negativeText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private int width;

    public CashFeeDialogBuilder(Context context) {
        this.context = context;
    }

    public CashFeeDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CashFeeDialog dialog = new CashFeeDialog(context,
                R.style.CustomDialog);
        View layout = inflater.inflate(R.layout.dialog_cash_fee, null);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.callDialogLinearLayout);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Divides before multiplying, so the result rounds down: 720 / 5 = 144, times 4 = 576. An
        // unset width of 0 gives 0.
        params.width = width / 5 * 4;
        linearLayout.setLayoutParams(params);
        if (positiveText != null) {
            ((TextView) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            // Wires CashFeePositiveClickListener, which only calls the listener with
            // BUTTON_POSITIVE and leaves dismissal to it. Text with a null listener gives a button
            // that does nothing.
            if (this.positiveListener != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new CashFeePositiveClickListener(
                                this, dialog));
            }
        } else {
            // if no confirm button just set the visibility to GONE
            layout.findViewById(R.id.positiveButton).setVisibility(
                    View.GONE);
        }

        if (negativeText != null) {
            ((TextView) layout.findViewById(R.id.negativeButton))
                    .setText(negativeText);
            // Same rule for the negative side: a handler is attached only when negativeListener is
            // non-null, and the click is reported as BUTTON_NEGATIVE.
            if (this.negativeListener != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new CashFeeNegativeClickListener(
                                this, dialog));
            }
        } else {
            // if no cancel button just set the visibility to GONE
            layout.findViewById(R.id.negativeButton).setVisibility(
                    View.GONE);
        }
        if (message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(message);
        } else {
            ((TextView) layout.findViewById(R.id.message))
                    .setVisibility(View.GONE);
        }
        dialog.setContentView(layout);
        return dialog;

    }

    //设置宽度
    public CashFeeDialogBuilder setWidth(int width) {
        // Full width in pixels; create() keeps four fifths of it.
        this.width = width;
        return this;
    }

    //设置内容
    public CashFeeDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    //设置确定按钮
    public CashFeeDialogBuilder setPositiveButton(String text,
                                                  DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    //设置取消按钮
    public CashFeeDialogBuilder setNegativeButton(String text,
                                                  DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
}
