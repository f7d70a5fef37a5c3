/*
 * Screen for editing a store announcement that arrives in the "dpgg_tv" extra and goes back as
 * "gg" with result code 200. A text watcher checks the whole text after each change against the
 * allowed pattern. When the text fails, it puts back the text captured just before the change. The
 * back key and the header back button both compare the trimmed text with the original. They show
 * an exit-confirmation dialog only when the two differ, and otherwise just finish.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.DialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 店铺公告
 * 
 */
public class DpdpggActivity extends BaseActivity {

	EditText editText;

	/**
	 * Starting text; compared with the trimmed edit, so added leading or trailing spaces alone
	 * never trigger the exit prompt.
	 */
	String originalText;

	@Override
	public void initData() {

	};

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_dpgg);
		tv_header_text.setText("店铺公告");
		iv_share_tv.setVisibility(View.VISIBLE);
		iv_share_tv.setText("完成");
		editText = (EditText) findViewById(R.id.searchEditText);
		originalText = getIntent().getStringExtra("dpgg_tv");
		editText.setText(originalText);
		showInput(editText);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& !originalText.equals(editText.getText().toString().trim())) {
			DialogUtils.showDialogWithExit(DpdpggActivity.this, "退出此次编辑？",
					"退出此次编辑？", "是", "否");
			// Returning true consumes the back press, so the activity stays open while the dialog
			// is showing.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setListener() {
		editText.addTextChangedListener(textWatcher);
		img_header_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!originalText.equals(editText.getText().toString().trim())) {
					DialogUtils.showDialogWithExit(DpdpggActivity.this,
							"退出此次编辑？", "退出此次编辑？", "是", "否");
				} else {
					finish();
				}
			}
		});
		iv_share_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The emptiness check uses the untrimmed text, so an announcement of only spaces
				// is accepted and returned.
				if ("".equals(editText.getText().toString())) {
					DialogUtils.showToast("请设置公告！");
				} else {
					Intent intent = getIntent();
					intent.putExtra("gg", editText.getText().toString());
					setResult(200, intent);
					finish();
				}
			}
		});
	}

	/**
	 * One or more ASCII letters, digits, CJK ideographs, punctuation, curly quotes or whitespace;
	 * matches() requires the entire text to fit.
	 */
	private final String allowedRegex = "[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”\\s]+$";
	private Pattern allowedPattern = Pattern.compile(allowedRegex);

	public boolean isValidText(String inputText) {
		Matcher matcher = allowedPattern.matcher(inputText);
		return matcher.matches();
	}

	private TextWatcher textWatcher = new TextWatcher() {

		// Full text from just before the latest change, used as the restore point.
		private String previousText = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// 记录之前的文本内容
			previousText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			String newText = editText.getText().toString();
			boolean isValid = isValidText(newText);

			// 如果新的文本不符合要求，恢复之前的文本内容
			if (!TextUtils.isEmpty(newText) && !isValid) {
				DialogUtils.showToast("不支持此符号输入");
				// setText fires this watcher again with the restored text, and beforeTextChanged
				// records it as the new restore point.
				editText.setText(previousText);
				// Restoring the text moves the caret, so it is placed back at the end.
				editText.setSelection(editText.length());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
