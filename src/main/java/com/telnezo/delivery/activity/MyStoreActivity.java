/*
 * Runs a store-management menu screen for a staff user. Most menu taps first check the saved user
 * id and send a guest to the login screen. The store, goods and order entries then lock out
 * further taps through loadStoreStatusFinish, show a progress dialog and ask the server for the
 * staff status. That reply picks the next screen: cash-account setup, identity verification, a
 * customer-service call dialog, or the requested store, goods or order page; goods and orders also
 * need the saved shopkeeper flag to be "1". Each reply path clears the lock and closes the
 * progress dialog, some only after a Handler-posted delay. Shared values come from PrefsUtil: the
 * user id, the shopkeeper and shop-state flags, and whether the popup guide was finished.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.customView.CashFeeDialog;
import com.telnezo.delivery.customView.CashFeeDialogBuilder;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreActivity extends BaseActivity {
    @ViewInject(R.id.tv_header_text)
    TextView tv_tit;
    @ViewInject(R.id.tipImageView)
    ImageView tipImageView;
    @ViewInject(R.id.psyTextView)
    TextView psyTextView;
    @ViewInject(R.id.img_header_back)
    ImageView img_header_back;
    TextView setStoreTextView;
    TextView setGoodsTextView;
    PopupWindow mPopupWindow;
    private View viewPop;
    Dialog progressDialog = null;
    /**
     * Re-read from preferences on every onResume, so a change saved by another screen shows up
     * when the user returns here.
     */
    private String ownshopstate;
    String shopkeeper;
    /**
     * Single-request lock. It is false while a status request is in flight, so repeated taps on
     * the store, goods or order entries do nothing; every reply branch and the failure callback
     * set it back to true.
     */
    boolean loadStoreStatusFinish = true;
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
        ViewUtils.inject(this);
        psyTextView.setVisibility(View.VISIBLE);
        img_header_back.setVisibility(View.GONE);
        tv_tit.setText("我的店铺");
        iv_share_tv.setTextSize(16);
        iv_header_more.setVisibility(View.GONE);
        // The user id is read only here, so a login saved elsewhere is not seen until this
        // activity is created again.
        userid = (String) PrefsUtil.getPref(this, "userid", "");
    }

    private Handler mHandler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        shopkeeper = (String) PrefsUtil.getPref(getApplicationContext(), "shopkeeper", "");
        ownshopstate = (String) PrefsUtil.getPref(getApplicationContext(), "ownshopstate", "");
        // Only a shopkeeper value of "1" shows the tip image. A shop state of "0" or "1" picks its
        // background, and any other state keeps the image visible with whatever background it
        // already had.
        if (shopkeeper.equals("1")) {
            tipImageView.setVisibility(View.VISIBLE);
            if (ownshopstate.equals("0")) {
                tipImageView.setBackgroundResource(R.drawable.image_yingyezhong);
            } else if (ownshopstate.equals("1")) {
                tipImageView.setBackgroundResource(R.drawable.image_zhantingyingye);
            }
        } else {
            tipImageView.setVisibility(View.GONE);
        }
    }

    private Runnable mRunnable = new Runnable() {
        public void run() {
            // The guide popup opens only while the isSetStore preference is still false; both
            // guide buttons set it to true, so it is shown once per install.
            if (!(Boolean) PrefsUtil.getPref(getApplication(), "isSetStore", false)) {
                initPop(0);
                setListererPop();
            }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    /**
     * Builds the guide popup. Type 0 shows the store step and type 1 the goods step; any other
     * value leaves both views as the layout defines them.
     */
    final void initPop(int type) {
        viewPop = (View) View.inflate(MyStoreActivity.this, R.layout.pop_store_function_guide, null);
        setStoreTextView = (TextView) viewPop.findViewById(R.id.setStoreTextView);
        setGoodsTextView = (TextView) viewPop.findViewById(R.id.setGoodsTextView);

        if (type == 0) {
            setGoodsTextView.setVisibility(View.GONE);
            setStoreTextView.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            setStoreTextView.setVisibility(View.GONE);
            setGoodsTextView.setVisibility(View.VISIBLE);
        }


        // The popup fills the window and takes focus, so it captures all input until one of the
        // guide buttons dismisses it.
        mPopupWindow = new PopupWindow(viewPop, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Gravity 0 with offsets 0,0 puts the popup at the window origin. tv_tit only supplies the
        // window token, so this needs the view to be attached already.
        mPopupWindow.showAtLocation(tv_tit, 0, 0, 0);
    }

    /**
     * Must run after initPop, because it binds to the text views that initPop creates for the
     * current popup.
     */
    final void setListererPop() {
        setStoreTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing the store step marks the guide done and switches the same popup to the
                // goods step instead of closing it.
                PrefsUtil.putPref(MyStoreActivity.this, "isSetStore", true);
                setStoreTextView.setVisibility(View.GONE);
                setGoodsTextView.setVisibility(View.VISIBLE);
            }
        });

        setGoodsTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                PrefsUtil.putPref(MyStoreActivity.this, "isSetStore", true);
            }
        });
    }

    @OnClick(R.id.share_get_money_TextView)
    public void share_get_money_TextView(View v) {
        // Request type 1 later opens the store page; the message is shown only if the server
        // reports status "3".
        if (TextUtils.isEmpty(userid)) {
            startActivity(LoginActivity.class);
        } else if (loadStoreStatusFinish) {
            loadStoreStatusFinish = false;
            showProgress();
            loadStoreStatusData("亲,需要先通过客服认证后才能进入店铺页面哦,现在拨打电话联系客服通过认证吧?", 1);
        }

    }


    /**
     * 点击上传商品
     */
    @OnClick(R.id.LinearLayout01)
    public void clickshangpin(View v) {
        if (TextUtils.isEmpty(userid)) {
            startActivity(LoginActivity.class);
        } else if (loadStoreStatusFinish) {
            loadStoreStatusFinish = false;
            showProgress();
            // Request type 2 leads to the goods page.
            loadStoreStatusData("亲,需要先通过客服认证后才能进入商品页面哦,现在拨打电话联系客服通过认证吧?", 2);
        }

    }

    @OnClick(R.id.LinearLayout02)
    public void dingdanchaxunLinearLayout(View v) {
        if (TextUtils.isEmpty(userid)) {
            startActivity(LoginActivity.class);
        } else if (loadStoreStatusFinish) {
            loadStoreStatusFinish = false;
            showProgress();
            // Request type 3 leads to the order search page.
            loadStoreStatusData("亲,需要先通过客服认证后才能进入订单页面哦,现在拨打电话联系客服通过认证吧?", 3);
        }

    }

    @OnClick(R.id.LinearLayout03)
    public void clickyaoqingren(View v) {
        Intent intent = new Intent(MyStoreActivity.this, OperateGuideActivity.class);
        // The value 5 is ORed into the intent's flag bits rather than sent as an extra.
        intent.addFlags(5);
        startActivity(intent);
    }

    @OnClick(R.id.LinearLayout04)
    public void peisongxuzhiLinearLayout(View v) {
        Intent intent = new Intent(MyStoreActivity.this, OperateGuideActivity.class);
        // The value 6 is likewise ORed into the intent's flag bits.
        intent.addFlags(6);
        startActivity(intent);
    }


    /**
     * Unlike the store, goods and order entries, this entry and the next open their screens
     * directly once a user id exists, without a status request.
     */
    @OnClick(R.id.LinearLayout05)
    public void dianpudianpingLinearLayout(View v) {
        if (TextUtils.isEmpty(userid)) {
            startActivity(LoginActivity.class);
        } else {
            Intent intent = new Intent(MyStoreActivity.this, StoreCommentActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.LinearLayout06)
    public void messageLinearLayout(View v) {
        if (TextUtils.isEmpty(userid)) {
            startActivity(LoginActivity.class);
        } else {
            Intent intent = new Intent(MyStoreActivity.this, DpXiaoxiActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.LinearLayout07)
    public void moreLinearLayout(View v) {
        Intent intent = new Intent(MyStoreActivity.this, YMoreActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.psyTextView)
    public void psyTextView(View v) {
        // Opens one of two home screens depending on whether a user id was saved.
        if (!TextUtils.isEmpty(userid)) {
            Intent intent = new Intent(MyStoreActivity.this, HomePageActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MyStoreActivity.this, No_loginHomeActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The parameter is the text of the dialog message. The positive button places a call at once,
     * and the negative button only closes the dialog.
     */
    public void callCustomService(String type) {


        CashFeeDialogBuilder dbuilder = new CashFeeDialogBuilder(MyStoreActivity.this);
        dbuilder.setWidth(getScreenWidth());
        dbuilder.setMessage(type);
        dbuilder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // ACTION_CALL dials without a confirmation step and needs the CALL_PHONE
                // permission; without it startActivity throws a SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:4000000000"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dbuilder.setNegativeButton("以后再说",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });

        CashFeeDialog dialog = dbuilder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    Handler mHandler2 = new Handler();
    /**
     * Posted 1500 ms after the "complete your store info" toast, so the toast is seen before the
     * store page opens. It does not touch the lock, which the reply handler has already released.
     */
    Runnable mRunnable4 = new Runnable() {
        public void run() {
            startActivity(DpgliActivity.class, true);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    Handler mHandler3 = new Handler();
    /**
     * Reads staffname, which the reply handler stores just before posting this runnable, and
     * passes it on to prefill the bank-account holder name.
     */
    Runnable mRunnable2 = new Runnable() {
        public void run() {
            Intent intent = new Intent(MyStoreActivity.this, SetCashAccount.class);
            intent.putExtra("defaultBankUserName", staffname);
            startActivity(intent);
            loadStoreStatusFinish = true;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    String staffname;
    /**
     * Used when the status is "1"; it sends the user to identity verification and releases the
     * lock.
     */
    Runnable mRunnable3 = new Runnable() {
        public void run() {
            // 跳转到身份认证
            startActivity(RealNameAuthenticationActivity.class, true);
            loadStoreStatusFinish = true;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };


    /**
     * Sends the status request. Routing: status "2" goes to cash-account setup, "1" to identity
     * verification, "3" to the call dialog, and "0" to the page chosen by requestType; any other
     * status or succ value shows the server msg.
     */
    public void loadStoreStatusData(final String type, final int requestType) {
        DeliveryApi.getInstance().getStaffStatus("", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException httpException,
                                  String msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                loadStoreStatusFinish = true;

                toastShow("服务器连接失败，请检查网络连接或稍后再试");
            }

            @Override
            public void onStart() {
                // Sets the lock again at request start, so it holds even when this method is
                // called without the tap handlers.
                loadStoreStatusFinish = false;
                super.onStart();
            }

            @Override
            public void onSuccess(
                    ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Parse failure: the lock is released and the progress dialog closed, with no
                // toast, so the user can tap again.
                if (json == null) {
                    loadStoreStatusFinish = true;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return;
                }

                String succ = json.optString("succ");
                String msg = json.optString("msg");
                // Only succ "0" reaches status routing; otherwise the server msg is shown and the
                // screen is reset.
                if ("0".equals(succ)) {
                    JSONObject jsonResult = json.optJSONObject("result");
                    String status = jsonResult.optString("status");
                    if ("2".equals(status)) {
                        //已经认证显示收款账户
                        staffname = jsonResult.optString("staffname");
                        // The 10 ms post defers navigation to a later pass of the main loop. The
                        // runnable itself releases the lock and closes the progress dialog.
                        mHandler3.postDelayed(mRunnable2, 10);

                    } else if ("1".equals(status)) {
                        //未认证不能进入
                        mHandler3.postDelayed(mRunnable3, 10);

                    } else if ("3".equals(status)) {
                        callCustomService(type);
                        loadStoreStatusFinish = true;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else if("0".equals(status)){
                        if (requestType == 1) {
                            // The shared tag list is emptied before the store page opens, so that
                            // page starts from an empty list.
                            DeliveryApplication.getInstance().tagList.clear();
                            //进入店铺
                            startActivity(DpgliActivity.class);
                            if (progressDialog != null
                                    && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else if (requestType == 2) {
                            // 跳转到商品界面
                            if (shopkeeper.equals("1")) {
                                //创店成功则跳转
                                startActivity(GoodsActivity.class);
                                if (progressDialog != null
                                        && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                ToastUtil.showLongToast("完善店铺信息后才能上传商品开店哦，将自动跳转到店铺页面");
                                // Non-shopkeepers are sent to the store page after 1500 ms; the
                                // progress dialog stays open until then.
                                mHandler2.postDelayed(mRunnable4, 1500);
                            }
                        } else if (requestType == 3) {
                            // 跳转到订单页面
                            if (shopkeeper.equals("1")) {
                                startActivity(ShopOrderSearchActivity.class);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                ToastUtil.showLongToast("完善店铺信息后才能进入订单查询哦，将自动跳转到店铺页面");
                                mHandler2.postDelayed(mRunnable4, 1500);
                            }
                        }
                        // The lock is released at once even when mRunnable4 is still pending, so a
                        // new request can start during that 1.5 s wait.
                        loadStoreStatusFinish = true;
                    }else {
                        toastShow(msg);
                        loadStoreStatusFinish = true;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    toastShow(msg);
                    loadStoreStatusFinish = true;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, a home screen is started before the key reaches the superclass, whose default
        // handling then finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(userid)) {
                Intent intent = new Intent(MyStoreActivity.this, HomePageActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MyStoreActivity.this, No_loginHomeActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A single dialog is created on first use and shown again later, so repeated calls never stack
     * several progress dialogs.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.TRANSDIALOG);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent_white);
            progressDialog.setContentView(R.layout.trans_dialog);
            // Because it is cancelable, the back key can close this dialog while a request runs;
            // the lock stays false until the request calls back.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

}
