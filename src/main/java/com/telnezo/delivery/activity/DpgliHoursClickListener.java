/*
 * Opens the business-hours picker popup at the bottom of the shop-management screen, seeded from
 * the hours text when that text holds a set value. The popup is stored in the activity's shared
 * progressDialog field. The dismiss and confirm listeners created at the end reach that field back
 * through this object's activity field, so they must be attached after the popup is assigned.
 */
package com.telnezo.delivery.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.DateTimePickerPopup;

import java.text.SimpleDateFormat;
import java.util.Date;

class DpgliHoursClickListener implements View.OnClickListener {
    final DpgliActivity activity;

    DpgliHoursClickListener(DpgliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String str = this.activity.hoursText.getText().toString();
        // Empty text or the not-set placeholder goes to the else branch, which passes -1 for all
        // four time values.
        if ((!TextUtils.isEmpty(str)) && (!"未设置".equals(str))) {
            // Each hour is the two characters at index 0 or 6 with a leading zero dropped, so
            // "09:00~21:00" gives a start hour of "9" and an end hour of "21".
            String strStartHour = str.substring(0, 2);
            String startHour = strStartHour;
            if (strStartHour.startsWith("0")) {
                strStartHour = strStartHour.substring(1, 2);
                startHour = strStartHour;
            }
            strStartHour = str.substring(3, 4);
            String startMin = strStartHour;
            String endHour = str.substring(6, 8);
            strStartHour = endHour;
            if (endHour.startsWith("0")) {
                endHour = endHour.substring(1, 2);
                strStartHour = endHour;
            }
            endHour = str.substring(9, 10);
            String endMin = endHour;
            Date datenow = new Date();
            SimpleDateFormat simnow = new SimpleDateFormat("yyyyMMddHHmmss");
            String fu = simnow.format(datenow);
            // Arguments are the current time formatted as yyyyMMddHHmmss, then start hour, start
            // minute, end hour, end minute; at this point strStartHour holds the end hour, not the
            // start.
            this.activity.progressDialog = new DateTimePickerPopup(
                    this.activity, fu, Integer.parseInt(startHour),
                    Integer.parseInt(startMin),
                    Integer.parseInt(strStartHour),
                    Integer.parseInt(endMin));
            // Preloading selectedTime with the shown text gives the confirm listener a non-empty
            // value to compare against the hours text.
            this.activity.progressDialog.selectedTime = str;
        } else {
            Date datenow = new Date();
            SimpleDateFormat simnow = new SimpleDateFormat("yyyyMMddHHmmss");
            String fu = simnow.format(datenow);
            this.activity.progressDialog = new DateTimePickerPopup(
                    this.activity, fu, -1, -1, -1, -1);
        }
        WindowManager.LayoutParams lp = this.activity.getWindow()
                .getAttributes();
        // Alpha is set to full opacity here and again in the dismiss listener, so the window
        // behind the popup is not dimmed.
        lp.alpha = 1.0F;

        this.activity.getWindow().setAttributes(lp);
        this.activity.progressDialog.setAnimationStyle(R.style.AnimBottom);
        this.activity.progressDialog.showAtLocation((View) this.activity
                .findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
        // Both listeners take this object rather than the popup, and read the popup through
        // activity.progressDialog when they run.
        this.activity.progressDialog.setOnDismissListener(new DpgliHoursPopupDismissListener(this));
        this.activity.progressDialog.confirmButton.setOnClickListener(new DpgliHoursConfirmClickListener(this));
    }
}
