/*
 * When clicked, hides the notice layout given at construction; GONE also frees the space it took,
 * and nothing here shows it again.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.RelativeLayout;

class NoLoginHomeCloseNoticeClickListener implements View.OnClickListener {
    NoLoginHomeCloseNoticeClickListener(final No_loginHomeActivity activity, final RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
    }

    final No_loginHomeActivity activity;
    private final RelativeLayout layout;
}
