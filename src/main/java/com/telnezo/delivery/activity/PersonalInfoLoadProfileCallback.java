/*
 * Loads the user's profile for the personal info screen. onStart shows a transparent progress
 * dialog, creating it only once. onSuccess builds a new UserInfo from the response (bank card
 * fields from the first deliveryBank entry, plus image, name and phone) and shows the image, name
 * and phone. onFailure shows the default image and a failure marker in the phone field. Both
 * success and failure close the progress dialog at the end.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.UserInfo;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoLoadProfileCallback extends RequestCallBack<String> {

	final PersonalInfo activity;

	PersonalInfoLoadProfileCallback(PersonalInfo personalInfo) {
		this.activity = personalInfo;
	}

	@SuppressLint("NewApi")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		JSONObject json;
		try {
			// A body that cannot be parsed becomes an empty JSONObject, so succ reads as "" and
			// the parseResult path below runs instead of an exception escaping.
			json = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			json = new JSONObject();
		}
		// succ "2" shows the server's msg and skips parsing and the view update; the progress
		// dialog is still closed at the end.
		if (json.optString("succ").equals("2")) {
			this.activity.toastShow(json.optString("msg"));
		} else {
			// A null payload leads to the toast below, and userInfo keeps its earlier value; if
			// that value is not null, the views are filled from it again.
			String data = JsonUtils.parseResult(result, this.activity);
			if (data != null) {
				try {
					// A fresh UserInfo for each response, so values from an earlier load are not
					// carried over.
					this.activity.userInfo = new UserInfo();
					JSONObject json2 = new JSONObject(data);
					// optJSONArray is checked first because getJSONArray throws when the key is
					// missing or not an array; an empty array leaves every bank field unset.
					if (json2.optJSONArray("deliveryBank") != null) {
						JSONArray array = json2.getJSONArray("deliveryBank");
						if (array.length() >= 1) {
							// Only the first card is read, and it stays on the activity as
							// jsonBank.
							this.activity.jsonBank = (JSONObject) array.get(0);
							// optString gives "" for a missing key, so a missing or empty
							// bankcardid is stored as "" and any other value is copied as it is;
							// every field below follows the same rule.
							String value = this.activity.jsonBank.optString("bankcardid");
							if (value == null || value.isEmpty()) {
								this.activity.userInfo.setCardId("");
							} else {
								this.activity.userInfo.setCardId(this.activity.jsonBank.optString("bankcardid"));
							}
							value = this.activity.jsonBank.optString("bankcard");
							if (value == null || value.isEmpty()) {
								this.activity.userInfo.setBankcard("");
							} else {
								this.activity.userInfo.setBankcard(this.activity.jsonBank.optString("bankcard"));
							}
							value = this.activity.jsonBank.optString("bankcardname");
							if (value == null || value.isEmpty()) {
								this.activity.userInfo.setBankcardname("");
							} else {
								this.activity.userInfo.setBankcardname(this.activity.jsonBank.optString("bankcardname"));
							}
							value = this.activity.jsonBank.optString("bankcardnumber");
							if (value == null || value.isEmpty()) {
								this.activity.userInfo.setBankcardnumber("");
							} else {
								this.activity.userInfo.setBankcardnumber(this.activity.jsonBank.optString("bankcardnumber"));
							}
							value = this.activity.jsonBank.optString("bankcardphonenumber");
							if (value == null || value.isEmpty()) {
								this.activity.userInfo.setBankcardphonenumber("");
							} else {
								this.activity.userInfo.setBankcardphonenumber(this.activity.jsonBank.optString("bankcardphonenumber"));
							}
							// The server's bankname is stored as the bank.
							value = this.activity.jsonBank.optString("bankname");
							if (value == null || value.isEmpty()) {
								this.activity.userInfo.setBank("");
							} else {
								this.activity.userInfo.setBank(this.activity.jsonBank.optString("bankname"));
							}
							// bankimg is stored as the bank logo.
							value = this.activity.jsonBank.optString("bankimg");
							if (value == null || value.isEmpty()) {
								this.activity.userInfo.setBankLogo("");
							} else {
								this.activity.userInfo.setBankLogo(this.activity.jsonBank.optString("bankimg"));
							}
							// The entry's id is stored as the bank image id.
							value = this.activity.jsonBank.optString("id");
							if (value == null || value.isEmpty()) {
								this.activity.userInfo.setBankImgId("");
							} else {
								this.activity.userInfo.setBankImgId(this.activity.jsonBank.optString("id"));
							}
						}
					}
					String value = json2.optString("userimage");
					if (value == null || value.isEmpty()) {
						this.activity.userInfo.setUserimage("");
					} else {
						this.activity.userInfo.setUserimage(json2.optString("userimage"));
					}
					value = json2.optString("username");
					if (value == null || value.isEmpty()) {
						this.activity.userInfo.setUsername("");
					} else {
						this.activity.userInfo.setUsername(json2.optString("username"));
					}
					value = json2.optString("phonenumber");
					if (value == null || value.isEmpty()) {
						this.activity.userInfo.setPhonenumber("");
					} else {
						this.activity.userInfo.setPhonenumber(json2.optString("phonenumber"));
					}
					// The raw status string is kept on the activity, not in userInfo; a missing
					// key gives "".
					this.activity.isRenZheng = json2.optString("status");
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			} else {
				this.activity.toastShow(json.optString("msg"));
			}
			BitmapUtils bitmapUtils = new BitmapUtils(this.activity);
			if (this.activity.userInfo != null) {
				// An empty image URL falls back to the bundled image drawable.
				if (!TextUtils.isEmpty(this.activity.userInfo.getUserimage())) {
					bitmapUtils.display(this.activity.headerImageView, this.activity.userInfo.getUserimage());
				} else {
					this.activity.headerImageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.image));
				}
				this.activity.userName.setText(this.activity.userInfo.getUsername());
				this.activity.userPhoneNum.setText(this.activity.userInfo.getPhonenumber());
			}
		}
		// Runs for every success branch, including succ "2".
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		// The dialog is created on the first load and reused later; when it already exists it is
		// only shown again if it is hidden.
		if (this.activity.progressDialog == null) {
			this.activity.progressDialog = new Dialog(this.activity, R.style.TRANSDIALOG);
			this.activity.progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent_white);
			this.activity.progressDialog.setContentView(R.layout.trans_dialog);
			this.activity.progressDialog.show();
		} else if (!this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.show();
		}
		super.onStart();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		this.activity.toastShow("获取数据失败,请您检查网络连接或稍后再试");
		this.activity.headerImageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.image));
		// On failure the phone field shows the failure marker, and the name field keeps its
		// previous text.
		this.activity.userPhoneNum.setText(PersonalInfo.DATA_LOAD_FAILED_LOGO);
	}
}
