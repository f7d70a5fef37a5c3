/*
 * Shows the home screen for a courier who is not logged in. initView binds the header, date and
 * notice views and attaches click listeners for closing the notice, going back, opening the store
 * and logging in. initData fills in today's date and weekday name, then requests banners. The
 * banner callback and a rotating runnable share this activity's fields: bannerData, handler and
 * bannerIndex. onDestroy removes the runnable from the handler so it does not keep running after
 * the screen closes.
 */
package com.telnezo.delivery.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.BannerBean;
import com.telnezo.delivery.util.DateUtil;

import java.util.Calendar;

/**
 * 未登陆的首页
 */
public class No_loginHomeActivity extends BaseActivity {

    private TextView loginButton;
    private TextView todayCapedText;
    private TextView weekText;

    private TextView titleMessageAltText;

    private TextView realtimeText;


    BannerBean bannerData;

    /**
     * Can still be null when the activity is destroyed, which is why onDestroy checks it before
     * removing callbacks.
     */
    Handler handler;
    // rotates the banner text every 10 seconds
    final Runnable bannerRunnable = new NoLoginHomeBannerRotateRunnable(this);

    int bannerIndex = 0;

    TextView titleMessageText;

    @Override
    public void initView() {
        BaseSetContentView(R.layout.no_login);
        tv_header_text.setText("店小二");
        iv_header_more.setVisibility(View.GONE);
        //头部分享按钮
        iv_share_tv.setVisibility(View.VISIBLE);
        iv_share_tv.setText("店铺");
        iv_share_tv.setTextSize(16);

        loginButton = (TextView) findViewById(R.id.bt_login);

        todayCapedText = (TextView) findViewById(R.id.todaycapedno_tv);
        weekText = (TextView) findViewById(R.id.week_tv);
        titleMessageText = (TextView) findViewById(R.id.title_message);
        realtimeText = (TextView) findViewById(R.id.realtime_tv);
        titleMessageAltText = (TextView) findViewById(R.id.title_message);


        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.notify_rl);
        ImageView image = (ImageView) findViewById(R.id.close_img);
        // The listener gets the notice layout itself, so closing acts on that one container.
        image.setOnClickListener(new NoLoginHomeCloseNoticeClickListener(this, layout));

        img_header_back.setOnClickListener(new NoLoginHomeBackToLoginClickListener(this));

        iv_share_tv.setOnClickListener(new NoLoginHomeMyStoreClickListener(this));


    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(bannerRunnable);
        }

        super.onDestroy();
    }

    @Override
    public void setListener() {
        loginButton.setOnClickListener(new NoLoginHomeLoginClickListener(this));

    }


    public void loadBanners() {
        // Sends the banner request asynchronously. Results arrive in a callback that holds this
        // activity.
        DeliveryApi.getInstance().getBanner(new NoLoginHomeBannerCallback(this));
    }

    /**
     * 获取星期几的中文小写。
     */

    static String getWeekdayName(int dayOfWeek) {
        // Expects 0 to 6, with 0 meaning Sunday. Any other value matches no case and returns the
        // empty string.
        String week = "";
        switch (dayOfWeek) {
            case 1:
                week = "星期一";
                break;
            case 2:
                week = "星期二";
                break;
            case 3:
                week = "星期三";
                break;
            case 4:
                week = "星期四";
                break;
            case 5:
                week = "星期五";
                break;
            case 6:
                week = "星期六";
                break;
            case 0:
                week = "星期日";
                break;
        }
        return week;
    }


    @Override
    public void initData() {
        img_header_back.setImageDrawable(getResources()
                .getDrawable(R.drawable.icon_ren));
        realtimeText.setText(DateUtil.currentMonthDay());
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives the 0 to
        // 6 range that getWeekdayName expects. For example, Wednesday is 4, which becomes 3 and
        // shows 星期三.
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        weekText.setText(getWeekdayName(week));
        loadBanners();

    }


}
