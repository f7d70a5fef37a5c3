package com.telnezo.delivery.activity;

import android.widget.TextView;

class HomePageActivityClosure28Closure implements Runnable {
    private final TextView view;
    final HomePageActivityClosure28 owner;
    private final String text;

    HomePageActivityClosure28Closure(HomePageActivityClosure28 outer, TextView textview, String s) {
        owner = outer;
        view = textview;
        text = s;
    }

    public void run() {
        view.setText(text);
    }
}
