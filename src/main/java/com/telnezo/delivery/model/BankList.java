/*
 * Turns a JSON array string into Bank objects, one per array element, collected in the public
 * bankList field.
 */
package com.telnezo.delivery.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankList {
	public ArrayList<Bank> bankList = new ArrayList<Bank>();

	/**
	 * Throws JSONException if the text is not a JSON array or an element is not an object, so a
	 * partly built list is never returned.
	 */
	@SuppressLint("NewApi")
	public BankList(String orderlist)throws JSONException {
			JSONArray jArray = new JSONArray(orderlist);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				
				Bank bank = new Bank();
				// An empty or missing key skips its setter and leaves that field null; for
				// example, [{"bankname":"X"}] gives one Bank named X with a null ID and logo.
				if (!TextUtils.isEmpty(json_data.optString("checkbank"))) {
					bank.setBankid(json_data.optString("checkbank"));
				}
				if (!TextUtils.isEmpty(json_data.optString("bankname"))) {
					bank.setBankName(json_data.optString("bankname"));
				}
				if (!TextUtils.isEmpty(json_data.optString("bankimg"))) {
					bank.setBankLogo(json_data.optString("bankimg"));
				}
				bankList.add(bank);
			}
	}

}
