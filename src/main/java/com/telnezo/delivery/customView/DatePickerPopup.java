/*
 * Popup with year, month and day wheels for picking a date between a start date and today, both
 * given and returned as yyyy-MM-dd text. The constructor parses the start and preselected dates,
 * reads today from Calendar, builds the wheels and moves them onto the preselected date through
 * updateDays. Ranges shrink at the edges: the start year begins at the start month, the current
 * year ends at the current month, and the start and current months are cut at the start day and
 * today. When any wheel stops scrolling, the ranges are rebuilt and the result is written to the
 * public selectedDate.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapters.NumericWheelAdapter;
import com.telnezo.deliver.R;

import java.util.Calendar;

public class DatePickerPopup extends PopupWindow {
    /**
     * 选中的日期，格式 yyyy-MM-dd
     */
    public String selectedDate;

    private Context context;

    private View contentView;

    private LayoutInflater inflater;

    public TextView confirmButton;  // 确定 按钮

    /**
     * Today's year, 1-based month and day, read once in setupWheels; the wheel ranges never pass
     * them while this popup exists.
     */
    private int currentYear;

    int currentMonth;

    private int currentDay;

    /**
     * Parsed from startDate; the year wheel starts here, so a year is startYear plus the year
     * index.
     */
    int startYear;

    /**
     * defaultYear, defaultMonth and defaultDay come from the selectedDate passed in and only
     * position the wheels at construction.
     */
    private int defaultMonth;

    WheelView yearWheel, monthWheel, dayWheel;

    /**
     * First selectable day of the start month; day wheels for that month begin at it, which shifts
     * their indexes.
     */
    int startDay;

    private String startDate;

    private int defaultDay;
    int startMonth;

    private int defaultYear;

    /**
     * One listener shared by all three wheels; it acts only when scrolling finishes, not while it
     * is under way.
     */
    OnWheelScrollListener changeListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The month is read with a startMonth offset before refreshWheels and again with
            // firstMonth(year) after it, because refreshWheels may replace the month adapter and
            // move or clamp its index.
            int year = startYear + yearWheel.getCurrentItem();
            int month = startMonth + monthWheel.getCurrentItem();
            int day = dayWheel.getCurrentItem() + 1;
            refreshWheels(year, month, wheel);
            month = firstMonth(year) + monthWheel.getCurrentItem();
            int maxDays = daysInMonth(year, month);
            // Clamps the day when the new month is shorter: day 31 moved into a 30-day month
            // becomes index 29, that is day 30.
            if (maxDays < day) {
                dayWheel.setCurrentItem(maxDays - 1);
            }
            // Turns the day index back into a day of the month: in the start month of the start
            // year the wheel begins at startDay, so index 2 with startDay 15 gives 17; elsewhere
            // it is index + 1.
            int selectDay = 1;
            if (startMonth < month && month <= currentMonth) {
                selectDay = dayWheel.getCurrentItem() + 1;
            }else if(startMonth == month && year == startYear){
                selectDay = dayWheel.getCurrentItem() + startDay;
            }else{
                selectDay = dayWheel.getCurrentItem() + 1;
            }
            // Month and day below 10 are zero-padded, so month 5 and day 3 are written as 05 and
            // 03.
            selectedDate = year + "-" + (month < 10 ? ("0" + month) : month) + "-"
                    + (selectDay < 10 ? "0" + selectDay : selectDay);

        }
    };

    /**
     * initDate has to run before initViews, since building the wheels reads the parsed start and
     * default values.
     */
    public DatePickerPopup(Context context, String startDate, String selectedDate) {
        super();
        this.context = context;
        this.startDate = startDate;
        this.selectedDate = selectedDate;
        initDate();
        initViews();
    }

    private void initDate() {
        // Fixed substring offsets need both strings in yyyy-MM-dd form; a shorter string throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
        this.startYear = Integer.valueOf(startDate.substring(0, 4));
        this.startMonth = Integer.valueOf(startDate.substring(5, 7));
        this.startDay = Integer.valueOf(startDate.substring(8, 10));
        defaultYear = Integer.parseInt(selectedDate.substring(0, 4));
        defaultMonth = Integer.parseInt(selectedDate.substring(5, 7));
        defaultDay = Integer.parseInt(selectedDate.substring(8, 10));
    }

    private void updateDays(int initYear, int initMonth) {
        // 输入开始日期
        if (startYear == currentYear) {
            // When start and today share a year, the first day range starts at startDay unless the
            // start month lies after today's month.
            if (startMonth < currentMonth) {
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, startDay, daysInMonth(initYear, initMonth), "%02d");
                dayAdapter.setLabel("日");
                dayWheel.setViewAdapter(dayAdapter);
            } else if (startMonth == currentMonth) {
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, startDay, currentDay, "%02d");
                dayAdapter.setLabel("日");
                dayWheel.setViewAdapter(dayAdapter);
            } else {
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, daysInMonth(initYear, initMonth), "%02d");
                dayAdapter.setLabel("日");
                dayWheel.setViewAdapter(dayAdapter);
            }
            dayWheel.setCurrentItem(startDay - 1);
        } else if (startYear < currentYear) {
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, startDay, daysInMonth(initYear, initMonth), "%02d");
            dayAdapter.setLabel("日");
            dayWheel.setViewAdapter(dayAdapter);
        }

        // Passing monthWheel as the source makes refreshWheels, when start and current year match,
        // reset the day index (and in one case the month index) before the default day is applied
        // below.
        refreshWheels(defaultYear, defaultMonth, monthWheel);

        if (defaultYear == startYear && defaultMonth == startMonth) {
            // The start month's day wheel begins at startDay, so its index is the distance from
            // it: default day 18 with startDay 15 gives index 3; other months begin at 1, so day
            // 18 is index 17.
            dayWheel.setCurrentItem(defaultDay - startDay);
        } else {
            dayWheel.setCurrentItem(defaultDay - 1);
        }

        // From here the result is built as in changeListener: read year and month, clamp the day
        // and write selectedDate.
        int year = startYear + yearWheel.getCurrentItem();
        int month = firstMonth(year) + monthWheel.getCurrentItem();
        int day = dayWheel.getCurrentItem() + 1;
        int maxDays = daysInMonth(year, month);
        if (maxDays < day) {
            dayWheel.setCurrentItem(maxDays - 1);
        }
        int selectDay = 1;
        if (startMonth < month && month <= currentMonth) {
            selectDay = dayWheel.getCurrentItem() + 1;
        }else if(startMonth == month && year == startYear){
            selectDay = dayWheel.getCurrentItem() + startDay;
        }else{
            selectDay = dayWheel.getCurrentItem() + 1;
        }
        selectedDate = year + "-" + (month < 10 ? ("0" + month) : month) + "-"
                + (selectDay < 10 ? "0" + selectDay : selectDay);

    }

    /**
     * i and j only feed daysInMonth in the single-year branch; the year and month used for the
     * ranges come from the wheel positions.
     */
    final void refreshWheels(int i, int j, WheelView wheel) {
        int year = yearWheel.getCurrentItem() + startYear;
        int month = monthWheel.getCurrentItem() + startMonth;
        // With one selectable year the month adapter stays as built in setupWheels and only the
        // day range changes, cut at startDay in the start month and at currentDay in today's
        // month.
        if (currentYear == startYear) {
            if (month < currentMonth && month == startMonth) {
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, startDay, daysInMonth(i,
                        j), "%02d");
                dayAdapter.setLabel("日");
                dayWheel.setViewAdapter(dayAdapter);
                // The resets apply only when the month wheel triggered the call, so finishing a
                // scroll on the day wheel keeps its position.
                if (wheel == monthWheel) {
                    monthWheel.setCurrentItem(0);
                    dayWheel.setCurrentItem(0);
                }
            } else if (month == currentMonth && month == startMonth) {
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, startDay, currentDay,
                        "%02d");
                dayAdapter.setLabel("日");
                dayWheel.setViewAdapter(dayAdapter);
                if (wheel == monthWheel) {
                    dayWheel.setCurrentItem(0);
                }
            } else if (month < currentMonth && month != startMonth) {
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, daysInMonth(i,
                        j), "%02d");
                dayAdapter.setLabel("日");
                dayWheel.setViewAdapter(dayAdapter);
                if (wheel == monthWheel) {
                    dayWheel.setCurrentItem(0);
                }
            } else {
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, currentDay, "%02d");
                dayAdapter.setLabel("日");
                dayWheel.setViewAdapter(dayAdapter);
                if (wheel == monthWheel) {
                    dayWheel.setCurrentItem(0);
                }
            }
        } else {
            // With several years the month range for the chosen year is rebuilt and its index
            // clamped: moving to today's year with currentMonth 4 leaves months 1 to 4, so the
            // index is capped at 3.
            int firstMonth = firstMonth(year);
            int lastMonth = lastMonth(year);
            NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, firstMonth, lastMonth, "%02d");
            monthAdapter.setLabel("月");
            monthWheel.setViewAdapter(monthAdapter);
            monthWheel.setCurrentItem(Math.min(monthWheel.getCurrentItem(), lastMonth - firstMonth));
            month = firstMonth + monthWheel.getCurrentItem();
            // Days start at startDay only in the start month of the start year and end at
            // currentDay only in today's month of today's year, else they span the full month; the
            // day index is clamped the same way.
            int firstDay = year == startYear && month == startMonth ? startDay : 1;
            int lastDay = year == currentYear && month == currentMonth ? currentDay : daysInMonth(year, month);
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, firstDay, lastDay, "%02d");
            dayAdapter.setLabel("日");
            dayWheel.setViewAdapter(dayAdapter);
            dayWheel.setCurrentItem(Math.min(dayWheel.getCurrentItem(), lastDay - firstDay));
        }

    }


    // 开始年份从开始月份开始，当前年份到当前月份，中间年份 1-12 月
    final int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    final int lastMonth(int year) {
        return year == currentYear ? currentMonth : 12;
    }

    // 月份从1开始
    final int daysInMonth(int y, int m) {
        /** 每个月的天数 */
        int monthArray[] = {
                31,
                /* 闰月时的2月 */
                29,
                /* 正常时的2月 */
                28,
                31, 30, 31, 30, 31, 31, 30, 31, 30, 31
        };
        /** 是否闰年 */
        boolean isLeap;
        // A year counts as leap when it divides by 4, giving February 29 days, and any other
        // February 28; the long months get 31, the rest 30, and a month outside 1 to 12 also falls
        // through to 30.
        isLeap = (0 == (y % 4));
        if (isLeap == true && m == 2) {
            return monthArray[1];
        } else if (isLeap == false && m == 2) {
            return monthArray[2];

        } else if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10
                || m == 12) {
            return monthArray[0];
        } else if (m == 4 || m == 6 || m == 9 || m == 11) {
            return monthArray[4];
        }
        return monthArray[4];

    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.wheel_date_picker_order, null);
        ((TextView) contentView.findViewById(R.id.quxiao)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 初始化 控件
        yearWheel = (WheelView) contentView.findViewById(R.id.year);
        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        // confirmButton gets no listener in this class; it is public so the holder can attach one
        // and read selectedDate.
        confirmButton = (TextView) contentView.findViewById(R.id.queding);
        // Needs the three wheels found above.
        setupWheels();
    }

    /**
     * 初始化 滚轮对象
     */
    private void setupWheels() {
        // Calendar.MONTH is 0-based, hence the + 1; reading today here makes it available before
        // any month or day range is built.
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentDay = c.get(Calendar.DATE);
        // One entry per year from startYear to currentYear, so a year index is an offset from
        // startYear.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, startYear, currentYear);
        yearAdapter.setLabel("年");// 年份从开始年份到当前年份
        yearWheel.setViewAdapter(yearAdapter);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, firstMonth(defaultYear), lastMonth(defaultYear), "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        // 判断 当前 月份是否 大于 开始月份
        if (startMonth < currentMonth) {
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, daysInMonth(currentYear, currentMonth), "%02d");
            dayAdapter.setLabel("日");
            dayWheel.setViewAdapter(dayAdapter);
        } else {
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, currentDay, "%02d");
            dayAdapter.setLabel("日");
            dayWheel.setViewAdapter(dayAdapter);
        }

        // Zeroed first, then moved to the default offsets: default month 5 in a year whose first
        // month is 3 gives month index 2.
        yearWheel.setCurrentItem(0);
        monthWheel.setCurrentItem(0);
        dayWheel.setCurrentItem(0);

        int year = defaultYear - startYear;
        int month = defaultMonth - firstMonth(defaultYear);
        int day = defaultDay - startDay;
        yearWheel.setCurrentItem(year);
        monthWheel.setCurrentItem(month);
        // Sets the day range and position and rewrites selectedDate, so it is normalised before
        // any scroll happens.
        updateDays(startYear, startMonth);
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 设置 上拉框可以 获取焦点
        setFocusable(true);

        // Listeners are added last, after the wheels have been positioned.
        bindWheelListeners();
    }

    private void bindWheelListeners() {
        // 添加 滑动监听器
        yearWheel.addScrollingListener(changeListener);
        monthWheel.addScrollingListener(changeListener);
        dayWheel.addScrollingListener(changeListener);
    }
}
