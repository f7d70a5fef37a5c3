/*
 * A Dialog that can be shown with the dialogWindowAnim window animation and that closes itself
 * when the back key is pressed.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.telnezo.deliver.R;

public class AnimatedDialog extends Dialog {

    public AnimatedDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showWithAnimation() {
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After dismissing, the key event still goes on to the superclass handler.
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
