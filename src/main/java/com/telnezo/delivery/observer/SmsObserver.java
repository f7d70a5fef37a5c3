/*
 * Reacts to a change in the SMS content provider by reading the newest inbox message. When the
 * message body holds a standalone run of 4 to 6 digits, it posts that run into the code input. The
 * handler given to the constructor receives the onChange calls and also runs the text update.
 */
package com.telnezo.delivery.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信，自动填写收到的验证码
 */
public class SmsObserver extends ContentObserver {
	private final Activity activity;
	private final Handler handler;
	private final EditText codeInput;

	public SmsObserver(Activity activity, Handler handler, EditText codeInput) {
		super(handler);
		this.activity = activity;
		this.handler = handler;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			// Rows are sorted by date descending, so the first row is the newest message; an empty
			// inbox or a null cursor fills in nothing.
			if (cursor != null && cursor.moveToFirst()) {
				// The lookarounds keep the match out of longer numbers: "code 1234567" matches
				// nothing, and "code 12345, valid 5 min" gives 12345.
				Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(cursor.getString(0));
				if (matcher.find()) {
					final String code = matcher.group();
					handler.post(new Runnable() {
						@Override
						public void run() {
							codeInput.setText(code);
							codeInput.setSelection(code.length());
						}
					});
				}
			}
		} catch (Exception e) {
			// 无读短信权限或无短信应用时不自动填写
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
