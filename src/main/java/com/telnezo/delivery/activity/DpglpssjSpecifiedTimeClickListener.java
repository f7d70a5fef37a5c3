/*
 * Opens the same kind of time-range picker for the specified-time button, seeded from that
 * button's text. It is stored in the timePopup field that the delivery-time picker also uses. Its
 * dismiss and confirm listeners read the popup back through this object, so that field must still
 * hold this popup when confirm is pressed.
 */
package com.telnezo.delivery.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.TimeRangePickerPopup;

class DpglpssjSpecifiedTimeClickListener implements View.OnClickListener {
  final Dpglpssj activity;
  
  DpglpssjSpecifiedTimeClickListener(Dpglpssj activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    String dpgfsj_tv = this.activity.specifiedTimeButton.getText().toString();
    String strStartHour;
    String strEndHour;
    // Empty text or the placeholder gives a 9 to 21 range with "09:00~21:00" preselected.
    if ((!TextUtils.isEmpty(dpgfsj_tv)) && (!"时间段".equals(dpgfsj_tv))) {
      // Hours come from characters 0 to 2 and 6 to 8 with a leading zero dropped, so "07:30~22:00"
      // yields 7 and 22; minutes are not used.
      strStartHour = dpgfsj_tv.substring(0, 2);
      if (strStartHour.startsWith("0"))
        strStartHour = strStartHour.substring(1, 2);
      strEndHour = dpgfsj_tv.substring(6, 8);
      if (strEndHour.startsWith("0"))
        strEndHour = strEndHour.substring(1, 2);
      this.activity.timePopup = new TimeRangePickerPopup(this.activity, Integer.parseInt(strStartHour), Integer.parseInt(strEndHour));
      this.activity.timePopup.selectedTime = dpgfsj_tv;
    } else {
      this.activity.timePopup = new TimeRangePickerPopup(this.activity, 9, 21);
      this.activity.timePopup.selectedTime = "09:00~21:00";
    }
    WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
    lp.alpha = 1.0F;
    this.activity.getWindow().setAttributes(lp);
    this.activity.timePopup.setAnimationStyle(R.style.AnimBottom);
    // 80 equals Gravity.BOTTOM, so the picker appears at the bottom of the root view with the
    // AnimBottom style.
    this.activity.timePopup.showAtLocation((View) this.activity.findViewById(R.id.root), 80, 0, 0);
    this.activity.timePopup.setOnDismissListener(new DpglpssjSpecifiedTimeDismissListener(this));
    this.activity.timePopup.confirmButton.setOnClickListener(new DpglpssjSpecifiedTimeConfirmListener(this));
  }
}
