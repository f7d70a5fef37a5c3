/*
 * Lets the user edit a shop address made of a province/city/district region, a chosen place line
 * and a free-text detail line. The region starts from launch-intent extras or saved prefs. The
 * place row opens DpdpAddressAddActivity for a result. That reply, or a later onNewIntent,
 * overwrites the coordinates, place and region. The region views open an AddressPickerPopup that
 * writes straight into them. The done button checks both lines and sends the joined address,
 * coordinates and region to DpgliActivity, while back asks for confirmation if the place or detail
 * differs from the values captured at start.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.AddressPickerPopup;
import com.telnezo.delivery.util.DialogUtils;
import com.telnezo.delivery.util.PrefsUtil;

import java.util.regex.Pattern;

public class DpdpAddressActivity extends BaseActivity{

	/**
	 * 搜索区域
	 */
	LinearLayout selectAddressLayout;
	TextView selectAddressText;

    EditText detailAddressEdit;

	TextView provinceText;
	TextView cityText;
	TextView districtText;
	/**
	 * Held as strings because they are only forwarded as String extras; a missing double extra
	 * defaults to 0, which becomes "0.0".
	 */
	String latitude,longitude;
	/**
	 * Baseline for the unsaved-changes check on back; getStringExtra can put null here, so both
	 * back handlers turn null into "" before comparing.
	 */
	String originalAddress = "";
	String originalDetail = "";

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_dpdz);
		tv_header_text.setText("店铺地址");
		iv_share_tv.setVisibility(View.VISIBLE);
		iv_share_tv.setText("完成");

		selectAddressLayout = (LinearLayout) findViewById(R.id.select_address_ll);
		selectAddressText = (TextView) findViewById(R.id.select_address_tv);

        detailAddressEdit = (EditText)findViewById(R.id.detail_address);
        
        provinceText = (TextView) findViewById(R.id.id_province);
        cityText = (TextView) findViewById(R.id.id_city);
		districtText = (TextView)findViewById(R.id.id_district);
		
		Intent intent = getIntent();
		// Coordinates come in as doubles but are stored as text in latitude/longitude for the done
		// handler.
		double cenLat = intent.getDoubleExtra("latitude", 0);
		double cenLong = intent.getDoubleExtra("longitude", 0);
		latitude = String.valueOf(cenLat);
		longitude = String.valueOf(cenLong);

		String address = intent.getStringExtra("address");
        String detail = intent.getStringExtra("addresdetail");
		String province = intent.getStringExtra("province");
		String city = intent.getStringExtra("city");
		String district = intent.getStringExtra("dist");
		
		// Any Beijing value is mapped to fixed city / district names
		if(!TextUtils.isEmpty(city)) {
			String v = city;
			if(city.contains("北京")) {
				v = "北京市";
			}
			cityText.setText(v);
		}

		if(!TextUtils.isEmpty(district)) {
			String v = district;
			if(district.contains("北京")) {
				v = "海淀区";
			}
			districtText.setText(v);
		}

		// When the province extra is empty, all three saved prefs are used instead, and any
		// non-empty saved city or district replaces what the intent just set. Only the saved
		// district gets the Beijing mapping; saved province and city are shown as stored.
		if(!TextUtils.isEmpty(province)) {
			String v = province;
			if(province.contains("北京")) {
				v = "北京市";
			}
			provinceText.setText(v);
		} else {
			String p = (String)PrefsUtil.getPref(this, "province", "");
			String c = (String)PrefsUtil.getPref(this, "city", "");
			String d = (String)PrefsUtil.getPref(this, "district", "");

			if(!TextUtils.isEmpty(p)) {
				provinceText.setText(p);
			}
			if(!TextUtils.isEmpty(c)) {
				cityText.setText(c);
			}
			if(!TextUtils.isEmpty(d)) {
				String v = d;
				if(d.contains("北京")) {
					v = "海淀区";
				}
				districtText.setText(v);
			}
		}
		// Captured before the watcher is attached and before any user edit, so it reflects exactly
		// what the screen was opened with.
		originalAddress = address;
        originalDetail = detail;
        if (TextUtils.isEmpty(detail) == false){
            detailAddressEdit.setText(detail);
            // Moves the cursor to the end so typing appends to the prefilled detail instead of
            // inserting at position 0.
            if (detail.length() >= 1){
                detailAddressEdit.setSelection(detail.length());
            }
        }
        // Reverts any edit that leaves the detail text failing isAllowedInput, restoring the text
        // seen just before the change.
        detailAddressEdit.addTextChangedListener(new TextWatcher() {
            private String lastText = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every change, including the revert's own setText, so lastText always
                // holds the text just prior to the current change.
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String currentText = detailAddressEdit.getText().toString();

                boolean ok = isAllowedInput(currentText);
                // The empty check is needed because the pattern requires at least one character:
                // deleting everything would otherwise fail the match and be undone.
                if (!TextUtils.isEmpty(currentText) && !ok) {
                    DialogUtils.showToast("不支持该字符");
                    // Calling setText here re-enters this watcher with the earlier, previously
                    // accepted text, so the nested check passes and no further revert happens.
                    detailAddressEdit.setText(lastText);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
		// Only a non-empty address replaces the layout's placeholder text; the darker colour marks
		// it as a real selection.
		if(!TextUtils.isEmpty(address)) {
			selectAddressText.setText(address);
			selectAddressText.setTextColor(Color.parseColor("#333333"));
		}
	}

	@Override
	public void initData() {
		selectAddressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the region currently shown so the place search starts from it; request
				// code 0 is what onActivityResult checks for.
				Intent intent = new Intent(DpdpAddressActivity.this, DpdpAddressAddActivity.class);
				intent.putExtra("city",cityText.getText().toString());
				intent.putExtra("dist",districtText.getText().toString());
				intent.putExtra("province",provinceText.getText().toString());
				startActivityForResult(intent, 0);
			}});
	}

	void showAddressPicker() {
		// The popup receives the three region views and the place text view, and writes the user's
		// choice into them directly.
		AddressPickerPopup popup = new AddressPickerPopup(this, provinceText, cityText, districtText, true, selectAddressText);
		// Window alpha is set to fully opaque both before showing and on dismiss, so the activity
		// stays undimmed either way.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
		popup.setAnimationStyle(R.style.AnimBottom);
		popup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with a non-null reply is handled; result code is not checked.
		// Missing coordinates fall back to 0 and become "0.0".
		if(requestCode == 0 && data != null) {
			double cenLat = data.getDoubleExtra("latitude", 0);
			double cenLong = data.getDoubleExtra("longitude", 0);
			latitude = String.valueOf(cenLat);
			longitude = String.valueOf(cenLong);
			
			// The picked place arrives under "title", unlike onNewIntent and the launch intent
			// which use "address".
			String address = data.getStringExtra("title");
			selectAddressText.setText(address);
			selectAddressText.setTextColor(Color.parseColor("#333333"));

			String province = data.getStringExtra("province");
			String city = data.getStringExtra("city");
			String district = data.getStringExtra("dist");
			if(!TextUtils.isEmpty(city)) {
				String v = city;
				if(city.contains("北京")) {
					v = "北京市";
				}
				cityText.setText(v);
			}

			if(!TextUtils.isEmpty(district)) {
				String v = district;
				if(district.contains("北京")) {
					v = "海淀区";
				}
				districtText.setText(v);
			}

			if(!TextUtils.isEmpty(province)) {
				String v = province;
				if(province.contains("北京")) {
					v = "北京市";
				}
				provinceText.setText(v);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// getStringExtra may have left null, and equals on null would throw, so both baselines
			// become "" first.
			originalAddress = (originalAddress == null) ? "" : originalAddress;
			originalDetail = (originalDetail == null) ? "" : originalDetail;
			// While the place text still shows the pick prompt, nothing counts as edited and back
			// proceeds normally.
			if(!selectAddressText.getText().toString().trim().contains("请选择小区")) {

				// Current values are trimmed before comparison; returning true consumes the back
				// key so the activity stays until the dialog is answered.
				if(!originalAddress.equals(selectAddressText.getText().toString().trim()) || !originalDetail.equals(detailAddressEdit.getText().toString().trim())) {
					DialogUtils.showDialogWithExit(this,"退出此次编辑？", "退出此次编辑？", "是", "否");
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Mirrors onActivityResult but reads the place from "address"; region values go through
		// the same Beijing mapping.
		double cenLat = intent.getDoubleExtra("latitude", 0);
		double cenLong = intent.getDoubleExtra("longitude", 0);
		latitude = String.valueOf(cenLat);
		longitude = String.valueOf(cenLong);

		String address = intent.getStringExtra("address");
		selectAddressText.setText(address);
		selectAddressText.setTextColor(Color.parseColor("#333333"));

		String province = intent.getStringExtra("province");
		String city = intent.getStringExtra("city");
		String district = intent.getStringExtra("dist");
		if(!TextUtils.isEmpty(city)) {
			String v = city;
			if(city.contains("北京")) {
				v = "北京市";
			}
			cityText.setText(v);
		}

		if(!TextUtils.isEmpty(district)) {
			String v = district;
			if(district.contains("北京")) {
				v = "海淀区";
			}
			districtText.setText(v);
		}

		if(!TextUtils.isEmpty(province)) {
			String v = province;
			if(province.contains("北京")) {
				v = "北京市";
			}
			provinceText.setText(v);
		}
		super.onNewIntent(intent);
	}

	@Override
	public void setListener() {
		// All three region views open the same picker, which edits province, city and district
		// together.
		provinceText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddressPicker();
			}
		});
		cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddressPicker();
			}
		});
		districtText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddressPicker();
			}
		});

		img_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rules as onKeyDown: the prompt still showing exits at once, any difference
				// from the baseline asks first, otherwise it closes.
				originalAddress = (originalAddress == null) ? "" : originalAddress;
				originalDetail = (originalDetail == null) ? "" : originalDetail;
				if(selectAddressText.getText().toString().trim().contains("请选择小区")) {
					finish();
					return;
				}
				if(!originalAddress.equals(selectAddressText.getText().toString().trim()) || !originalDetail.equals(detailAddressEdit.getText().toString().trim())) {
					DialogUtils.showDialogWithExit(DpdpAddressActivity.this,"退出此次编辑？", "退出此次编辑？", "是", "否");
				} else {
					finish();
				}
			}
		});
		iv_share_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: place chosen first, then a non-blank detail; each failure
				// shows a toast and keeps the screen open.
				if(selectAddressText.getText().toString().contains("请选择小区")) {
					DialogUtils.showToast("请选择小区,或者大厦");
					return;
				}
				String detail = detailAddressEdit.getText().toString();
				if(detail == null || "".equals(detail.trim())) {
					DialogUtils.showToast("请输入详细的地址");
					return;
				}
				Intent intent = new Intent(DpdpAddressActivity.this, DpgliActivity.class);
				// Place and detail are joined with "--", e.g. place "Tower A" and detail "Floor 3"
				// give "Tower A--Floor 3"; the detail is sent untrimmed.
				intent.putExtra("address",selectAddressText.getText().toString() + "--" + detail);
				intent.putExtra("latitude",latitude);
				intent.putExtra("longitude",longitude);
				intent.putExtra("province",provinceText.getText().toString());
				intent.putExtra("city",cityText.getText().toString());
				intent.putExtra("dist",districtText.getText().toString());
				startActivity(intent);
				// Finishing here removes this screen from the back stack, so leaving DpgliActivity
				// does not return to the editor.
				finish();
			}});

	}


    private final String addressRegex = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    private Pattern addressPattern = Pattern.compile(addressRegex);


    private TextWatcher detailWatcher = new TextWatcher() {
        int cursorPosition;
        String previousText;
        boolean suppressWatcher;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!suppressWatcher) {
                cursorPosition = detailAddressEdit.getSelectionEnd();
                previousText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (!suppressWatcher) {
                if (count >= 3) {

                    String currentText = s.toString();
                    if (!detailCharPattern.matcher(currentText).matches()) {
                        suppressWatcher = true;
                        detailAddressEdit.setText(previousText);

                        detailAddressEdit.invalidate();
                        detailAddressEdit.setSelection(previousText.length());
                        DialogUtils.showToast("不支持此符号输入");
                    }
                }
            } else {
                suppressWatcher = false;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * One or more ASCII letters, digits, CJK ideographs U+4E00–U+9FA5, Unicode punctuation, curly
     * quotes or whitespace. With matches() the whole string must fit, so "3号楼, 2F" passes while
     * "Room $5" fails, because $ is a currency symbol rather than punctuation.
     */
    private final String detailCharRegex = "[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”\\s]+$";
    Pattern detailCharPattern = Pattern.compile(detailCharRegex);

    /**
     * Returns false for the empty string, since the pattern needs at least one character.
     */
    public boolean isAllowedInput(String text) {
	    return detailCharPattern.matcher(text).matches();
    }
}
