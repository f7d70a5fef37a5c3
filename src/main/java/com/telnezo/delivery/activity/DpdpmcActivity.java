/*
 * Screen for editing a store name that arrives in the "dpmc_tv" extra and goes back as "name" with
 * result code 100. After each change the watcher strips disallowed characters from only the
 * inserted span, keeps the surrounding text and shows a toast. A clear button empties the field
 * and is visible only while the field has text. The back key and the header back button prompt
 * before leaving only when the trimmed text differs from the original.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.DialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DpdpmcActivity extends BaseActivity {

	EditText editText;

	Button clearButton;

	/**
	 * Allowed set: CJK ideographs, ASCII letters, digits and underscore; the whole name must
	 * match, at least one character.
	 */
	private final String allowedRegex = "^[\u4e00-\u9fa5_a-zA-Z0-9]+$";

	String originalName;

	Pattern allowedPattern = Pattern.compile(allowedRegex);

	@Override
	public void initData() {

	}

	int maxLength = 200;

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_dpmc);
		tv_header_text.setText("修改店铺名称");
		iv_share_tv.setVisibility(View.VISIBLE);
		iv_share_tv.setText("完成");
		editText = (EditText) findViewById(R.id.searchEditText);

		originalName = getIntent().getStringExtra("dpmc_tv");
		editText.setText(originalName);
		clearButton = (Button) findViewById(R.id.button_clear);
		showInput(editText);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& !originalName.equals(editText.getText().toString().trim())) {
			DialogUtils.showDialogWithExit(DpdpmcActivity.this, "退出此次编辑？",
					"退出此次编辑？", "是", "否");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setListener() {
		img_header_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!originalName.equals(editText.getText().toString().trim())) {
					DialogUtils.showDialogWithExit(DpdpmcActivity.this,
							"退出此次编辑？", "退出此次编辑？", "是", "否");
				} else {
					finish();
				}
			}
		});
		// Clearing fires the watcher with empty text, which skips filtering, and afterTextChanged
		// then hides this button.
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
		// 注册输入框变化监听器
		editText.addTextChangedListener(textWatcher);
		iv_share_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The name is trimmed before the check, so a name of only spaces is rejected.
				if (editText.getText().toString() == null
						|| "".equals(editText.getText().toString().trim())) {
					DialogUtils.showToast("还没填写店名呢~");
					return;
				} else {
					Intent intent = getIntent();
					intent.putExtra("name", editText.getText().toString());
					setResult(100, intent);
					finish();
				}

			}
		});

	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			String inputText = s.toString();
			Matcher matcher = allowedPattern.matcher(inputText);

			// Text that is blank after trimming skips filtering, so spaces alone are not stripped
			// until other text is present.
			if (!matcher.matches() && !"".equals(inputText.trim())) {
				// 文字不合法，恢复旧的字符
				String inserted = inputText.substring(start, start + count)
						.replaceAll("[^\u4e00-\u9fa5_a-zA-Z0-9]", "");
				// Example: "ab" plus "!" typed at start 2, count 1, gives inserted "", so the text
				// becomes "ab" and the caret goes to min(2+0, 2) = 2. This setText re-enters the
				// watcher.
				editText.setText(inputText.substring(0, start) + inserted
						+ inputText.substring(start + count));
				// When the rebuilt text is blank, the caret is left where setText placed it.
				if (!"".equals(editText.getText().toString().trim())) {
					// 设置光标位置到输入位置之后
					editText.setSelection(Math.min(start + inserted.length(),
							editText.getText().toString().length()));
				}

				DialogUtils.showToast("不支持此符号输入");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after any filtering, so the button's visibility follows the final text.
			if (editText.getText().toString() != null
					&& !editText.getText().toString().equals("")) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.INVISIBLE);
			}
		}
	};

}
