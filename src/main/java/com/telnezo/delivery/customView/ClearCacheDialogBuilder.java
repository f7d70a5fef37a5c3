/*
 * Builds the clear-cache confirmation dialog. Setters store a title, a message, two button texts
 * with their listeners, and a width. create() inflates the clear-cache layout into a
 * ClearCacheDialog and resizes its inner row. It hides the title, the message or a button whenever
 * the matching string is null. A button is wired only when its listener is also non-null.
 * ClearCachePositiveClickListener and ClearCacheNegativeClickListener read this builder's listener
 * fields on each tap, so a later setter call changes the callback that runs. They never dismiss
 * the dialog. Call the setters before create(), because texts and visibility are read only then.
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

public class ClearCacheDialogBuilder {
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private int width;

    public ClearCacheDialogBuilder(Context context) {
        this.context = context;
    }

    public ClearCacheDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ClearCacheDialog dialog = new ClearCacheDialog(context,
                R.style.CustomDialog);
        View layout = inflater.inflate(R.layout.dialog_clear_cache, null);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.dialogClearCacheLinearLayout);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Integer division first, so 1080 becomes 1080 / 5 = 216, times 4 = 864. A width left at 0
        // sizes the row to 0.
        params.width = width / 5 * 4;
        linearLayout.setLayoutParams(params);
        if (positiveText != null) {
            ((TextView) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            // A button with text but no listener stays visible and inert.
            if (this.positiveListener != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new ClearCachePositiveClickListener(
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
                        .setOnClickListener(new ClearCacheNegativeClickListener(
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
    public ClearCacheDialogBuilder setWidth(int width) {
        // Full available width in pixels; create() uses four fifths of it.
        this.width = width;
        return this;
    }

    //设置内容
    public ClearCacheDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    //设置确定按钮
    public ClearCacheDialogBuilder setPositiveButton(String text,
                                                   DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    //设置标题
    public ClearCacheDialogBuilder setTitle(String title) {
        // A null title hides the title view in create().
        this.title = title;
        return this;
    }

    //设置取消按钮
    public ClearCacheDialogBuilder setNegativeButton(String text,
                                                   DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
}
