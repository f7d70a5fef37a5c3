/*
 * Shows a four-page swipeable introduction and leaves it when the user swipes left on the last
 * page. initView builds the pages from one layout with different images, and setListener attaches
 * this activity as the pager's touch listener. onTouch then stores the guide-seen flag and routes
 * to the home screen that matches the stored user id.
 */
package com.telnezo.delivery.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements OnTouchListener{
	private ViewPager viewPager;
	private List<View> pages;
	private GuidePagerAdapter pagerAdapter;
	/**
	 * X position of the last ACTION_DOWN, compared at ACTION_UP to measure the swipe.
	 */
	int touchDownX;
	
	/**
	 * Stores true under "Guid" in preferences, recording the guide as seen.
	 */
	final void markGuideShown(){
		PrefsUtil.putPref(GuideActivity.this, "Guid",true);	//标记引导界面已显示
	}
	
	/**
	 * A missing "userid" (the lookup default is the empty string) leads to the not-logged-in home
	 * screen, and anything else leads to the main home screen. The guide finishes in both cases.
	 */
	final void enterApp(){
		String userID = (String) PrefsUtil.getPref(
				GuideActivity.this, "userid", "");
		//判断用户是否已登录过，若未登录就跳转到未登录主页，若登录过就直接进入主页
		if ("".equals(userID)) {
			// 跳转到未登录主页
			startActivity(No_loginHomeActivity.class);
			finish(false);
		} else {
			// 跳转到主页
			startActivity(HomePageActivity.class);
			finish(false);
		}
	}
	
	@Override
	public void initView() {
		BaseSetContentView(R.layout.guide);
		title.setVisibility(View.GONE);
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		View v1 = inflater.inflate(R.layout.what_new_one, null);
		View v2 = inflater.inflate(R.layout.what_new_one, null);
		View v3 = inflater.inflate(R.layout.what_new_one, null);
		View v4 = inflater.inflate(R.layout.what_new_one, null);
		v4.findViewById(R.id.img1).setBackgroundResource(R.drawable.w04);
		v3.findViewById(R.id.img1).setBackgroundResource(R.drawable.w03);
		v2.findViewById(R.id.img1).setBackgroundResource(R.drawable.w02);
		v1.findViewById(R.id.img1).setBackgroundResource(R.drawable.w01);
		pages.add(v1);
		pages.add(v2);
		pages.add(v3);
		pages.add(v4);
		pagerAdapter = new GuidePagerAdapter(this, pages,this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void setListener() {
		viewPager.setOnTouchListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) arg1.getX();
			break;
		case MotionEvent.ACTION_UP:
			// Leaves only when the finger moved more than 100 pixels to the left while the last
			// page (index count minus one, 3 here) is showing. For example, down at 400 and up at
			// 250 gives 150.
			if (touchDownX - arg1.getX() > 100 && viewPager.getCurrentItem() == viewPager.getAdapter().getCount() -1) {
				markGuideShown();
				enterApp();
			}
			break;
		}
		// Returning false lets the ViewPager handle the same events, so ordinary paging keeps
		// working.
		return false;
	}
	
}
