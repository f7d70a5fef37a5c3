/*
 * Maps each backend action to one call of DeliveryApi.post, passing the action name, a JSON body,
 * null and the callback. Some methods forward a JSON string built by the caller; others build the
 * body with DeliveryApi.json from alternating keys and values. The two getTagGoods overloads
 * differ only in the page argument's type. Passing "2" picks the String version, which sends tagid
 * and pageno. Passing 2 picks the int version, which also sends candidates true.
 */
package com.telnezo.delivery.net;

import static com.telnezo.delivery.api.DeliveryApi.json;
import static com.telnezo.delivery.api.DeliveryApi.post;

import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 店铺标签、促销、开店接口; 与 DeliveryApi 同一种请求方式
 */
public class ApiClient {
	/**
	 * Created once when the class loads; every caller of getInstance shares it.
	 */
	private static final ApiClient instance = new ApiClient();

	public static ApiClient getInstance() {
		return instance;
	}

	/**
	 * Sends an empty string as the body, not an empty JSON object.
	 */
	public void getTagList(RequestCallBack<String> cb) { post("getTagList", "", null, cb); }
	public void updateTagOrder(String json, RequestCallBack<String> cb) { post("updateTagOrder", json, null, cb); }
	/** 标签内的商品 */
	public void getTagGoods(String tagId, String page, RequestCallBack<String> cb) { post("getTagGoods", json("tagid", tagId, "pageno", page), null, cb); }
	/** 可加入标签的在售商品 (isexist 标出已在标签内的) */
	public void getTagGoods(String tagId, int page, RequestCallBack<String> cb) { post("getTagGoods", json("tagid", tagId, "pageno", page, "candidates", true), null, cb); }
	public void getGoodsList(int page, RequestCallBack<String> cb) { post("getGoodsList", json("pageno", page), null, cb); }
	/**
	 * searchGoods and searchTagGoods both send key and pageno; only searchTagGoods adds tagid.
	 */
	public void searchGoods(String key, int page, RequestCallBack<String> cb) { post("searchGoods", json("key", key, "pageno", page), null, cb); }
	public void searchTagGoods(String key, int page, String tagId, RequestCallBack<String> cb) { post("searchTagGoods", json("key", key, "pageno", page, "tagid", tagId), null, cb); }
	public void addTagProducts(String json, RequestCallBack<String> cb) { post("addTagProducts", json, null, cb); }
	public void createTag(String tagName, RequestCallBack<String> cb) { post("createTag", json("tagname", tagName), null, cb); }
	/** 标签内置顶 */
	public void takeOffShelf(String json, RequestCallBack<String> cb) { post("takeOffShelf", json, null, cb); }
	/** 从标签中移除 */
	public void deleteProduct(String json, RequestCallBack<String> cb) { post("deleteProduct", json, null, cb); }
	public void getGoodsTag(int page, RequestCallBack<String> cb) { post("getGoodsTag", json("pageno", page), null, cb); }
	public void getRedProductList(String json, RequestCallBack<String> cb) { post("getRedProductList", json, null, cb); }
	public void batchPutOnShelf(String json, RequestCallBack<String> cb) { post("batchPutOnShelf", json, null, cb); }
	public void uploadCertificate(String base64Image, int type, RequestCallBack<String> cb) { post("uploadCertificate", json("img", base64Image, "type", type), null, cb); }
	public void submitOpenShop(String json, RequestCallBack<String> cb) { post("submitOpenShop", json, null, cb); }
}
