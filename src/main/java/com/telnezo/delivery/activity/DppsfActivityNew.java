/*
 * Lets the user set a per-order delivery fee and an optional free-delivery threshold, inflating
 * activity_psf_new. initView turns the "runrules" and "freerules" extras into field text by
 * cutting their last two characters, then adds watchers that disable the free-delivery checkbox,
 * threshold field and rule row whenever the fee is empty or starts with "0". setListener wires the
 * rule-row toggle and the Done button, which writes "psf" and "mj" with "00" appended into the
 * launching intent and finishes with result code 200.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.DialogUtils;

public class DppsfActivityNew extends BaseActivity {
	EditText feeEdit;
	EditText freeThresholdEdit;
	private TextView ruleText;
	CheckBox freeCheckBox;
	private TextView label1, label2;
	LinearLayout ruleLayout;
	TextView thresholdHint;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_psf_new);
		tv_header_text.setText("配送费");
		iv_share_tv.setVisibility(View.VISIBLE);
		iv_share_tv.setText("完成");

		feeEdit = (EditText) findViewById(R.id.dpglpsf_tv);
		String string2 = feeEdit.getText().toString();
		// Moves the cursor to the end of the fee field's preset text.
		feeEdit.setSelection(string2.length());
		freeThresholdEdit = (EditText) findViewById(R.id.dpglpsf_tv1);

		thresholdHint = (TextView) findViewById(R.id.gouman_tv);
		ruleLayout = (LinearLayout) findViewById(R.id.linearLayout_view1);
		Intent intent = getIntent();
		String mj = intent.getStringExtra("freerules");
		String psf = intent.getStringExtra("runrules");
		// Prefill needs at least three characters and a value other than "0"; "2000" shows as "20"
		// in both field and hint. This runs before any watcher is attached.
		if (!TextUtils.isEmpty(mj) && mj.length() >= 3 && !"0".equals(mj)) {
			String freeAmount = mj.substring(0, mj.length() - 2);
			freeThresholdEdit.setText(freeAmount);
			freeThresholdEdit.setSelection(freeAmount.length());
			thresholdHint.setText("购物满" + freeAmount + "元免收配送费");
			thresholdHint.setVisibility(View.VISIBLE);
		} else {
			thresholdHint.setVisibility(View.INVISIBLE);
		}
		// The fee is trimmed the same way, e.g. "500" becomes "5"; shorter values are left out.
		if (!TextUtils.isEmpty(psf) && psf.length() >= 3) {
			String feeAmount = psf.substring(0, psf.length() - 2);
			feeEdit.setText(feeAmount);
			feeEdit.setSelection(feeAmount.length());
		}
		feeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
									  int count) {
				String tmpfee = feeEdit.getText().toString();
				// An empty fee or a leading zero means no fee, so the free-delivery controls are
				// unchecked, cleared, hidden and disabled.
				if (tmpfee.startsWith("0") || "".equals(tmpfee)) {
					freeCheckBox.setChecked(false);
					// 选择框禁用
					freeCheckBox.setEnabled(false);
					// 输入框禁用
					freeThresholdEdit.setEnabled(false);
					// 清空输入框
					freeThresholdEdit.setText("");
					thresholdHint.setVisibility(View.INVISIBLE);
					// 选择框禁用
					ruleLayout.setEnabled(false);
					// Cutting the last character rejects digits after a leading zero: typing "07"
					// yields "0", and the nested watcher call sees length 1 and changes nothing.
					if (tmpfee.length() >= 2) {
						String subTmpfee = tmpfee.substring(0,
								tmpfee.length() - 1);
						feeEdit.setText(tmpfee.substring(0, tmpfee.length() - 1));
						feeEdit.setSelection(subTmpfee.length());
					}
				} else {
					// Once the fee is valid, the threshold field's enabled state mirrors the
					// checkbox.
					if (freeCheckBox.isChecked()) {
						freeThresholdEdit.setEnabled(true);
					} else {
						freeThresholdEdit.setEnabled(false);
					}
					freeCheckBox.setEnabled(true);
					ruleLayout.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		freeThresholdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	String tmpfree = freeThresholdEdit.getText().toString();
				// A threshold with a leading zero after trimming is cleared whole; the nested call
				// with empty text just hides the hint, otherwise the hint shows the trimmed
				// amount.
				if (s.toString().trim().startsWith("0") || "".equals(tmpfree)) {
					if (!"".equals(tmpfree)) {
						freeThresholdEdit.setText("");
					}
					thresholdHint.setVisibility(View.INVISIBLE);
				} else {
					thresholdHint.setVisibility(View.VISIBLE);
					thresholdHint.setText("购物满" + s.toString().trim() + "元免收配送费");
				}
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
		label1 = (TextView) findViewById(R.id.text_view1);
		label2 = (TextView) findViewById(R.id.text_view11);
		// 多选框
		freeCheckBox = (CheckBox) findViewById(R.id.group_statu_checkbox1);
		// This test has no length floor and also treats "-1" as no rule, so it can check the box
		// for values the prefill skipped.
		if (!TextUtils.isEmpty(mj) && !"0".equals(mj) && !"-1".equals(mj)) {
			freeCheckBox.setChecked(true);
			// 打开配送费多选框
			freeCheckBox.setEnabled(true);
			// 可输入
			freeThresholdEdit.setEnabled(true);
			// 打开配送费规则选择框
			ruleLayout.setEnabled(true);
		} else {
			// 禁用输入框
			freeThresholdEdit.setEnabled(false);
			// 清空输入框
			freeThresholdEdit.setText("");
			// Without a free rule, the rule row and checkbox open only for a non-empty fee rule
			// other than "0".
			if (!TextUtils.isEmpty(psf) && !"0".equals(psf)) {
				// 打开配送费规则选择
				ruleLayout.setEnabled(true);
				// 打开配送费多选框
				freeCheckBox.setEnabled(true);
			} else {
				ruleLayout.setEnabled(false);
				// 禁用配送费多选框
				freeCheckBox.setEnabled(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 writes the returned "name" into the fee field, which runs the fee
		// watcher; data-less results are ignored.
		if (data != null) {
			String msg = data.getStringExtra("name");
			switch (requestCode) {
			case 1:
				feeEdit.setText(msg);
				break;
			case 2:
				ruleText.setText(msg);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setListener() {
		ruleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String orgpsf = feeEdit.getText().toString().trim();
				// The toggle is blocked for a fee starting with "0", but not for an empty fee.
				if ("0".equals(orgpsf) || orgpsf.startsWith("0"))
					return;
				if (freeCheckBox.isChecked()) {
					// 如果已经选中状态，改为未选中状态，并且清空输入框
					freeCheckBox.setChecked(false);
					freeThresholdEdit.setFocusable(false);
					freeThresholdEdit.setFocusableInTouchMode(false);
					freeThresholdEdit.setText("");
					freeThresholdEdit.setEnabled(false);
				} else {
					freeCheckBox.setChecked(true);
					// Focusability must be restored before requestFocus or the request has no
					// effect.
					freeThresholdEdit.setFocusableInTouchMode(true);
					freeThresholdEdit.setFocusable(true);
					freeThresholdEdit.requestFocus();
					freeThresholdEdit.setHint("未设置");
					freeThresholdEdit.setEnabled(true);
				}
			}
		});
		iv_share_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tmpfee = feeEdit.getText().toString();
				if (TextUtils.isEmpty(tmpfee)) {
					DialogUtils.showToast("请设置每单收取配送费金额！！！");
					return;
				}
				// A fee of "0", ignoring spaces, first asks for confirmation; the listener then
				// saves with the captured fee.
				if ("0".equals(tmpfee.trim())) {
					DialogUtils.showDialogWithListener(DppsfActivityNew.this, "配送费设置为0元时，店铺全场免配送费哦",
							new DialogInterface.OnClickListener() {
						private final String feeValue= tmpfee;
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String tmpfree = freeThresholdEdit.getText().toString();
									Intent intent = getIntent();
									if ("0".equals(feeValue)) {
										intent.putExtra("psf", "0");
									} else {
										intent.putExtra("psf", feeValue + "00");
									}
									if (!TextUtils.isEmpty(tmpfree) && !tmpfree.startsWith("0")) {
										intent.putExtra("mj", tmpfree + "00");
									}
									setResult(200, intent);
									finish();
								}
							}, "保存信息", "去修改");
				} else {
					String tmpfree = freeThresholdEdit.getText().toString();
					Intent intent = getIntent();
					// Save rule: exactly "0" is stored as "0", any other fee gets "00" appended,
					// e.g. "5" becomes "500".
					if ("0".equals(tmpfee)) {
						intent.putExtra("psf", "0");
					} else {
						intent.putExtra("psf", tmpfee + "00");
					}
					// "mj" is set only for a non-empty threshold without a leading zero; the
					// reused launching intent carries its original extras back too.
					if (!TextUtils.isEmpty(tmpfree) && !tmpfree.startsWith("0")) {
						intent.putExtra("mj", tmpfree + "00");
					}
					setResult(200, intent);
					finish();
				}
			}
		});
	}

}
