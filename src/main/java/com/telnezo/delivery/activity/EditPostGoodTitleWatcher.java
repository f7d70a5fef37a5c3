/*
 * Guards the title field: every change is checked with the activity's isValidInput, and a rejected
 * change is undone to the text saved just before it, with a toast. Otherwise text longer than 30
 * trimmed characters is cut back to its first 30.
 */
package com.telnezo.delivery.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class EditPostGoodTitleWatcher
  implements TextWatcher
{
  final EditPostGoodActivity activity;
  /**
   * Whole text as it was just before the latest change, kept so that a rejected change can be
   * undone.
   */
  String previousText;

  EditPostGoodTitleWatcher(EditPostGoodActivity paramEditPostGoodActivity)
  {
    this.activity = paramEditPostGoodActivity;
    this.previousText = "";
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.previousText = paramCharSequence.toString();
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    String str = this.activity.titleEdit.getText().toString();
    boolean bool = this.activity.isValidInput(str);
    // Empty text skips the character check, so clearing the field is always allowed.
    if ((!TextUtils.isEmpty(str)) && (!bool))
    {
      this.activity.showMessage("不支持该字符");
      // setText fires this watcher again, so the restored text goes through the same checks.
      this.activity.titleEdit.setText(this.previousText);
    }
    else if (paramCharSequence.toString().trim().length() > 30)
    {
      // The length test trims but the cut does not; 35 letters with no spaces are cut to the first
      // 30, and the caret is put at 30.
      this.activity.titleEdit.setText(paramCharSequence.subSequence(0, 30));
      this.activity.titleEdit.setSelection(30);
    }
  }
}
