/*
 * Hosts a four-page swipeable order list with a tab header and a slide indicator sized to a third
 * of the screen. initView runs three steps in order: it sets the layout, finds the tab views, then
 * builds the pager. The pages are created once and kept in the public fields and in the fragments
 * list, and the pager adapter and page-change listener are both handed this activity. setListener
 * attaches a click listener to each tab. A result coming back to this activity can trigger a
 * reload of the grab page.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.fragment.DeliveryOrderFragment;
import com.telnezo.delivery.fragment.FinishOrderFragment;
import com.telnezo.delivery.fragment.GrabOrderFragment;
import com.telnezo.delivery.fragment.YuYueOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class NewOrderListFargmentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout titleLayout;

    public DeliveryOrderFragment deliveryFragment;
    public FinishOrderFragment finishFragment;
    public GrabOrderFragment grabFragment;
    public YuYueOrderFragment yuYueFragment;

    Animation tipAnimation;

    /**
     * Holds the pages in pager order: grab at 0, delivery at 1, finish at 2, reserved at 3.
     */
    List<Fragment> fragments = null;
    int currentIndex = 0;
    /**
     * Starts at -1, which is not a valid page index, so no tab counts as selected until something
     * assigns it.
     */
    int selectedIndex = -1;
    ViewPager viewPager;

    //label
    LinearLayout aboveLabelLayout;
    TextView allHotelText;
    TextView fastChainText;
    TextView fastFinishText;
    TextView yiYueText;
    ImageView slideLine;


    @Override
    public void initView() {
        BaseSetContentView(R.layout.order_layout);
        tv_header_text.setText("全部订单");
        iv_header_more.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.vp_slide_view);
        initLabelViews();
        // Must run after initLabelViews, because initPager colours allHotelText and would fail if
        // that view had not been found yet.
        initPager();

        tipAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        tipAnimation.setInterpolator(lin);
    }

    private void initLabelViews() {
        aboveLabelLayout = (LinearLayout) findViewById(R.id.ll_above_lable);
        allHotelText = (TextView) findViewById(R.id.tv_all_hotel);
        fastFinishText = (TextView) findViewById(R.id.tv_fast_finsh);
        fastChainText = (TextView) findViewById(R.id.tv_fast_chain);
        yiYueText = (TextView) findViewById(R.id.yiyuyue);
        slideLine = (ImageView) findViewById(R.id.iv_slide_line);
        fastChainText.setOnClickListener(this);

        // the slide line spans a third of the screen
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideLine.getLayoutParams();
        // For example, a screen 1080 pixels wide gives an indicator 360 pixels wide, one third of
        // the width.
        layoutParams.width = getScreenWidth() / 3;
        slideLine.setLayoutParams(layoutParams);

    }

    @Override
    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private void initPager() {
        fragments = new ArrayList<Fragment>();

        deliveryFragment = new DeliveryOrderFragment();
        finishFragment = new FinishOrderFragment();
        grabFragment = new GrabOrderFragment();
        yuYueFragment = new YuYueOrderFragment();

        // The order added here fixes each page's index. The grab page's index of 0 matches the
        // starting currentIndex.
        fragments.add(grabFragment);
        fragments.add(deliveryFragment);
        fragments.add(finishFragment);
        fragments.add(yuYueFragment);


        NewOrderListPagerAdapter adapter = new NewOrderListPagerAdapter(
                this, getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // There are four pages, so a limit of three keeps every page alive while any one is shown,
        // and switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentIndex);
        // Highlights the first tab by hand, because the page-change listener is only attached
        // afterwards and does not fire for this initial selection.
        allHotelText.setTextColor(this.getResources().getColor(R.color.colormina));
        viewPager.setOnPageChangeListener(new NewOrderListPageChangeListener(this));
    }

    @Override
    public void setListener() {

        // The tab wiring depends on the layout's child order. Children 1 to 3 of this layout
        // become the delivery, finish and reserved tabs. The grab tab is wired through its own
        // container instead.
        titleLayout = (LinearLayout) findViewById(R.id.title_lin);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.tv_all_hotel_ll);
        rl.setOnClickListener(new NewOrderListGrabTabClickListener(this));

        TextView tv;
        tv = (TextView) titleLayout.getChildAt(1);
        tv.setOnClickListener(new NewOrderListDeliveryTabClickListener(this));

        tv = (TextView) titleLayout.getChildAt(2);

        tv.setOnClickListener(new NewOrderListFinishTabClickListener(this));

        tv = (TextView) titleLayout.getChildAt(3);
        tv.setOnClickListener(new NewOrderListReservedTabClickListener(this));

    }


    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 equals Activity.RESULT_CANCELED. On that code only, the grab page
        // reloads its orders, passing 1 to loadOrders.
        if (resultCode == 0) {
            grabFragment.loadOrders(1);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
