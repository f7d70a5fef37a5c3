/*
 * Gives the title field the cursor and focus when a touch goes down on it, hides the title hint,
 * shows the name and number hints and turns off the other cursors; returning false lets the field
 * still handle the touch.
 */
package com.telnezo.delivery.activity;

import android.view.MotionEvent;
import android.view.View;

class EditPostGoodTitleTouchListener
  implements View.OnTouchListener
{
  final EditPostGoodActivity activity;

  EditPostGoodTitleTouchListener(EditPostGoodActivity paramEditPostGoodActivity)
  {
    this.activity = paramEditPostGoodActivity;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.activity.titleHintView.setVisibility(View.GONE);
      this.activity.nameHintView.setVisibility(View.VISIBLE);
      this.activity.numberHintView.setVisibility(View.VISIBLE);
      this.activity.titleEdit.setCursorVisible(true);
      this.activity.contentEdit.setCursorVisible(false);
      this.activity.nameEdit.setCursorVisible(false);
      this.activity.numberEdit.setCursorVisible(false);
      this.activity.titleEdit.setFocusable(true);
      this.activity.titleEdit.setFocusableInTouchMode(true);
      this.activity.titleEdit.requestFocus();
      // The caret goes to the trimmed length, not the full length: for "cake  " (six characters)
      // the selection is 4, so trailing spaces stay after the caret.
      this.activity.titleEdit.setSelection(this.activity.titleEdit.getText().toString().trim().length());
    }
    return false;
  }
}
