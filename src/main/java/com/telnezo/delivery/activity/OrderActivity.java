/*
 * Shows a three-page order list, covering grab, delivery and finished orders, with two label views
 * and a slide indicator. initView sets the layout and injects the annotated views, then builds the
 * pager and afterwards sets up the labels. The indicator is not resized. Instead, its image is
 * shifted with a matrix so that it sits centred inside the first third of the screen.
 */
package com.telnezo.delivery.activity;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.FragmentAdapter;
import com.telnezo.delivery.fragment.DeliveryOrderFragment;
import com.telnezo.delivery.fragment.FinishOrderFragment;
import com.telnezo.delivery.fragment.GrabOrderFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_header_text)
	TextView headerText;

	@ViewInject(R.id.vp_slide_view)
	private ViewPager viewPager;

	LinearLayout labelLayout;
	TextView allHotelText;
	TextView fastChainText;
	ImageView slideLine;
	private ArrayList<Fragment> fragments;
	int currentIndex = 0;

	@OnClick(2131362089)
	public void finsh(View view) {
		this.finish(true);
	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.order_layout);
		// Must follow BaseSetContentView, because injection looks up headerText and viewPager in
		// the layout that was just set. Both are used right after.
		ViewUtils.inject(this);
		headerText.setText("全部订单");
		fragments = new ArrayList<Fragment>();
		initPager();
		initLabelViews();
	}

	private void initPager() {
		DeliveryOrderFragment f1 = new DeliveryOrderFragment();
		FinishOrderFragment f2 = new FinishOrderFragment();
		GrabOrderFragment f4 = new GrabOrderFragment();
		// The pager order is grab, delivery, finish. So currentIndex 0 opens on the grab page.
		fragments.add(f4);
		fragments.add(f1);
		fragments.add(f2);
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		// The listener receives this activity, so any page-change handling works on this
		// activity's fields.
		viewPager.setOnPageChangeListener(new OrderActivityPageChangeListener(this));
	}

	private void initLabelViews() {
		labelLayout = (LinearLayout) findViewById(R.id.ll_above_lable);
		allHotelText = (TextView) findViewById(R.id.tv_all_hotel);
		fastChainText = (TextView) findViewById(R.id.tv_fast_chain);
		slideLine = (ImageView) findViewById(R.id.iv_slide_line);
		allHotelText.setOnClickListener(this);
		fastChainText.setOnClickListener(this);
		// center the slide line inside a third of the screen
		int slideLineWidth = BitmapFactory.decodeResource(
				getResources(), R.drawable.label_slide_line).getWidth();
		// Centres the line within one third of the screen. For example, a 1080-pixel screen and a
		// 120-pixel line image give (360 - 120) / 2 = 120, so the image is moved 120 pixels right.
		int offSet = (getScreenWidth() / 3 - slideLineWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offSet, 0);
		slideLine.setImageMatrix(matrix);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onClick(View view) {

	}
}
