/*
 * Handles the detail screen's confirm button, choosing the step from the text of the activity's
 * static confirmButton. One label sends dispatch status "3" through the activity's
 * updateDispatchStatus. The other opens a VerifyCodeDialog and schedules a Timer task that calls a
 * on its password view after 300 ms. It also registers a listener whose a callback closes the
 * dialog and passes the received string to finishOrder.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.VerifyCodeDialog;
import com.jungly.gridpasswordview.c;

import java.util.Timer;
import java.util.TimerTask;

class AlearyOrderNewConfirmClickListener implements View.OnClickListener {
   final AlearyOrderDetailActivityNew activity;

   AlearyOrderNewConfirmClickListener(AlearyOrderDetailActivityNew activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The button label decides which step is confirmed
      if("完成备货".contains(AlearyOrderDetailActivityNew.confirmButton.getText().toString())) {
         activity.updateDispatchStatus("3");
      } else if("完成配送".contains(AlearyOrderDetailActivityNew.confirmButton.getText().toString())) {
         final VerifyCodeDialog dialog = new VerifyCodeDialog(activity);
         Timer timer = new Timer();
         TimerTask task = new TimerTask() {
            @Override
            public void run() {
               dialog.passwordView.a();
            }
         };
         timer.schedule(task, 300L);
         dialog.passwordView.setOnPasswordChangedListener(new c() {
            @Override
            public void a(String password) {
               dialog.dismiss();
               activity.finishOrder(password);
            }

            @Override
            public void b(String password) {
            }
         });
      }

   }
}
