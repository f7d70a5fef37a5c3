/*
 * Handles the positive button of the back dialog by finishing every activity in the upload flow's
 * static list, then dismissing the dialog. The list is not cleared here; each activity removes
 * itself in onDestroy.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.content.DialogInterface;
import java.util.Iterator;

class EditPostGoodConfirmExitListener
  implements DialogInterface.OnClickListener
{
  final EditPostGoodActivity activity;

  EditPostGoodConfirmExitListener(EditPostGoodActivity paramEditPostGoodActivity)
  {
    this.activity = paramEditPostGoodActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Iterator localIterator = EditPostGoodActivity.activities.iterator();
    while (localIterator.hasNext())
      ((Activity)localIterator.next()).finish();
    paramDialogInterface.dismiss();
  }
}
