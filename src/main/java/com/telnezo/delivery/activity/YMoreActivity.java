/*
 * Backs the "More" screen, where each tapped icon or row goes through an xUtils @OnClick handler
 * to another screen, a dialog or a network call. Whether the user is logged in comes from the
 * "userid" preference, read once in onCreate. That value decides whether the exit row shows and
 * whether feedback, settings and reviews open directly or go to login first. Clearing the cache
 * measures the cache first, asks for confirmation and then shows a done dialog. Logging out sends
 * a stop-work request, deletes the stored account preferences, closes every activity, stops push
 * and opens the logged-out home screen.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.customView.ThemedDialog;
import com.telnezo.delivery.customView.CallDialogBuilder;
import com.telnezo.delivery.customView.ClearCacheDialog;
import com.telnezo.delivery.customView.ClearCacheDialogBuilder;
import com.telnezo.delivery.customView.ClearCacheDoneDialog;
import com.telnezo.delivery.customView.ClearCacheDoneDialogBuilder;
import com.telnezo.delivery.model.UserMessage;
import com.telnezo.delivery.util.CacheUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.StorageUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多Activity
 */
public class YMoreActivity extends BaseActivity {

    @ViewInject(R.id.iv_header_more) ImageView iv_header_more;
    @ViewInject(R.id.tv_header_text) TextView tv_tit;

    @ViewInject(R.id.moreOneLineLinearLayout) LinearLayout moreOneLineLinearLayout;
    @ViewInject(R.id.moreTwoLineLinearLayout) LinearLayout moreTwoLineLinearLayout;
    @ViewInject(R.id.moreThreeLineLinearLayout) LinearLayout moreThreeLineLinearLayout;

    @ViewInject(R.id.kefu) ImageView kefuzhongxin;
    @ViewInject(R.id.yaoqingren) ImageView yaoqingren;
    @ViewInject(R.id.qingchuhuancun) ImageView qingchuhuancun;
    @ViewInject(R.id.yijianfankui) ImageView yijianfankui;
    @ViewInject(R.id.guanyu) ImageView guanyu;
    @ViewInject(R.id.tuichu) ImageView tuichu;
    @ViewInject(R.id.fenxiang) ImageView fenxiang;
    @ViewInject(R.id.jianchagenxin) ImageView jianchagenxin;
    private UserMessage userMessage;

    @ViewInject(R.id.tuichuLinearLayout) LinearLayout tuichuLinearLayout;

    @ViewInject(R.id.yaoqingrenPhoneNumber) TextView yaoQingRenPhoneNumber;

    private Dialog progressDialog = null;


    /**
     * Cache size text set by clearCache and read later by its confirm listener. The string
     * "0.00MB" is treated as meaning there is nothing to clear.
     */
    String size;


    @SuppressLint("NewApi")
    @Override
    public void initView() {

    }

    /**
     * Empty means not logged in. It is read only in onCreate, so a login made elsewhere is not
     * seen until this activity is created again.
     */
    private String userid;


    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built so the exit-row visibility below can use it.
        userid = (String) PrefsUtil.getPref(this, "userid", "");
        setContentView(R.layout.activity_more);
        // Fills the @ViewInject fields and binds the @OnClick methods. It must run after
        // setContentView and before any injected view is touched, or those fields are still null.
        ViewUtils.inject(this);
        if (TextUtils.isEmpty(userid)) {
            // INVISIBLE rather than GONE keeps the row's space, so the rest of the layout does not
            // shift for logged-out users.
            tuichuLinearLayout.setVisibility(View.INVISIBLE);
        } else {
            tuichuLinearLayout.setVisibility(View.VISIBLE);
        }
        tv_tit.setText("更多");
        iv_header_more.setVisibility(View.GONE);

    }

    /**
     * Makes a row square-ish by setting its height to a third of the screen width, for example
     * 1080 px wide gives a height of 360 px. The row's params must be LinearLayout.LayoutParams,
     * meaning its parent is a LinearLayout, or the cast throws.
     */
    public void setLayoutParams(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout
                .getLayoutParams();
        layoutParams.height = getScreenWidth() / 3;
        linearLayout.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.finsh)
    public void finsh(View v) {
        this.finish();
    }

    @OnClick(R.id.jianchagenxin)
    public void clickjianchagenxin(View v) {
        // 百度版本更新
        getDataFromServer();
    }


    @OnClick(R.id.qingchuhuancun)
    public void clickqingchuhuancun(View v) {
        clearCache();
    }

    @OnClick(R.id.guanyu)
    public void clickguanyu(View v) {
        startActivity(AboutActivity.class, true);
    }

    @OnClick(R.id.tuichu)
    public void clicktuichu(View v) {
        exitApp();
    }

    @OnClick(R.id.fenxiang)
    public void clickfenxiang(View v) {
        startActivity(MeShareActivity.class, true);
    }

    @OnClick(R.id.yijianfankui)
    public void clickyijianfankui(View v) {
        if (TextUtils.isEmpty(userid)) {
            // A logged-out user is sent to login instead of feedback. The settings and review
            // handlers below use the same check.
            startActivity(LoginActivity.class);
        } else {
            startActivity(FeedbackActivity.class, true);
        }
    }

    @OnClick(R.id.kefu)
    public void clickkefuzhongxin(View v) {
        callCustomService();
    }

    /**
     * Shows a confirm dialog as wide as the screen. Only the positive button places the call.
     * ACTION_CALL dials without asking again, so it needs the CALL_PHONE permission at runtime.
     */
    public void callCustomService() {
        CallDialogBuilder callDialogBuilder = new CallDialogBuilder(this);
        callDialogBuilder.setWidth(getScreenWidth());
        callDialogBuilder.setMessage("400-000-0000");
        callDialogBuilder.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The number is written without dashes here, unlike the number shown in
                        // the dialog message.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        callDialogBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        ThemedDialog callDialog = callDialogBuilder.create();
        callDialog.setCancelable(true);
        callDialog.show();
    }

    @OnClick(R.id.yaoqingren)
    public void clickyaoqingren(View v) {
        Intent intent = new Intent(this, OperateGuideActivity.class);
        intent.addFlags(0);
        startActivity(intent);
    }





    /**
     * 设置
     */
    @OnClick(R.id.shezhiLinearLayout)
    public void shezhiLinearLayout(View v) {
        if (TextUtils.isEmpty(userid)) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(new Intent(this, DpgSetingActivity.class));
        }
    }

    /**
     * 看店评
     */
    @OnClick(R.id.lookDianPing)
    public void chakandianping(View v) {
        if (TextUtils.isEmpty(userid)) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(LookCommentActivity.class, true);
        }
    }


    /**
     * Measures the cache only when external storage has a path. Otherwise it uses the "0.00MB"
     * sentinel, which makes the confirm button just close the dialog. The measured size is shown
     * in brackets as the dialog title.
     */
    private void clearCache() {
        try {
            if (StorageUtils.externalStoragePath != null) {
                size = CacheUtils.getCacheSize(this);
            } else {
                size = "0.00MB";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClearCacheDialogBuilder builder = new ClearCacheDialogBuilder(this);
        builder.setMessage("清理缓存?");
        builder.setWidth(getScreenWidth());
        builder.setTitle("(" + size + ")");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Skips clearing and the done dialog when there is nothing to clear.
                        if (size.equals("0.00MB")) {
                            dialog.dismiss();
                        } else {
                            // Uses the application context, so clearing does not depend on this
                            // activity's lifecycle while the dialog closes.
                            CacheUtils.clearCache(getApplicationContext());
                            dialog.dismiss();
                            // 缓存已清除
                            toastShow("缓存已清除", true);
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        ClearCacheDialog clearCacheDialog = builder.create();
        clearCacheDialog.setCancelable(true);
        clearCacheDialog.show();
    }

    /**
     * Shows the message in a custom layout as a long toast centred on screen, instead of the
     * default toast look.
     */
    @Override
    public void toastShow(String msg) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View layout = inflater.inflate(R.layout.custom_toast, null);
        TextView text = (TextView) layout.findViewById(R.id.msg);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Dialog_Toast_Msg
     */
    public void toastShow(String msg, boolean showImage) {
        ClearCacheDoneDialogBuilder builder = new ClearCacheDoneDialogBuilder(this);
        builder.setMessage(msg);
        builder.setShowImage(showImage);
        builder.setWidth(getScreenWidth());
        ClearCacheDoneDialog clearCacheDoneDialog = builder.create();
        clearCacheDoneDialog.setCancelable(true);
        clearCacheDoneDialog.show();
    }

    /**
     * Gives this activity, and a new YMoreUpdateListener built on it, to the update SDK call
     * below.
     */
    private void getDataFromServer() {
        com.baidu.autoupdatesdk.b
                .a(this,
                        new YMoreUpdateListener(
                                this));
    }


    /**
     * Sends {"value":1} through queryStartState. The call is asynchronous, so exitApp's cleanup
     * goes on without waiting for it. The success result only goes through JsonUtils.isSuccess,
     * and nothing is done on failure.
     */
    protected void stopWork() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeliveryApi.getInstance().queryStartState(jsonObject.toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JsonUtils.isSuccess(result);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Confirm dialog for logging out. Cancelling or tapping outside only dismisses it.
     */
    public void exitApp() {
        CallDialogBuilder callDialogBuilder = new CallDialogBuilder(this);
        callDialogBuilder.setWidth(getScreenWidth());
        callDialogBuilder.setMessage("确认退出?");
        callDialogBuilder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Started before the preferences are removed, while the stored account
                        // data still exists.
                        stopWork();
                        // These five keys hold the login state. With "userid" gone, later screens
                        // treat the user as logged out.
                        PrefsUtil.removePref(YMoreActivity.this, "userid");
                        PrefsUtil.removePref(YMoreActivity.this, "token");
                        PrefsUtil.removePref(YMoreActivity.this, "inviterphonenumber");
                        PrefsUtil.removePref(YMoreActivity.this, "phonenumber");
                        PrefsUtil.removePref(YMoreActivity.this, "shopkeeper");
                        // Closes the whole activity stack first, so the logged-out home screen
                        // started below is left as the screen the user sees.
                        DeliveryApplication.getInstance().finishAllActivities();
                        JPushInterface.stopPush(getApplicationContext());
                        Intent intent = new Intent(YMoreActivity.this, No_loginHomeActivity.class);
                        intent.addFlags(1);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        callDialogBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        ThemedDialog callDialog = callDialogBuilder.create();
        callDialog.setCancelable(true);
        callDialog.show();
    }

}
