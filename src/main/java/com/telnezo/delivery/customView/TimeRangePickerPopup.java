/*
 * Picks a start and an end hour in a popup built on the wheel_date_picker layout, using only its
 * two hour wheels. The constructor stores the initial rows, inflates the layout and configures
 * both wheels. A shared scroll listener rewrites selectedTime each time either wheel stops, and
 * the caller wires the public confirmButton and reads that field.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapters.NumericWheelAdapter;
import com.telnezo.deliver.R;

public class TimeRangePickerPopup extends PopupWindow {
	WheelView startHourWheel;
	WheelView endHourWheel;
	private WheelView secondWheel;
	private int initialHour;
	private int initialEndHour;
	/**
	 * Written only in onScrollingFinished, so it stays null until a wheel has finished scrolling
	 * once.
	 */
	public String selectedTime;
	public TextView confirmButton;
	private View contentView;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * The hour arguments are wheel rows equal to the hour; -1 selects the default of 9 for the
	 * start or 21 for the end.
	 */
	public TimeRangePickerPopup(Context context, int initialStartHour, int initialEndHour) {
		this.context = context;
		this.initialHour = initialStartHour;
		this.initialEndHour = initialEndHour;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.wheel_date_picker, null);
		TextView mCancelBtn = (TextView) contentView.findViewById(R.id.quxiao);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		startHourWheel = (WheelView) contentView.findViewById(R.id.time);
		endHourWheel = (WheelView) contentView.findViewById(R.id.time1);
		secondWheel = (WheelView) contentView.findViewById(R.id.sec);

		confirmButton = (TextView) contentView.findViewById(R.id.queding);

		// Only the seconds wheel is hidden; the layout's date and minute wheels are neither
		// configured nor hidden here.
		secondWheel.setVisibility(View.GONE);
		setupWheels();
	}

	private void setupWheels() {
		//小时
		NumericWheelAdapter startHourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
		startHourAdapter.setLabel(":00");
		startHourWheel.setViewAdapter(startHourAdapter);
		startHourWheel.setCyclic(true);
		startHourWheel.addScrollingListener(changeListener);
		
		//小时
		NumericWheelAdapter endHourAdapter = new NumericWheelAdapter(context, 0, 24, "%02d");
		// The end wheel has 25 rows, 0–24, one more than the start wheel.
		endHourAdapter.setLabel(":00");
		endHourWheel.setViewAdapter(endHourAdapter);
		endHourWheel.setCyclic(true);
		endHourWheel.addScrollingListener(changeListener);
		
		if (initialHour != -1) {
			startHourWheel.setCurrentItem(initialHour);
		}else {
			startHourWheel.setCurrentItem(9);
		}
		if (initialEndHour != -1) {
			endHourWheel.setCurrentItem(initialEndHour);
		}else {
			endHourWheel.setCurrentItem(21);
		}

		startHourWheel.setVisibleItems(7);
		endHourWheel.setVisibleItems(7);
		
		setContentView(contentView);
		// 设置弹出窗口的宽
		this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口的背景
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// 设置弹出窗口的可触
		this.setFocusable(true);
	}

	OnWheelScrollListener changeListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView w) {
		}

		@Override
		public void onScrollingFinished(WheelView w) {
			// Formats both rows as zero-padded hours with minutes fixed at 00, so rows 8 and 18
			// give "08:00~18:00". Equal start and end hours are left as they are.
			selectedTime = (startHourWheel.getCurrentItem() < 10 ? "0" + startHourWheel.getCurrentItem() : startHourWheel.getCurrentItem()) + ":" + "00" + "~" + 
					(endHourWheel.getCurrentItem() < 10 ? "0" + endHourWheel.getCurrentItem() : endHourWheel.getCurrentItem()) + ":" + "00";
		}
	};
	
}
