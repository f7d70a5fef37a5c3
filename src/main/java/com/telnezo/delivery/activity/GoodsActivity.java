/*
 * Runs a two-page goods screen: a ViewPager holds an on-sale and an off-sale fragment, two tab
 * labels switch between them, and there are entries for search and for adding goods. onCreate must
 * call bindViews before initFragments and initPageListener, because both use the viewPager and tab
 * fields that bindViews assigns. The pager adapter keeps the fragment fields pointing at the
 * instances actually shown, and onResume uses them to reload both lists on every resume after the
 * first. The back icon and the hardware back key share a static network-error flag on
 * GoodsOnSaleFragment: they close the screen only when it is set, and clear it either way.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.fragment.GoodsOffSaleFragment;
import com.telnezo.delivery.fragment.GoodsOnSaleFragment;

import java.util.ArrayList;
import java.util.List;

// 商品管理
public class GoodsActivity extends FragmentActivity {
	private ImageView backImageView;
	private RelativeLayout addNewGoodsLayout;
	private RelativeLayout searchLayout;
	private boolean firstLaunch;

	/**
	 * Static and public, so other classes can read it; it is set true in onCreate and set false on
	 * each resume after the first.
	 */
	public static boolean isRunning = false;

	TextView onSaleTab;
	TextView offSaleTab;
	ViewPager viewPager;
	public GoodsOnSaleFragment onSaleFragment;
	public GoodsOffSaleFragment offSaleFragment;
	public int currentPage;

	/**
	 * Backs the pager in a fixed order, with index 0 for on-sale and index 1 for off-sale; the
	 * adapter swaps entries for the instances the fragment manager returns.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	public void bindViews() {
		searchLayout = (RelativeLayout) findViewById(R.id.searchRelativeLayout);
		onSaleTab = (TextView) findViewById(R.id.onSaleTextView);
		offSaleTab = (TextView) findViewById(R.id.offSaleTextView);
		// The second argument is 0 for the on-sale tab and 1 for the off-sale tab, the same order
		// in which initFragments adds the fragments.
		onSaleTab.setOnClickListener(new GoodsTabClickListener(this, 0));
		offSaleTab.setOnClickListener(new GoodsTabClickListener(this, 1));
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);

		backImageView = (ImageView) findViewById(R.id.backImageView);
		addNewGoodsLayout = (RelativeLayout) findViewById(R.id.addNewGoodsRelativeLayout);

		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes only when the on-sale fragment has flagged a network error; otherwise the
				// tap just clears the flag and the screen stays open.
				if (GoodsOnSaleFragment.networkError) {
					GoodsActivity.this.finish();
				}
				GoodsOnSaleFragment.networkError = false;
			}
		});
		addNewGoodsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsActivity.this,
						SelectAddNewGoodsActivity.class);
				startActivity(intent);
				// Passing 0, 0 turns off the enter and exit animations for this switch.
				GoodsActivity.this.overridePendingTransition(0, 0);
			}
		});

		searchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(GoodsActivity.this,
						SearchGoodsActivity.class);
				GoodsActivity.this.startActivity(intent);
			}
		});
	}

	public void initFragments() {
		onSaleFragment = new GoodsOnSaleFragment();
		offSaleFragment = new GoodsOffSaleFragment();
		fragments.add(onSaleFragment);
		fragments.add(offSaleFragment);

		FragmentPagerAdapter adapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The fragment manager may hand back an existing fragment instead of calling
				// getItem, for example after the activity is recreated, so the list and public
				// fields are updated to that instance for onResume's reload calls.
				Fragment fragment = (Fragment) super.instantiateItem(container,
						position);
				fragments.set(position, fragment);
				if (position == 0) {
					onSaleFragment = (GoodsOnSaleFragment) fragment;
				} else if (position == 1) {
					offSaleFragment = (GoodsOffSaleFragment) fragment;
				}
				return fragment;
			}
		};

		viewPager.setAdapter(adapter);

	}

	public void initPageListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// The first argument is the leftmost visible page, so during a swipe from page 0
				// the tabs keep page 0's colours until the swipe settles on page 1.
				currentPage = arg0;
				if (arg0 == 0) {
					onSaleTab.setTextColor(Color.parseColor("#ff5b3b"));
					onSaleTab
							.setBackgroundResource(R.drawable.shape_goods_title_bg2);
					offSaleTab
							.setBackgroundResource(R.drawable.shape_goods_title_bg3);
					offSaleTab.setTextColor(Color.parseColor("#ffffff"));
				} else if (arg0 == 1) {
					offSaleTab.setTextColor(Color.parseColor("#ff5b3b"));
					offSaleTab
							.setBackgroundResource(R.drawable.shape_goods_title_bg4);
					onSaleTab
							.setBackgroundResource(R.drawable.shape_goods_title_bg1);
					onSaleTab.setTextColor(Color.parseColor("#ffffff"));
				}
			}

			@Override
			public void onPageSelected(int arg0) {

			}

		});
	}

	public int getScreenWidth() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods);
		isRunning = true;
		firstLaunch = true;
		bindViews();
		initFragments();
		initPageListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) // 主要是对实体back按键的处理
		{
			if (GoodsOnSaleFragment.networkError) {
				finish();
			}
			GoodsOnSaleFragment.networkError = false;
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		// The first resume comes straight after onCreate and only clears firstLaunch; later
		// resumes, such as returning from search or add screens, reload both lists.
		if (firstLaunch) {
			firstLaunch = false;
		} else {
			if (!firstLaunch) {
				isRunning = false;
				firstLaunch = false;
				offSaleFragment.resetAndLoad();
				onSaleFragment.loadProducts();
			}
		}
		super.onResume();
	}

}
