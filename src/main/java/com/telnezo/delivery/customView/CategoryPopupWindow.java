/*
 * Full-screen popup with first-level categories in a list and the selected category's second-level
 * entries in a frame. The constructor inflates the layout and finds the list and frame before
 * setupListener and setupAdapter, because both use them. setupAdapter shows the first category's
 * entries at start, so the category list must not be empty. showView keeps one child in the frame,
 * and CategoryItemClickListener calls it on every row tap. The close row and
 * PopupOutsideTouchListener dismiss the popup.
 */
package com.telnezo.delivery.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.CategoryAdapter;
import com.telnezo.delivery.activity.adapter.CategoryPopupAdapter;
import com.telnezo.delivery.fragment.CategoryView;
import com.telnezo.delivery.model.NewOps.CategoryOne;

import java.util.List;

/**
 * 分类的poppupWindow的对象
 */
public class CategoryPopupWindow extends PopupWindow {
	public Activity activity;
	/**
	 * Static, so each construction overwrites the title and subtitle for every instance.
	 */
	public static String titleText;
	public static String subtitleText;
	public List<CategoryOne> categories;
	public View currentView;
	/**
	 * Package-private so CategoryItemClickListener can move the selection and refresh the list.
	 */
	CategoryAdapter categoryAdapter;
	public ListView listView;
	public FrameLayout frameLayout;
	View rootView;

	/**
	 * 默认构造函数
	 */
	public CategoryPopupWindow(final Activity context,final String title,final String subtitle,final List<CategoryOne> categories) {
		super(context);
		this.activity = context;
		titleText = title;
		subtitleText = subtitle;
		this.categories = categories;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = inflater.inflate(
				R.layout.popwindow_feilei, null);
		listView = (ListView) rootView.findViewById(R.id.listView);
		frameLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout);
		((LinearLayout)rootView.findViewById(R.id.close_ll)).setOnClickListener(new PopupCloseClickListener(this));
		// 设置popWindow的点击事件
		setupListener();
        // 设置adapter
		setupAdapter();
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// 点击PopupWindow以外的地方关闭
		setOutsideTouchable(true);
		// 设置动画放入
		setAnimationStyle(R.style.AnimBottom1);
		// 设置背景
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		rootView.setOnTouchListener(new PopupOutsideTouchListener(this));
	}

	/**
	 * 设置adapter
	 */
	private void setupAdapter() {
		categoryAdapter = new CategoryAdapter(
				activity, categories);
		// Row 0 starts selected, matching the first category's entries shown in the frame.
		categoryAdapter.selectedPosition = 0;
		listView.setAdapter(categoryAdapter);

		CategoryView categoryView = new CategoryView(
				activity);
		// categories.get(0) throws IndexOutOfBoundsException for an empty list.
		categoryView.listView.setAdapter(new CategoryPopupAdapter(
				this, activity, categories.get(0)
				.getCategoryTwos(),this));

		showView(categoryView.view);
	}

	/**
	 * 设置popupWindow的点击效果
	 */
	private void setupListener() {
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
	}

	/**
	 * 显示view
	 */
	public void showView(final View view) {
		// Identity check: passing the view already in the frame does nothing, and any other view
		// replaces all children.
		if (currentView != view) {
			frameLayout.removeAllViews();
			frameLayout.addView(view);
			currentView = view;
		}
	}
}
