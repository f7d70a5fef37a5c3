/*
 * Base for the app's activities: onCreate hides the title bar, locks portrait, loads the shared
 * base layout (a header plus a content frame) and adds the activity to the application's activity
 * stack. It then binds the header in initBaseView and calls the subclass hooks initView, initData
 * and setListener in that order. Subclasses are expected to put their own layout into the frame
 * with BaseSetContentView from initView. onResume and onPause report to analytics and set or clear
 * the application's current activity, and onDestroy takes the activity off the stack. The back key
 * on the two home screens needs a second press within two seconds to exit.
 */
package com.telnezo.delivery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.deliver.R;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 所有Activity都继承此类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * 左侧图片
     */
    protected ImageView img_header_back;
    /**
     * 中间标题
     */
    protected TextView tv_header_text;

    protected TextView iv_share_tv;
    /**
     * 中间布局
     */
    protected FrameLayout llcontent;
    protected ImageView iv_header_more;
    protected RelativeLayout title;
    protected Bundle savedInstanceState;
    private BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.base);

        // Registering here lets finishAllActivities close this screen on exit; onDestroy removes
        // it again.
        DeliveryApplication.getInstance().activityStack.add(this);

        // The header views are bound before the hooks run, so initView can already set
        // tv_header_text.
        initBaseView();
        initView();
        initData();
        setListener();
        this.savedInstanceState = savedInstanceState;
        activity = this;
    }

    private void initBaseView() {
        title = (RelativeLayout) BaseActivity.this.findViewById(R.id.title);
        img_header_back = (ImageView) findViewById(R.id.img_header_back);
        tv_header_text = (TextView) findViewById(R.id.tv_header_text);
        iv_share_tv = (TextView) findViewById(R.id.iv_share_tv);
        iv_header_more = (ImageView) findViewById(R.id.iv_header_more);
        // The back image in the header closes only this activity.
        img_header_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Both branches end at the framework call, because the override above only forwards to super.
     */
    public void startActivity(Intent intent, boolean useDefaultAnimation) {
        if (useDefaultAnimation)
            startActivity(intent);
        else
            super.startActivity(intent);
    }

    /**
     * The Intent is built on the activity field, which onCreate sets only after the hooks have
     * returned.
     */
    public void startActivity(Class clazz, boolean useDefaultAnimation) {
        if (useDefaultAnimation)
            startActivity(clazz);
        else
            super.startActivity(new Intent(activity, clazz));
    }

    public void startActivity(Class clazz) {
        super.startActivity(new Intent(activity, clazz));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean useDefaultAnimation) {
        if (useDefaultAnimation)
            startActivityForResult(intent, requestCode);
        else
            super.startActivityForResult(intent, requestCode);

    }

    /**
     * Time of the last counted back press in milliseconds. At 0 the first press always just warns,
     * because the current time is far more than 2000 past it.
     */
    long mClickTime = 0;

    /**
     * Example: a press at t=10000 stores 10000 and shows the toast. The next press at 11500 is
     * 1500 ms later, below 2000, so push is stopped and every activity is finished. At 12500 it
     * would instead store 12500 and warn again.
     */
    public void backEvent() {
        long currentTime = System.currentTimeMillis();
        // a second press within two seconds exits the app
        if ((currentTime - mClickTime) < 2000) {
            JPushInterface.stopPush(this);
            DeliveryApplication.getInstance().finishAllActivities();
        } else {
            mClickTime = currentTime;
            Toast.makeText(BaseActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    public void homeEvent() {

    }

    /**
     * On the two home screens back is consumed and goes to backEvent. On ShangQuanActivity back is
     * consumed and only a toast is shown, so it cannot be left this way. Any other key or activity
     * falls through to super, and that includes the home key after homeEvent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity instanceof HomePageActivity
                    || activity instanceof No_loginHomeActivity) {
                backEvent();
                return true;
            }
            if (activity instanceof ShangQuanActivity) {
                Toast.makeText(this, "请选择一个商圈~", Toast.LENGTH_SHORT).show();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            homeEvent();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call inflates one more view and appends it to the content frame, so a screen should
     * call this once.
     */
    public void BaseSetContentView(int contentId) {
        llcontent = (FrameLayout) findViewById(R.id.llcontent);
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(contentId, null);
        llcontent.addView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void finish(boolean useDefaultAnimation) {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeliveryApplication.getInstance().activityStack.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Clearing on pause means no activity counts as current between one screen pausing and the
        // next resuming.
        DeliveryApplication.getInstance().setCurrentActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        DeliveryApplication.getInstance().setCurrentActivity(this);
    }

    /**
     * Reads the pixel size of the default display at the moment of the call; getScreenWidth works
     * the same way.
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public void hindInput(EditText ed) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    /**
     * Focus is requested at once, but the keyboard is shown 300 ms later from a new Timer's
     * background thread.
     */
    public void showInput(EditText ed) {
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new InputTask(ed), 300);
    }

    public void toastShow(String msg) {
        ToastUtil.showShortToast(msg);

    }

    /**
     * Being static, the task holds only the EditText and no reference to the outer activity.
     */
    private static class InputTask extends TimerTask {

        private final EditText ed;

        private InputTask(EditText ed) {
            this.ed = ed;
        }

        @Override
        public void run() {
            InputMethodManager inputManager = (InputMethodManager) ed.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(ed, 0);
        }

    }

    public static boolean isShow = true;
}
