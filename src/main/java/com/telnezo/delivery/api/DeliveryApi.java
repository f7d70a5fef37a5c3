/*
 * Client for the delivery server. Each public method names a server action and ends in post, which
 * builds a multipart form and sends it with xUtils HttpUtils to the base URL plus that action
 * name. Request bodies are either JSON strings built by the caller or built here by json from
 * key-value pairs. Results reach the caller as raw response text through a RequestCallBack. The
 * AjaxCallback overloads go through ajax instead, which parses the body into a ServerRet. The
 * shared instance holds no per-call state, and post and json can also be called statically.
 */
package com.telnezo.delivery.api;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.model.ServerRet;
import com.telnezo.delivery.util.PrefsUtil;

import java.io.File;

/**
 * 配送端接口: 每个方法 POST {delivery.server}/{方法名}, 表单字段 json + userid + token (上传时另有 file)
 */
public class DeliveryApi {
	/** 分享给顾客的订单跟踪页 */
	public static String deliverUrl = "http://weixin.deliveryshop.example/appweb/jmsphp/psy/deliver.php";
	/**
	 * Created when the class loads; it has no instance fields, so it only groups the endpoint
	 * methods.
	 */
	private static final DeliveryApi instance = new DeliveryApi();

	public static DeliveryApi getInstance() {
		return instance;
	}

	/** 发送请求; 登录信息取自登录时保存的 userid / token */
	public static void post(String method, String json, String file, RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		// A null or empty body is sent as "{}", so endpoints called with "" still receive a JSON
		// object.
		params.addBodyParameter("json", json == null || json.length() == 0 ? "{}" : json);
		// Credentials are read from preferences on every call and default to an empty string, so a
		// call made before login sends empty values. String.valueOf turns whatever is stored into
		// text.
		params.addBodyParameter("userid", String.valueOf(PrefsUtil.getPref(DeliveryApplication.getInstance(), "userid", "")));
		params.addBodyParameter("token", String.valueOf(PrefsUtil.getPref(DeliveryApplication.getInstance(), "token", "")));
		// Only the upload methods pass a path; the file then travels as an extra part of the same
		// form.
		if (file != null) params.addBodyParameter("file", new File(file));
		// The base URL comes from the JVM system property delivery.server and defaults to the
		// loopback address on port 8080; for example, action "login" posts to that base followed
		// by "/login". A new HttpUtils is created for every request.
		new HttpUtils().send(HttpMethod.POST, System.getProperty("delivery.server", "http://127.0.0.1:8080") + "/" + method, params, callBack);
	}

	/** 由键值对拼出请求 JSON */
	public static String json(Object... kv) {
		JsonObject o = new JsonObject();
		// Arguments alternate key and value: json("pid", "12", "redprice", 850) gives
		// {"pid":"12","redprice":850}. Values pass through Gson, so numbers stay numbers and
		// strings stay strings. A non-String key throws ClassCastException, and an odd number of
		// arguments throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
		return o.toString();
	}

	/**
	 * Adapts xUtils' string callback to androidquery's AjaxCallback. The action name is passed
	 * where AjaxCallback expects a URL, and the response body is parsed with Gson into a
	 * ServerRet.
	 */
	private void ajax(final String method, String json, final AjaxCallback<ServerRet> cb) {
		post(method, json, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Status 200 "OK" is made up here for every response that xUtils reports as a
				// success; it is not read from the reply.
				cb.callback(method, new Gson().fromJson(info.result, ServerRet.class), new AjaxStatus(200, "OK"));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the callback gets a null ServerRet, plus the xUtils exception code
				// and message as its status.
				cb.callback(method, null, new AjaxStatus(error.getExceptionCode(), msg));
			}
		});
	}

	// 登录与个人信息
	public void sendAuthCode(String json, RequestCallBack<String> cb) { post("sendAuthCode", json, null, cb); }
	public void login(String json, RequestCallBack<String> cb) { post("login", json, null, cb); }
	public void getDeliverProfile(String json, RequestCallBack<String> cb) { post("getDeliverProfile", json, null, cb); }
	public void modifyUserProfile(String json, RequestCallBack<String> cb) { post("modifyUserProfile", json, null, cb); }
	public void newIdCardQuery(String json, RequestCallBack<String> cb) { post("newIdCardQuery", json, null, cb); }
	/**
	 * The three ID-card uploads send an empty body, which post turns into "{}", with the image at
	 * path as the file part.
	 */
	public void uploadCardPositive(String path, RequestCallBack<String> cb) { post("uploadCardPositive", "", path, cb); }
	public void uploadCardReverse(String path, RequestCallBack<String> cb) { post("uploadCardReverse", "", path, cb); }
	public void uploadCardBody(String path, RequestCallBack<String> cb) { post("uploadCardBody", "", path, cb); }
	public void getStaffStatus(String json, RequestCallBack<String> cb) { post("getStaffStatus", json, null, cb); }
	public void updateGps(String json, RequestCallBack<String> cb) { post("updateGps", json, null, cb); }
	public void searchArea(String district, String latitude, String longitude, RequestCallBack<String> cb) {
		// District and coordinates are sent as JSON strings, not numbers.
		post("searchArea", json("district", district, "latitude", latitude, "longitude", longitude), null, cb);
	}
	public void uploadRegistrationId(String json, RequestCallBack<String> cb) { post("uploadRegistrationId", json, null, cb); }
	public void queryStartState(String json, RequestCallBack<String> cb) { post("queryStartState", json, null, cb); }
	/**
	 * Takes no parameters; the body goes out as "{}".
	 */
	public void queryBusinessCircle(RequestCallBack<String> cb) { post("queryBusinessCircle", "", null, cb); }
	/**
	 * The chosen circle's id and name are sent under the keys bcid and bcname.
	 */
	public void chooseBusinessCircle(String bcid, String bcname, RequestCallBack<String> cb) { post("chooseBusinessCircle", json("bcid", bcid, "bcname", bcname), null, cb); }

	// 订单
	public void getNoOrderOne(RequestCallBack<String> cb) { post("getNoOrderOne", "", null, cb); }
	public void getNoOrder(String json, RequestCallBack<String> cb) { post("getNoOrder", json, null, cb); }
	public void getOrderDetails(String json, RequestCallBack<String> cb) { post("getOrderDetails", json, null, cb); }
	public void grabOrder(String json, RequestCallBack<String> cb) { post("grabOrder", json, null, cb); }
	public void getDeliveryOrder(String json, RequestCallBack<String> cb) { post("getDeliveryOrder", json, null, cb); }
	public void getOrderNumber(String json, RequestCallBack<String> cb) { post("getOrderNumber", json, null, cb); }
	public void modifyOrderState(String json, RequestCallBack<String> cb) { post("modifyOrderState", json, null, cb); }
	/**
	 * The keys sent are lowercase: orderid and confirmcode.
	 */
	public void confirmDelivery(String orderid, String confirmCode, RequestCallBack<String> cb) { post("confirmDelivery", json("orderid", orderid, "confirmcode", confirmCode), null, cb); }
	public void cancelDelivererOrder(String json, RequestCallBack<String> cb) { post("cancelDelivererOrder", json, null, cb); }
	public void putOrder(String json, RequestCallBack<String> cb) { post("putOrder", json, null, cb); }
	public void queryOrderList(String pageno, String pagesize, long date, RequestCallBack<String> cb) {
		// pageno and pagesize are strings but date is a long, so the body looks like
		// {"pageno":"1","pagesize":"20","date":1700000000}.
		post("queryOrderList", json("pageno", pageno, "pagesize", pagesize, "date", date), null, cb);
	}
	public void queryOrderDetail(String orderid, RequestCallBack<String> cb) { post("queryOrderDetail", json("orderid", orderid), null, cb); }

	// 商品
	public void querySale(String json, RequestCallBack<String> cb) { post("querySale", json, null, cb); }
	public void queryShopCategory(String json, RequestCallBack<String> cb) { post("queryShopCategory", json, null, cb); }
	public void queryDown(String pageno, RequestCallBack<String> cb) { post("queryDown", json("pageno", pageno), null, cb); }
	/**
	 * The id is sent under categoryid, the same key that queryCategoryThreeProduct uses.
	 */
	public void queryCategoryTwoProducts(String categoryTwoId, RequestCallBack<String> cb) { post("queryCategoryTwoProducts", json("categoryid", categoryTwoId), null, cb); }
	public void queryCategoryThreeProduct(String categoryId, String pageno, RequestCallBack<String> cb) {
		post("queryCategoryThreeProduct", json("categoryid", categoryId, "pageno", pageno), null, cb);
	}
	/**
	 * pageno is an int here and so becomes a JSON number, while queryDown and searchCount send it
	 * as a string.
	 */
	public void searchFuzzyProduct(String name, int pageno, RequestCallBack<String> cb) { post("searchFuzzyProduct", json("pname", name, "pageno", pageno), null, cb); }
	public void searchCount(String pageno, RequestCallBack<String> cb) { post("searchCount", json("pageno", pageno), null, cb); }
	public void querySaomaProduct(String json, RequestCallBack<String> cb) { post("querySaomaProduct", json, null, cb); }
	public void productUp(String json, RequestCallBack<String> cb) { post("productUp", json, null, cb); }
	/**
	 * productUp and productDown each come in two forms: the RequestCallBack form receives raw
	 * text, and the AjaxCallback form receives a parsed ServerRet through ajax. removeProduct
	 * exists only in the second form.
	 */
	public void productUp(String json, AjaxCallback<ServerRet> cb) { ajax("productUp", json, cb); }
	public void productDown(String json, RequestCallBack<String> cb) { post("productDown", json, null, cb); }
	public void productDown(String json, AjaxCallback<ServerRet> cb) { ajax("productDown", json, cb); }
	public void removeProduct(String json, AjaxCallback<ServerRet> cb) { ajax("removeProduct", json, cb); }
	/**
	 * The product image at imgPath goes out as the file part next to the JSON fields.
	 */
	public void uploadProduct(String json, String imgPath, RequestCallBack<String> cb) { post("uploadProduct", json, imgPath, cb); }
	/**
	 * redprice is an int sent as a JSON number; GoodReddetailActivity passes it in cents, for
	 * example 850 for 8.50 yuan.
	 */
	public void setRedProduct(String pid, int redprice, RequestCallBack<String> cb) { post("setRedProduct", json("pid", pid, "redprice", redprice), null, cb); }

	// 店铺
	public void getShopInfo(String json, RequestCallBack<String> cb) { post("getShopInfo", json, null, cb); }
	public void saveShopInfo(String json, RequestCallBack<String> cb) { post("saveShopInfo", json, null, cb); }
	/**
	 * The phone number is sent under phonenumber; verifyCode adds the code under authcode.
	 */
	public void sendSmsCode(String phone, RequestCallBack<String> cb) { post("sendSmsCode", json("phonenumber", phone), null, cb); }
	public void verifyCode(String phone, String code, RequestCallBack<String> cb) { post("verifyCode", json("phonenumber", phone, "authcode", code), null, cb); }

	// 收入, 提现, 银行卡
	public void queryOrderMoney(String json, RequestCallBack<String> cb) { post("queryOrderMoney", json, null, cb); }
	/**
	 * The four income queries send only pageno, as a JSON number.
	 */
	public void queryGoodsMoney(int page, RequestCallBack<String> cb) { post("queryGoodsMoney", json("pageno", page), null, cb); }
	public void queryDeliveryMoney(int page, RequestCallBack<String> cb) { post("queryDeliveryMoney", json("pageno", page), null, cb); }
	public void queryButieMoney(int page, RequestCallBack<String> cb) { post("queryButieMoney", json("pageno", page), null, cb); }
	public void queryOtherMoney(int page, RequestCallBack<String> cb) { post("queryOtherMoney", json("pageno", page), null, cb); }
	public void queryWithdrawRecords(String json, RequestCallBack<String> cb) { post("queryWithdrawRecords", json, null, cb); }
	public void checkBank(String json, RequestCallBack<String> cb) { post("checkBank", json, null, cb); }
	public void newBindBank(String json, RequestCallBack<String> cb) { post("newBindBank", json, null, cb); }
	public void updateBindBank(String json, RequestCallBack<String> cb) { post("updateBindBank", json, null, cb); }

	// 消息, 评论, 邀请, 反馈
	public void getMesCenter(RequestCallBack<String> cb) { post("getMesCenter", "", null, cb); }
	/**
	 * Like getMesCenter, sends an empty body, which becomes "{}".
	 */
	public void getBanner(RequestCallBack<String> cb) { post("getBanner", "", null, cb); }
	public void getReview(String json, RequestCallBack<String> cb) { post("getReview", json, null, cb); }
	public void submitReview(String json, RequestCallBack<String> cb) { post("submitReview", json, null, cb); }
	public void writeInviterInfo(String json, RequestCallBack<String> cb) { post("writeInviterInfo", json, null, cb); }
	/**
	 * The invitation and top-up lists page with an int pageno, as the income lists do.
	 */
	public void queryYaoqingDelivery(int page, RequestCallBack<String> cb) { post("queryYaoqingDelivery", json("pageno", page), null, cb); }
	public void queryYaoqingCustomer(int page, RequestCallBack<String> cb) { post("queryYaoqingCustomer", json("pageno", page), null, cb); }
	public void queryChongzhiMoney(int page, RequestCallBack<String> cb) { post("queryChongzhiMoney", json("pageno", page), null, cb); }
	public void submitQuestion(String json, RequestCallBack<String> cb) { post("submitQuestion", json, null, cb); }
}
