/*
 * On touch-down in the description field, shows all three hint views, makes the cursor visible
 * only in the description field, and places it at the end of the trimmed text. It returns false,
 * so the EditText still receives the event for its normal handling.
 */
package com.telnezo.delivery.activity;

import android.view.MotionEvent;
import android.view.View;

class EditPostGoodContentTouchListener
  implements View.OnTouchListener
{
  final EditPostGoodActivity activity;

  EditPostGoodContentTouchListener(EditPostGoodActivity paramEditPostGoodActivity)
  {
    this.activity = paramEditPostGoodActivity;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // 0 is MotionEvent.ACTION_DOWN; every other action passes through with no change.
    case 0:
      this.activity.titleHintView.setVisibility(View.VISIBLE);
      this.activity.nameHintView.setVisibility(View.VISIBLE);
      this.activity.numberHintView.setVisibility(View.VISIBLE);
      this.activity.contentEdit.setCursorVisible(true);
      this.activity.titleEdit.setCursorVisible(false);
      this.activity.nameEdit.setCursorVisible(false);
      this.activity.numberEdit.setCursorVisible(false);
      this.activity.contentEdit.setFocusable(true);
      this.activity.contentEdit.setFocusableInTouchMode(true);
      this.activity.contentEdit.requestFocus();
      // The selection index is the length after trimming; for "ab " that is 2.
      this.activity.contentEdit.setSelection(this.activity.contentEdit.getText().toString().trim().length());
    }
    return false;
  }
}
