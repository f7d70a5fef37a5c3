/*
 * Builds the call confirmation dialog. The setters record texts, listeners and a width on the
 * builder, and create() inflates the call layout into a ThemedDialog and applies those values. The
 * title, message and both buttons are shown only when their string is non-null and are set to GONE
 * otherwise. A button gets a click handler only when its listener is also non-null.
 * CallPositiveClickListener and CallNegativeClickListener read this builder's package-private
 * listener fields at click time, so a later setter call changes the callback that an already wired
 * button runs. Texts and visibility are read once, so set them before create().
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

public class CallDialogBuilder {
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private int width;

    public CallDialogBuilder(Context context) {
        this.context = context;
    }

    public ThemedDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ThemedDialog dialog = new ThemedDialog(context,
                R.style.CustomDialog);
        View layout = inflater.inflate(R.layout.dialog_call_layout, null);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.callDialogLinearLayout);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Integer division runs first, so the row gets four fifths of the width, rounded down:
        // 1080 / 5 = 216, times 4 = 864. If setWidth was never called, width stays 0 and the row
        // is sized to 0.
        params.width = width / 5 * 4;
        linearLayout.setLayoutParams(params);
        if (positiveText != null) {
            ((TextView) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            // Text without a listener leaves a visible button that does nothing when tapped. The
            // handlers only forward the click and never dismiss the dialog, so a callback must
            // dismiss it if needed.
            if (this.positiveListener != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new CallPositiveClickListener(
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
            if (this.negativeListener != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new CallNegativeClickListener(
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
        if (title != null) {
            ((TextView) layout.findViewById(R.id.title)).setText(title);
        } else {
            ((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
        }
        dialog.setContentView(layout);
        return dialog;

    }

    //设置宽度
    public CallDialogBuilder setWidth(int width) {
        // Pass the full available width in pixels; create() uses four fifths of it.
        this.width = width;
        return this;
    }

    //设置内容
    public CallDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    //设置确定按钮
    public CallDialogBuilder setPositiveButton(String text,
                                                   DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    //设置取消按钮
    public CallDialogBuilder setNegativeButton(String text,
                                                   DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
}
