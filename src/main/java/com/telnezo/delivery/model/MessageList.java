/*
 * Parses a JSON array string into Message objects, reading each element's content and
 * creationDate.
 */
package com.telnezo.delivery.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageList {
	public static ArrayList<Message> MessageList ;
	public MessageList(String msg) throws JSONException {
		// Each construction replaces this static list, so every reader sees the most recently
		// parsed array; an empty or missing key skips that setter call.
		MessageList = new ArrayList<Message>();
		JSONArray jArray = new JSONArray(msg);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject json_data = jArray.getJSONObject(i);

			Message m = new Message();
			if (!TextUtils.isEmpty(json_data.optString("content"))) {
				m.setContent(json_data.optString("content"));
			}
			if (!TextUtils.isEmpty(json_data.optString("creationDate"))) {
				m.setDateTime(json_data.optString("creationDate"));
			}
			MessageList.add(m);
		}
	}
}
