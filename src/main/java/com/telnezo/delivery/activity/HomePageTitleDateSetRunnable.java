/*
 * Sets the TextView passed at construction to the text captured at construction.
 * HomePageTitleDateTask posts it through runOnUiThread.
 */
package com.telnezo.delivery.activity;

import android.widget.TextView;

class HomePageTitleDateSetRunnable implements Runnable {
    private final TextView view;
    final HomePageTitleDateTask owner;
    private final String text;

    HomePageTitleDateSetRunnable(HomePageTitleDateTask outer, TextView textview, String s) {
        owner = outer;
        view = textview;
        text = s;
    }

    public void run() {
        view.setText(text);
    }
}
