/*
 * Shows a popup with wheels for a date and for a start and end time, pre-set from a packed date
 * string and optional initial rows. The constructor parses the string, inflates the layout, hides
 * the seconds wheel and gives every other wheel a numeric adapter before setting the content view.
 * One scroll listener shared by all wheels keeps the day count in step with the chosen year and
 * month. It also pushes the end hour past the start hour when they match, and stores the hour
 * range as text in selectedTime. No click action is set on the public confirmButton here; the
 * caller supplies it and reads selectedTime.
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

import java.util.Calendar;

/**
 * ClassName: DateTimePickerPopup
 * Description: 时间选择Popup
 */
public class DateTimePickerPopup extends PopupWindow {
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;
	WheelView endHourWheel;
	private WheelView endMinuteWheel;
	private WheelView secondWheel;
	/**
	 * Year, month, day, hour, minute and second, parsed from dateString.
	 */
	private int[] initialDate;
	private String dateString;
	private int currentMonth;
	/**
	 * Year of the device clock at setup; year-wheel row i stands for currentYear + i.
	 */
	int currentYear;
	private int initialHour;
	private int initialMinute;
	private int initialEndHour;
	/**
	 * Written only by the scroll listener, as "HH:00~HH:00"; it stays null until a wheel finishes
	 * scrolling.
	 */
	public String selectedTime;
	private int initialEndMinute;
	public TextView confirmButton;
	private View contentView;
	private LayoutInflater inflater;
	private Context context;
	
	/**获取某年某月有多少天*/
	private int getDaysInMonth(int year, int month) {
		// A year divisible by 4 counts as leap. Months 4, 6, 9 and 11, and any value outside 1–12,
		// fall to the default of 30.
		boolean isLeapYear = (year % 4 == 0);
		int daysInMonth;
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
			daysInMonth = 31;
			break;
			case 2:
			daysInMonth = (isLeapYear) ? 29 : 28;
			break;
			default:
			daysInMonth = 30;
		}
		return daysInMonth;
	}
	
	/**
	 * dateString needs at least 14 digits, and shorter text or non-digits throw from
	 * parseInitialDate. Each time argument is a wheel row index, with -1 meaning use the default.
	 */
	public DateTimePickerPopup(Context context, String dateString, int initialHour, int initialMinute, int initialEndHour, int initialEndMinute) {
		this.context = context;
		this.dateString = dateString;
		this.initialHour = initialHour;
		this.initialMinute = initialMinute;
		this.initialEndHour = initialEndHour;
		this.initialEndMinute = initialEndMinute;
		parseInitialDate();
		initView();
	}

	private void parseInitialDate() {
		initialDate = new int[6];
		// Fixed-width slices: characters 0–3 are the year, then two characters each for month,
		// day, hour, minute and second.
		initialDate[0] = Integer.valueOf(dateString.substring(0, 4));
		initialDate[1] = Integer.valueOf(dateString.substring(4, 6));
		initialDate[2] = Integer.valueOf(dateString.substring(6, 8));
		initialDate[3] = Integer.valueOf(dateString.substring(8, 10));
		initialDate[4] = Integer.valueOf(dateString.substring(10, 12));
		initialDate[5] = Integer.valueOf(dateString.substring(12, 14));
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
		yearWheel = (WheelView) contentView.findViewById(R.id.year);
		monthWheel = (WheelView) contentView.findViewById(R.id.month);
		dayWheel = (WheelView) contentView.findViewById(R.id.day);
		hourWheel = (WheelView) contentView.findViewById(R.id.time);
		minuteWheel = (WheelView) contentView.findViewById(R.id.min);
		endHourWheel = (WheelView) contentView.findViewById(R.id.time1);
		endMinuteWheel = (WheelView) contentView.findViewById(R.id.min1);
		secondWheel = (WheelView) contentView.findViewById(R.id.sec);

		confirmButton = (TextView) contentView.findViewById(R.id.queding);

		// The layout is shared with TimeRangePickerPopup; the seconds wheel is hidden here.
		secondWheel.setVisibility(View.GONE);
		setupWheels();
	}

	private void setupWheels() {
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		//年
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, currentYear,
				currentYear + 10);
		// Eleven rows, from the current year to ten years on.
		yearAdapter.setLabel("年");
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		yearWheel.addScrollingListener(changeListener);

		//月
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(changeListener);

		//日
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1,
				getDaysInMonth(initialDate[0], initialDate[1]), "%02d");
		dayAdapter.setLabel("日");
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCyclic(true);
		dayWheel.addScrollingListener(changeListener);
		
		//小时
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
		// Start hours run 0–23, while the end-hour wheel below also offers 24.
		hourAdapter.setLabel(":00");
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		hourWheel.addScrollingListener(changeListener);
		
		//小时
		NumericWheelAdapter endHourAdapter = new NumericWheelAdapter(context, 0, 24, "%02d");
		endHourAdapter.setLabel(":00");
		endHourWheel.setViewAdapter(endHourAdapter);
		endHourWheel.setCyclic(true);
		endHourWheel.addScrollingListener(changeListener);

		//分
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 5, "%2d0");
		// Six rows, 0–5, each formatted with "%2d0", so row 3 reads " 30". A row is a count of
		// tens of minutes, and initialMinute is such a row.
		minuteAdapter.setLabel("分");
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.addScrollingListener(changeListener);
		
		//分
		NumericWheelAdapter endMinuteAdapter = new NumericWheelAdapter(context, 0, 5, "%2d0");
		endMinuteAdapter.setLabel("分");
		endMinuteWheel.setViewAdapter(endMinuteAdapter);
		endMinuteWheel.setCyclic(true);
		endMinuteWheel.addScrollingListener(changeListener);
		
		

		// Rows are offsets: the year row is year − currentYear, and the month and day rows are
		// value − 1. For example, a date two years ahead on month 3, day 15 gives rows 2, 2 and
		// 14.
		yearWheel.setCurrentItem(initialDate[0] - currentYear);
		monthWheel.setCurrentItem(initialDate[1] - 1);
		dayWheel.setCurrentItem(initialDate[2] - 1);
		// -1 means no initial value; the defaults are start 09, end 21 and minutes 0.
		if (initialHour != -1) {
			hourWheel.setCurrentItem(initialHour);
		}else {
			hourWheel.setCurrentItem(9);
		}
		if (initialMinute != -1) {
			minuteWheel.setCurrentItem(initialMinute);
		}else {
			minuteWheel.setCurrentItem(0);
		}
		if (initialEndHour != -1) {
			endHourWheel.setCurrentItem(initialEndHour);
		}else {
			endHourWheel.setCurrentItem(21);
		}
		if (initialEndMinute != -1) {
			endMinuteWheel.setCurrentItem(initialEndMinute);
		}else {
			endMinuteWheel.setCurrentItem(0);
		}

		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);
		hourWheel.setVisibleItems(7);
		minuteWheel.setVisibleItems(7);
		endHourWheel.setVisibleItems(7);
		endMinuteWheel.setVisibleItems(7);
		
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

	/**
	 * Shared by all seven configured wheels; it acts only when scrolling finishes.
	 */
	OnWheelScrollListener changeListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView w) {
		}

		@Override
		public void onScrollingFinished(WheelView w) {
			int yearDate = yearWheel.getCurrentItem() + currentYear;
			// After a year or month change, the day wheel gets a new 1..days adapter and the day
			// row is clamped to its last row. For example, day 31 (row 30) followed by a 30-day
			// month gives min(30, 29) = 29, the 30th.
			if (w == yearWheel || w == monthWheel) {
				int days = getDaysInMonth(yearDate, monthWheel.getCurrentItem() + 1);
				int day = Math.min(dayWheel.getCurrentItem(), days - 1);
				NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, days, "%02d");
				dayAdapter.setLabel("日");
				dayWheel.setViewAdapter(dayAdapter);
				dayWheel.setCurrentItem(day);
			}
			String dayDateStr = yearDate + "-" + (monthWheel.getCurrentItem() + 1 < 10 ? "0" + (monthWheel.getCurrentItem() + 1) : monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1 < 10 ? "0" + (dayWheel.getCurrentItem() + 1) : dayWheel.getCurrentItem() + 1);
			String timeDate = dayDateStr + "\t" + hourWheel.getCurrentItem() + ":" + minuteWheel.getCurrentItem();
			// Equal start and end hours move the end one later: 09 and 09 become 09 and 10, and a
			// start of 23 pushes the end to 24, its last row.
			if (hourWheel.getCurrentItem() == endHourWheel.getCurrentItem()) {
				endHourWheel.setCurrentItem(endHourWheel.getCurrentItem() + 1);
			}
			// Only hours are written, zero-padded, with minutes fixed at 00: start row 9 and end
			// row 21 give "09:00~21:00".
			selectedTime = (hourWheel.getCurrentItem() < 10 ? "0" + hourWheel.getCurrentItem() : hourWheel.getCurrentItem()) + ":" + "00" + "~" + 
					(endHourWheel.getCurrentItem() < 10 ? "0" + endHourWheel.getCurrentItem() : endHourWheel.getCurrentItem()) + ":" + "00";
		}
	};
}
