/*
 * Gives the name field the cursor and focus when a touch goes down on it (action 0 is
 * ACTION_DOWN), hides the name hint, shows the title and number hints and hides the other edits'
 * cursors; it returns false so the view still gets its normal touch handling.
 */
package com.telnezo.delivery.activity;

import android.view.MotionEvent;
import android.view.View;

class EditPostGoodNameTouchListener
  implements View.OnTouchListener
{
  final EditPostGoodActivity activity;

  EditPostGoodNameTouchListener(EditPostGoodActivity paramEditPostGoodActivity)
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
      this.activity.nameHintView.setVisibility(View.GONE);
      this.activity.numberHintView.setVisibility(View.VISIBLE);
      this.activity.titleEdit.setCursorVisible(false);
      this.activity.contentEdit.setCursorVisible(false);
      this.activity.numberEdit.setCursorVisible(false);
      this.activity.nameEdit.setCursorVisible(true);
      // Focusability is switched on before requestFocus, because requesting focus on a view that
      // cannot take it has no effect.
      this.activity.nameEdit.setFocusable(true);
      this.activity.nameEdit.setFocusableInTouchMode(true);
      this.activity.nameEdit.requestFocus();
      // Puts the caret after the last character; for the text "apple" the selection is 5.
      this.activity.nameEdit.setSelection(this.activity.nameEdit.getText().toString().length());
    }
    return false;
  }
}
