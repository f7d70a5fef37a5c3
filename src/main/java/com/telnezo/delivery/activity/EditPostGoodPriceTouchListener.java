/*
 * Moves the cursor and focus to the number field when a touch goes down on it, hides the number
 * hint and shows the other two hints, and clears a lone "0" so typing starts on an empty field; it
 * returns false so the touch still reaches the field.
 */
package com.telnezo.delivery.activity;

import android.view.MotionEvent;
import android.view.View;

class EditPostGoodPriceTouchListener
  implements View.OnTouchListener
{
  final EditPostGoodActivity activity;

  EditPostGoodPriceTouchListener(EditPostGoodActivity paramEditPostGoodActivity)
  {
    this.activity = paramEditPostGoodActivity;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.activity.titleHintView.setVisibility(View.VISIBLE);
      this.activity.nameHintView.setVisibility(View.VISIBLE);
      this.activity.numberHintView.setVisibility(View.GONE);
      this.activity.titleEdit.setCursorVisible(false);
      this.activity.contentEdit.setCursorVisible(false);
      this.activity.nameEdit.setCursorVisible(false);
      this.activity.numberEdit.setCursorVisible(true);
      this.activity.numberEdit.setFocusable(true);
      this.activity.numberEdit.setFocusableInTouchMode(true);
      this.activity.numberEdit.requestFocus();
      // The check trims first, so "0" and " 0 " are cleared but "05" or "10" are kept; the caret
      // then goes to the end of what remains.
      if (this.activity.numberEdit.getText().toString().trim().equals("0"))
        this.activity.numberEdit.setText("");
      this.activity.numberEdit.setSelection(this.activity.numberEdit.getText().toString().length());
    }
    return false;
  }
}
