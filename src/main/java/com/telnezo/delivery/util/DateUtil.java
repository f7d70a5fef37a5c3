/*
 * Formats server timestamps for display and reads today's date from the server. The timestamp
 * methods pass their input through toMillis, so seconds and milliseconds both work. format builds
 * a new SimpleDateFormat with Locale.CHINA on each call, in the device's default time zone.
 */
package com.telnezo.delivery.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类。服务器的时间戳为秒（也接受毫秒）
 */
public class DateUtil {

	/** 备货用时超过此时长显示"超时" */
	private static final long DURATION_LIMIT = 60 * 60 * 1000L;

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** 秒 -> 毫秒；已是毫秒的值不变 */
	private static long toMillis(long time) {
		// Values below 10^11 are taken as seconds, so 1,500 becomes 1,500,000 ms; 200,000,000,000
		// is taken as milliseconds and returned unchanged.
		return time < 100000000000L ? time * 1000 : time;
	}

	/** 今天，如 "03月08日" */
	public static String currentMonthDay() {
		return format("MM月dd日", System.currentTimeMillis());
	}

	/**
	 * 从服务器取当前日期（"MM月dd日"），取不到时用本机时间。需在子线程调用
	 */
	public static String fetchNetworkDate() {
		long now = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					System.getProperty("delivery.server", "http://127.0.0.1:8080")).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();
			// getDate reads the reply's Date header and returns 0 when there is none, and that
			// falls back to the local clock just like a failed connection.
			now = conn.getDate();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format("MM月dd日", now > 0 ? now : System.currentTimeMillis());
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String formatDateTime(long time) {
		return format("yyyy-MM-dd HH:mm", toMillis(time));
	}

	/** 时间戳 -> "yyyy-MM-dd"；空值返回今天，非数字原样返回 */
	public static String formatDate(String time) {
		String t = time == null ? "" : time.trim();
		if (t.isEmpty()) {
			return format("yyyy-MM-dd", System.currentTimeMillis());
		}
		// A digit string too long for a long makes parseLong throw NumberFormatException.
		return t.matches("\\d+") ? format("yyyy-MM-dd", toMillis(Long.parseLong(t))) : t;
	}

	/** "今天 HH:mm" / "明天 HH:mm" / "MM-dd HH:mm" */
	public static String formatRelativeTime(long time) {
		long millis = toMillis(time);
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long today = day.getTimeInMillis();
		day.add(Calendar.DAY_OF_MONTH, 1);
		long tomorrow = day.getTimeInMillis();
		day.add(Calendar.DAY_OF_MONTH, 1);
		// today is the current local midnight, tomorrow is the next one, and day has moved on to
		// the midnight after that, so each branch tests a half-open one-day range.
		if (millis >= today && millis < tomorrow) {
			return "今天 " + formatTimeOfDay(time);
		} else if (millis >= tomorrow && millis < day.getTimeInMillis()) {
			return "明天 " + formatTimeOfDay(time);
		}
		return format("MM-dd HH:mm", millis);
	}

	/** "HH:mm" */
	public static String formatTimeOfDay(long time) {
		return format("HH:mm", toMillis(time));
	}

	/**
	 * 配送时间是否还未到（即预约单）
	 */
	public static boolean hasTimeRemaining(long deliverydate) {
		return toMillis(deliverydate) > System.currentTimeMillis();
	}

	/**
	 * 备货用时 "用时：mm:ss"，超过一小时返回"超时"
	 */
	public static String formatDuration(long millis) {
		if (millis < 0) {
			millis = 0;
		}
		if (millis >= DURATION_LIMIT) {
			return "超时";
		}
		long seconds = millis / 1000;
		// For example, 125,000 ms gives 125 s and "用时：02:05"; the minutes never exceed 59 because
		// an hour or more returned earlier.
		return String.format(Locale.CHINA, "用时：%02d:%02d", seconds / 60, seconds % 60);
	}
}
