/*
 * A ClickableSpan that does nothing on click and draws its text without an underline or the
 * default link styling.
 */
package com.telnezo.delivery.customView;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
