/*
 * Hosts two swipeable pages, a DownloadFragment and a RechargeFragment, under two tab labels with
 * a sliding underline. onCreate must call initViews first, because that method looks up viewPager,
 * which setupViewPager and setPageListener then use. setupTabLine sizes the underline before any
 * page change animates it. The page index links the parts: index 0 is the red-packet tab and
 * DownloadFragment, and index 1 is the message tab and RechargeFragment. Tab taps go through
 * ShareGetMoneyTabClickListener with that index, while onPageSelected moves the underline by half
 * a screen per page and recolours the labels.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.fragment.DownloadFragment;
import com.telnezo.delivery.fragment.RechargeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享赚钱页，含红包和消息两个标签页
 */
public class ShareGetMoney extends FragmentActivity {

	ViewPager viewPager;

	private LinearLayout backLayout;
	private TextView helpView;

	TextView redPacketTab;
	TextView messageTab;

	private LinearLayout redPacketLayout;
	private LinearLayout messageLayout;

	// 下划线标
	ImageView tabLine;

	// 标识当前页
	int currentIndex;

	// 屏幕宽度
	private int screenWidth;

	// 容纳Fragement 的容器
	List<Fragment> fragments = new ArrayList<Fragment>();

	// 设置下划线
	private void setupTabLine() {

		tabLine = (ImageView) findViewById(R.id.id_tab_line);

		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		// The underline is a third of the screen wide and centred in its half. On a 1080 px screen
		// the width is 360 and the margin is (540 - 360) / 2 = 90.
		lp.leftMargin = (screenWidth / 2 - screenWidth / 3) / 2;
		lp.width = screenWidth / 3;
		// The height is 2 raw pixels, not dp.
		lp.height = 2;

		tabLine.setLayoutParams(lp);

	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		redPacketTab = (TextView) findViewById(R.id.red_packet_tv);
		helpView = (TextView) findViewById(R.id.helpTextView);
		helpView.setVisibility(View.GONE);
		redPacketLayout = (LinearLayout) findViewById(R.id.red_packet_ll);
		// Each tab container gets a listener carrying its page index, 0 here and 1 for the message
		// tab, matching the order setupViewPager adds fragments.
		redPacketLayout.setOnClickListener(new ShareGetMoneyTabClickListener(
				ShareGetMoney.this, 0));

		messageTab = (TextView) findViewById(R.id.message_tv);
		messageLayout = (LinearLayout) findViewById(R.id.message_ll);
		messageLayout.setOnClickListener(new ShareGetMoneyTabClickListener(ShareGetMoney.this, 1));

		viewPager = (ViewPager) findViewById(R.id.id_viewpager);

		backLayout = (LinearLayout) findViewById(R.id.iv_back);

		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		helpView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareGetMoney.this, HelpActivity.class);
				startActivity(intent);
			}
		});

	}

	// 初始化ViewPager
	public void setupViewPager() {
		Fragment downloadShop = new DownloadFragment();
		Fragment rechargePredeposit = new RechargeFragment();
		// The add order fixes the page indexes: 0 is DownloadFragment and 1 is RechargeFragment.
		fragments.add(downloadShop);
		fragments.add(rechargePredeposit);
		// The adapter serves the pre-built instances from the list, and its page count follows the
		// list size.
		viewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

		});
	}

	protected void resetTabColors() {
		// Both labels return to neutral grey before onPageSelected highlights the selected one, so
		// after selecting page 0 or 1 exactly one label is highlighted.
		redPacketTab.setTextColor(Color.parseColor("#333333"));
		messageTab.setTextColor(Color.parseColor("#333333"));
	}

	/**
	 * 监听viewPager滑动到那个
	 */
	public void setPageListener() {

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				resetTabColors();
				// Moves from the old page's offset to the new one, half a screen per page. On a
				// 1080 px screen, going from page 0 to page 1 runs from 0 to 540, added to the
				// leftMargin set in setupTabLine.
				Animation animation = new TranslateAnimation(currentIndex
						* getScreenWidth() / 2, getScreenWidth() * pos / 2, 0, 0);
				animation.setDuration(200);
				// Fill-after holds the line at the end position, since the animation does not
				// change its layout params.
				animation.setFillAfter(true);

				tabLine.startAnimation(animation);

				// Updated only after the animation is built, because the start offset must use the
				// previous page.
				currentIndex = pos;
				switch (pos) {
				case 0:
					redPacketTab
							.setTextColor(Color.parseColor("#ff5b3b"));
					break;
				case 1:
					messageTab
							.setTextColor(Color.parseColor("#ff5b3b"));
					break;
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Reads the display width fresh on each call rather than using the screenWidth cached by
	 * setupTabLine.
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_share_get_money);

		// Must run before the other three setup calls, since they use views that this call looks
		// up.
		initViews();
		setupTabLine();
		setupViewPager();
		setPageListener();

	}

}
