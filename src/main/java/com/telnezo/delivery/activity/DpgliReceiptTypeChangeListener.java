/*
 * Keeps the receipt-type radio group and the activity's receiptType field in step. On each check
 * change it restyles every child of the group, then maps the checked id to 0 for radiobutton1 and
 * to 1 for anything else. The activity is marked dirty and its save button shown only when that
 * value actually changes. Every child of the group is cast to RadioButton, so the group must hold
 * nothing else.
 */
package com.telnezo.delivery.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.DensityUtil;

class DpgliReceiptTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DpgliActivity activity;

    DpgliReceiptTypeChangeListener(DpgliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int count = group.getChildCount();
        // Highlight the checked option and reset the others
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (radioButton.getId() != checkedId) {
                radioButton.setTextColor(Color.parseColor("#999999"));
                radioButton.setBackgroundResource(R.drawable.btn1);
                // Both states use the same 18dp by 7dp padding, converted to pixels for the screen
                // density; it is set after the background because setBackgroundResource can
                // replace padding with the drawable's own.
                radioButton.setPadding(DensityUtil.dpToPx(this.activity, 18.0F), DensityUtil.dpToPx(this.activity, 7.0F), DensityUtil.dpToPx(this.activity, 18.0F), DensityUtil.dpToPx(this.activity, 7.0F));
                // Clearing the compound drawables removes the check icon left over from an earlier
                // selection.
                radioButton.setCompoundDrawables(null, null, null, null);
            } else {
                radioButton.setTextColor(Color.parseColor("#ff5b3b"));
                radioButton.setBackgroundResource(R.drawable.btn2);
                radioButton.setPadding(DensityUtil.dpToPx(this.activity, 18.0F), DensityUtil.dpToPx(this.activity, 7.0F), DensityUtil.dpToPx(this.activity, 18.0F), DensityUtil.dpToPx(this.activity, 7.0F));
                Drawable check = this.activity.getResources().getDrawable(R.drawable.icon_xuanzhong);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
                // first sized to its minimum width and height.
                check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
                radioButton.setCompoundDrawables(check, null, null, null);
            }
        }
        if (checkedId == R.id.radiobutton1) {
            if (this.activity.receiptType != 0) {
                this.activity.saveButton.setVisibility(View.VISIBLE);
                this.activity.isDirty = true;
            }
            this.activity.receiptType = 0;
        } else {
            if (this.activity.receiptType != 1) {
                this.activity.saveButton.setVisibility(View.VISIBLE);
                this.activity.isDirty = true;
            }
            this.activity.receiptType = 1;
        }
    }
}
