/*
 * Builds a notice dialog for the clear-cache result. It holds an optional message and an image
 * shown only after setShowImage(true), inside a row sized from the given width. A tap anywhere on
 * the content dismisses it through ClearCacheDoneClickListener. There are no buttons or callbacks.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;

public class ClearCacheDoneDialogBuilder {
    private Context context;
    private String message;
    private int width;
    private boolean showImage;

    public ClearCacheDoneDialogBuilder(Context context) {
        this.context = context;
    }

    public ClearCacheDoneDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_clear_cache_done, null);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.clearCacheDoneLinearLayout);
        // The cast needs the row's parent in the inflated layout to be a FrameLayout; any other
        // params type throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        // Integer division first: 1080 / 4 = 270, times 3 = 810. A width of 0 gives 0.
        params.width = width / 4 * 3;
        linearLayout.setLayoutParams(params);
        if (message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(message);
        } else {
            ((TextView) layout.findViewById(R.id.message))
                    .setVisibility(View.GONE);
        }
        if (showImage) {
            ((ImageView) layout.findViewById(R.id.img)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) layout.findViewById(R.id.img)).setVisibility(View.GONE);
        }
        // The dialog is created after the view is prepared, so the click listener can be bound to
        // the finished dialog.
        final ClearCacheDoneDialog dialog = new ClearCacheDoneDialog(context, R.style.CustomDialog);
        dialog.setContentView(layout);
        layout.setOnClickListener(
                new ClearCacheDoneClickListener(dialog));
        return dialog;

    }

    //设置宽度
    public ClearCacheDoneDialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    //设置内容
    public ClearCacheDoneDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    //设置是否展示图片
    public ClearCacheDoneDialogBuilder setShowImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }
}
