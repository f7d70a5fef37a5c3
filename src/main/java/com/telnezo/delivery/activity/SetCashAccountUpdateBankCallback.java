/*
 * Request callback for changing the saved bank account on SetCashAccount. onStart shows the
 * activity's shared progress dialog and creates it on first use. A failure or an unparsable reply
 * dismisses the dialog and shows the change-failed toast. On a parsed reply, succ "0" shows the
 * success toast and finishes the activity, any other value shows the server's msg, and the dialog
 * is dismissed in both cases.
 */
package com.telnezo.delivery.activity;

import android.app.Dialog;

import com.telnezo.deliver.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SetCashAccountUpdateBankCallback extends RequestCallBack<String> {
    private JSONObject response;
    final SetCashAccount activity;

    SetCashAccountUpdateBankCallback(SetCashAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.toastShow("修改失败，请检查网络状态或稍后再试");
    }

    @Override
    public void onStart() {
        if (activity.progressDialog == null) {
            activity.progressDialog = new Dialog(activity, R.style.TRANSDIALOG);
            activity.progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent_white);
            activity.progressDialog.setContentView(R.layout.trans_dialog);
            activity.progressDialog.show();
        } else if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        String result = arg0.result;
        try {
            response = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the bind callback, this one handles a parse error in place instead of calling
            // onFailure, with the same dialog dismissal and toast.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.toastShow("修改失败，请检查网络状态或稍后再试");
            return;
        }
        String succ = response.optString("succ");
        String msg = response.optString("msg");

        if ("0".equals(succ)) {
            activity.toastShow("修改成功");
            activity.finish();
        } else {
            activity.toastShow(msg);
        }

        // Dismissal comes after finish(); finish only schedules the end of the activity, so the
        // dialog still exists here and can be closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
