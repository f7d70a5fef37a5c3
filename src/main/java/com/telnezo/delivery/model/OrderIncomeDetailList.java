/*
 * Turns a JSON array string into a list of OrderIncomeDetail objects, one per array element and in
 * array order. The constructor does all the work, so the public list is already filled once the
 * object exists. A string that is not a JSON array makes the JSONArray constructor throw
 * JSONException to the caller.
 */
package com.telnezo.delivery.model;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类说明:提现列表
 */
public class OrderIncomeDetailList {
	/**
	 * The constructor fills this list and callers read it directly; an empty JSON array leaves it
	 * empty.
	 */
	public ArrayList<OrderIncomeDetail> orderIncomeDetailList = new ArrayList<OrderIncomeDetail>();

	@SuppressLint("NewApi")
	public OrderIncomeDetailList(String json) throws JSONException {
		JSONArray listArray = new JSONArray(json);
		for (int i = 0; i < listArray.length(); i++) {
			JSONObject listJson = listArray.optJSONObject(i);
			OrderIncomeDetail orderIncomeDetail = new OrderIncomeDetail();
			
			// Each key is copied only when it is present, not JSON null and not empty. When a key
			// is skipped its setter is never called, so that OrderIncomeDetail field keeps its
			// default.
			if(listJson.optString("liushuihao")!=null
					&&!listJson.isNull("liushuihao")&&!listJson.optString("liushuihao").isEmpty()){
				orderIncomeDetail.setCashNum(listJson.optString("liushuihao"));
			}
			if(listJson.optString("creationDate")!=null
					&&!listJson.isNull("creationDate")&&!listJson.optString("creationDate").isEmpty()){
				orderIncomeDetail.setCreationDate(listJson.optString("creationDate"));
			}
			if(listJson.optString("tixianmoney")!=null
					&&!listJson.isNull("tixianmoney")&&!listJson.optString("tixianmoney").isEmpty()){
				orderIncomeDetail.setDeposit(listJson.optString("tixianmoney"));
			}
			if(listJson.optString("detail")!=null
					&&!listJson.isNull("detail")&&!listJson.optString("detail").isEmpty()){
				orderIncomeDetail.setDetail(listJson.optString("detail"));
			}
			if(listJson.optString("shouxumoney")!=null
					&&!listJson.isNull("shouxumoney")&&!listJson.optString("shouxumoney").isEmpty()){
				orderIncomeDetail.setShouxumoney(listJson.optString("shouxumoney"));
			}
			
			// Every element adds one entry, even one with all five keys skipped, so the list size
			// equals the array length.
			orderIncomeDetailList.add(orderIncomeDetail);

		}

	}
}
