/*
 * Lets one object serve as both a NoUnderlineSpan and a View.OnClickListener; each click, with its
 * view, is handed unchanged to the listener given at construction.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.NoUnderlineSpan;

class DelegatingClickListener extends NoUnderlineSpan implements View.OnClickListener {
        final LoginActivity activity;
        private final View.OnClickListener clickListener;

        public DelegatingClickListener(LoginActivity activity, View.OnClickListener clickListener) {
            this.activity = activity;
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View arg0) {
            clickListener.onClick(arg0);
        }
    }
