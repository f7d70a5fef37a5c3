// Plain stand-in for the delivery backend: in-memory state seeded from stubs/server/seed.json, answers the app's DeliveryApi/ApiClient calls.
package com.telnezo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /{method} with form fields json, userid, token (multipart with a "file" part for uploads);
 * answers {"succ","msg","result"}. GET /img/.. serves images, GET /h5/.. message pages.
 * Tests: {@code BackendServer s = BackendServer.start();} (free loopback port, sets the system property
 * "delivery.server"), read state through {@link #db} / {@link #order}, {@link #product}, {@link #user}, {@link #shop},
 * SMS codes through {@link #lastSmsCode}, then {@code s.stop()}.
 */
public class BackendServer {
	static final Charset U = StandardCharsets.UTF_8, L = StandardCharsets.ISO_8859_1;
	static final Gson G = new Gson();
	static final Set<String> OPEN = Set.of("sendAuthCode", "login", "getBanner");
	static final Map<String, String> FLAGS = Map.of("queryGoodsMoney", "1", "queryDeliveryMoney", "2", "queryButieMoney", "3",
			"queryYaoqingDelivery", "4", "queryYaoqingCustomer", "5", "queryChongzhiMoney", "6", "queryOtherMoney", "7");
	/** amount field of a ledger row, by flag 1..7 */
	static final String[] AMOUNT = {"", "ordermoney", "deliverymoney", "sysmoney", "deposit", "customermoney", "customermoney", "deposit"};
	static final String[] CERTS = {"businessid", "taxregistration", "foodpermit", "liquorretail", "tobaccomonopoly", "healthpermit"};
	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
	public static BackendServer last;

	/** The whole state, shaped as seed.json: users, shops, categories, products, orders, ledger, tags, ... */
	public final JsonObject db;
	public final Map<String, String> smsCodes = new HashMap<>();
	public final Map<String, byte[]> images = new HashMap<>();
	public final String base;
	final HttpServer http;
	final Random rnd = new Random();
	int seq = 100;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	/** Starts on a free loopback port and points the app (system property delivery.server) at it. */
	public static BackendServer start() throws IOException {
		return start(0);
	}

	public static synchronized BackendServer start(int port) throws IOException {
		last = new BackendServer(port);
		System.setProperty("delivery.server", last.base);
		return last;
	}

	public void stop() {
		http.stop(0);
	}

	/** The code the SMS stand-in "sent" last to this phone (login code or notify-phone code). */
	public static String lastSmsCode(String phone) {
		return last.smsCodes.get(phone);
	}

	BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		// seeded "today" rows (now-N, N up to 2h) stay on today's date when the stand-in starts just after midnight
		long now = Math.max(now(), LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + 7200);
		String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), U).replace("\"/img/", "\"" + base + "/img/")
				.replace("\"/h5/", "\"" + base + "/h5/");
		seed = Pattern.compile("\"now([+-]\\d+)?\"").matcher(seed)
				.replaceAll(m -> "\"" + (now + (m.group(1) == null ? 0 : Long.parseLong(m.group(1)))) + "\"");
		db = JsonParser.parseString(seed).getAsJsonObject();
		for (JsonElement e : t("orders")) {
			fill(e.getAsJsonObject(), cfg().getAsJsonObject("order"));
			for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) // [pid, count] + the price when ordered
				if (i.getAsJsonArray().size() < 3) i.getAsJsonArray().add(n(product(i.getAsJsonArray().get(0).getAsString()), "pprice"));
		}
		for (JsonElement e : t("products")) fill(e.getAsJsonObject(), cfg().getAsJsonObject("product"));
		http.createContext("/", this::handle);
		http.start();
		System.out.println("[backend] delivery backend stand-in listening on " + base);
	}

	// ---------------------------------------------------------------- http

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8";
		byte[] body = ex.getRequestBody().readAllBytes(), out;
		int code = 200;
		if (path.startsWith("img/")) {
			out = images.getOrDefault(path, PNG);
			type = "image/png";
		} else if (path.startsWith("h5/")) {
			JsonObject msg = row("messages", "url", base + "/" + path);
			out = ("<html><body><h3>" + s(msg, "title") + "</h3><p>" + s(msg, "content") + "</p></body></html>").getBytes(U);
			type = "text/html; charset=utf-8";
		} else {
			Map<String, String> f = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), f);
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (ct.startsWith("multipart/")) multipart(ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), body, f, files);
			else form(new String(body, U), f);
			JsonObject r;
			try {
				r = call(path, f, files.get("file"));
			} catch (RuntimeException e) {
				e.printStackTrace();
				r = fail("参数错误: " + e);
			}
			if (r == null) {
				code = 404;
				r = fail("没有这个接口: " + path);
			}
			System.out.println("[backend] " + path + " " + f.getOrDefault("json", "") + " -> " + r.get("succ") + " " + r.get("msg"));
			out = r.toString().getBytes(U);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static void form(String s, Map<String, String> f) {
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), U), URLDecoder.decode(kv.substring(i + 1), U));
		}
	}

	static void multipart(String boundary, byte[] body, Map<String, String> f, Map<String, byte[]> files) {
		for (String part : new String(body, L).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find()) continue;
			String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (part.substring(0, h).contains("filename=")) files.put(m.group(1), v.getBytes(L));
			else f.put(m.group(1), new String(v.getBytes(L), U));
		}
	}

	/** Logs the phone in the way the app does (sendAuthCode, then login with the recorded code); returns the login result. */
	public synchronized JsonObject loginAs(String phone) {
		call("sendAuthCode", Map.of("json", obj("phonenumber", phone).toString()), null);
		return call("login", Map.of("json", obj("phonenumber", phone, "authcode", smsCodes.get(phone)).toString()), null).getAsJsonObject("result");
	}

	// ---------------------------------------------------------------- endpoints

	/** One API call: method name, form fields (json, userid, token), uploaded file or null. Null when there is no such method. */
	public synchronized JsonObject call(String m, Map<String, String> f, byte[] file) {
		JsonElement je = f.get("json") == null || f.get("json").isBlank() ? new JsonObject() : JsonParser.parseString(f.get("json"));
		JsonObject q = je.isJsonObject() ? je.getAsJsonObject() : new JsonObject(), u = null;
		for (JsonObject x : all("users", x -> true))
			if (!s(x, "token").isEmpty() && s(x, "token").equals(f.get("token")) && s(x, "userid").equals(f.get("userid"))) u = x;
		if (u == null && !OPEN.contains(m)) return env("2", "请您先登录", null);
		final String uid = s(u, "userid"), pid = s(q, "pid"), key = s(q, "key");
		final JsonObject shop = row("shops", "owner", uid), tag = tag(shop, s(q, "tagid"));
		final String sid = s(shop, "shopid");
		int pg = Math.max(1, n(q, "pageno"));
		JsonObject o = order(s(q, "orderid")), p = product(pid), st = o == null ? null : o.getAsJsonObject("status");
		if (p != null && !s(p, "shopid").equals(sid)) p = null;
		boolean mine = o != null && uid.equals(s(o, "courier")), locked = u != null && "true".equals(s(u, "locked"));
		Predicate<JsonObject> on = x -> "0".equals(s(x, "salestate")), hit = x -> s(x, "pname").contains(key) || s(o(x, "sku"), "barcode").contains(key);
		if (FLAGS.containsKey(m)) {
			String flag = FLAGS.get(m);
			return ok(arr(page(sorted(all("ledger", x -> uid.equals(s(x, "userid")) && flag.equals(s(x, "flag"))), "creationDate"), pg, 10)));
		}
		switch (m) {
		// ---- login and profile
		case "sendAuthCode":
		case "sendSmsCode": {
			String ph = s(q, "phonenumber");
			if (!ph.matches("1\\d{10}")) return fail("手机号码格式不正确");
			String c = String.format("%06d", rnd.nextInt(1000000));
			smsCodes.put(ph, c);
			System.out.println("[sms] " + ph + " <- " + c);
			return act("验证码已发送");
		}
		case "login": {
			String ph = s(q, "phonenumber");
			if (smsCodes.get(ph) == null || !smsCodes.get(ph).equals(s(q, "authcode"))) return fail("验证码错误");
			smsCodes.remove(ph);
			JsonObject x = user(ph);
			if (x == null) t("users").add(x = fill(obj("userid", next("u"), "phonenumber", ph), cfg().getAsJsonObject("user")));
			x.addProperty("token", Long.toHexString(rnd.nextLong()) + Long.toHexString(System.nanoTime()));
			JsonObject sh = row("shops", "owner", s(x, "userid"));
			return ok(obj("userid", s(x, "userid"), "token", s(x, "token"), "phonenumber", ph, "shopkeeper", sh == null ? "0" : "1",
					"ownshopstate", sh == null ? "1" : s(sh, "ownshopstate"), "inviterphonenumber", s(x, "inviterphonenumber"),
					"code", s(x, "district").isEmpty() && s(x, "bcid").isEmpty() ? "-1" : "0", "flag", ""));
		}
		case "getDeliverProfile": {
			JsonObject r = new JsonObject(), rev = new JsonObject(), bank = o(u, "bank");
			for (String k : "username phonenumber userimage status startstate ratepercent capturednum totalkm accountmoney availableaccount".split(" "))
				r.addProperty(k, s(u, k));
			String[] names = {"revenue", "countordermoney", "deliverymoney", "countsysmoney", null, "customermoney", "chongzhimoney", "othermoney"};
			for (int i = 0; i < names.length; i++) if (names[i] != null) rev.addProperty(names[i], "" + sum(uid, i == 0 ? null : "" + i));
			rev.addProperty("countdeliverymoney", s(rev, "deliverymoney"));
			rev.addProperty("tixianmoney", "" + all("withdrawals", x -> uid.equals(s(x, "userid"))).stream().mapToInt(x -> n(x, "tixianmoney")).sum());
			rev.addProperty("zhanghuzongemoney", s(u, "accountmoney"));
			rev.addProperty("zhanghuyue", s(u, "availableaccount"));
			r.addProperty("isbindbank", bank == null ? 0 : 1);
			r.add("deliverrevenue", rev);
			r.add("deliveryBank", bank == null ? new JsonArray() : arr(List.of(bank)));
			r.add("poundage", cfg().get("poundage"));
			return ok(r);
		}
		case "modifyUserProfile": {
			if (q.has("userimage")) {
				byte[] img = Base64.getMimeDecoder().decode(s(q, "userimage"));
				if (img.length == 0) return fail("上传头像失败");
				u.addProperty("userimage", store(img, "avatar"));
				return act("上传头像成功");
			}
			String name = s(q, "username").trim();
			if (name.isEmpty() || name.length() > 16) return fail("姓名不能为空且不超过16个字");
			u.addProperty("username", name);
			return act("保存姓名成功");
		}
		case "uploadCardPositive":
		case "uploadCardReverse":
		case "uploadCardBody": {
			if (file == null || file.length == 0) return fail("上传失败");
			if (o(u, "cards") == null) u.add("cards", new JsonObject());
			String url = store(file, "card");
			o(u, "cards").addProperty(m.substring(10), url);
			return ok(obj("code", 1, "url", url));
		}
		case "newIdCardQuery": {
			if (o(u, "cards") == null || o(u, "cards").size() < 3) return fail("请先上传三张身份证照片");
			if (s(q, "realname").isEmpty()) return fail("请填写真实姓名");
			if (!s(q, "idcard").matches("\\d{15}|\\d{17}[\\dXx]")) return fail("身份证号码格式不正确");
			u.addProperty("realname", s(q, "realname"));
			u.addProperty("idcard", s(q, "idcard"));
			if ("1".equals(s(u, "status"))) u.addProperty("status", "2");
			return act("身份信息上传成功");
		}
		case "getStaffStatus":
			if (locked) return fail("帐号被锁定,请联系客服");
			return ok(obj("status", s(u, "status"), "staffname", s(u, "realname").isEmpty() ? s(u, "username") : s(u, "realname")));
		case "updateGps":
		case "searchArea":
			Double.parseDouble(s(q, "latitude"));
			Double.parseDouble(s(q, "longitude"));
			u.add("gps", obj("latitude", s(q, "latitude"), "longitude", s(q, "longitude")));
			if (q.has("district")) u.addProperty("district", s(q, "district"));
			return act("");
		case "uploadRegistrationId":
			u.addProperty("registrationid", s(q, "registrationid"));
			return act("");
		case "queryStartState":
			if (n(q, "value") == 0) {
				if (locked) return env("1", "帐号被锁定,请联系客服", obj("status", s(u, "status")));
				if (!"0".equals(s(u, "status"))) return env("1", "认证未完成,不能开工", obj("status", s(u, "status")));
				u.addProperty("startstate", "0");
				return env("0", "开工成功", obj("time", s(cfg(), "startTime")));
			}
			if (!all("orders", x -> uid.equals(s(x, "courier")) && open(x)).isEmpty()) return fail("您还有未完成订单");
			u.addProperty("startstate", "1");
			return act("收工成功");
		case "queryBusinessCircle":
			return ok(t("circles"));
		case "chooseBusinessCircle":
			if (!"-1".equals(s(q, "bcid")) && row("circles", "bcid", s(q, "bcid")) == null) return fail("商圈不存在");
			u.addProperty("bcid", s(q, "bcid"));
			u.addProperty("bcname", s(q, "bcname"));
			return act("选择商圈成功");

		// ---- courier orders
		case "getNoOrderOne":
		case "getNoOrder": {
			if (locked) return fail("帐号被锁定,请联系客服");
			JsonObject me = u;
			List<JsonObject> l = sorted(all("orders", x -> s(x, "courier").isEmpty() && open(x) && km(me, x) <= n(cfg(), "nearbyKm")), "createdate");
			JsonArray r = new JsonArray();
			for (JsonObject x : page(l, pg, m.equals("getNoOrder") ? 10 : 1)) r.add(render(x, u));
			return r.size() == 0 && m.equals("getNoOrderOne") ? env("1", "附近暂时没有订单", r) : ok(r);
		}
		case "getOrderDetails":
			return o == null ? fail("订单不存在") : ok(render(o, u));
		case "grabOrder":
			if (o == null) return fail("订单不存在");
			if (locked) return fail("帐号被锁定,请联系客服");
			if (!"0".equals(s(u, "status"))) return fail("请先完成实名认证并设置提现账户");
			if (!open(o)) return fail("订单已取消");
			if (!s(o, "courier").isEmpty()) return fail(mine ? "您已经抢过这个订单" : "订单已被抢");
			o.addProperty("courier", uid);
			o.addProperty("deliverytime", "" + now());
			st.addProperty("dispatchstatus", "1");
			u.addProperty("capturednum", "" + (n(u, "capturednum") + 1));
			return act("抢单成功");
		case "getDeliveryOrder": {
			if (locked) return fail("帐号被锁定,请联系客服");
			boolean fin = "finish".equals(s(q, "type")); // the finished tab: completed and cancelled orders
			List<JsonObject> l = fin ? sorted(all("orders", x -> uid.equals(s(x, "courier")) && !open(x)), "cosingtime")
					: "yuyue".equals(s(q, "type")) // the reservation tab: open orders whose delivery time is still to come
					? sorted(all("orders", x -> uid.equals(s(x, "courier")) && open(x) && n(x, "deliverydate") > now()), "deliverydate")
					: sorted(all("orders", x -> uid.equals(s(x, "courier")) && !"3".equals(s(o(x, "status"), "cancelstatus"))
					&& (open(x) || today(s(x, "cosingtime")))), "deliverytime");
			if (l.isEmpty() && pg == 1) return fail("您还没有抢过订单");
			JsonArray r = new JsonArray();
			for (JsonObject x : page(l, pg, 10)) r.add(render(x, u));
			return ok(r);
		}
		case "getOrderNumber": {
			List<JsonObject> mineAll = all("orders", x -> uid.equals(s(x, "courier")));
			return ok(obj("countorderid", "" + mineAll.stream().filter(x -> today(s(x, "deliverytime"))).count(), "earnings", ""
					+ mineAll.stream().filter(x -> done(x) && today(s(x, "cosingtime"))).mapToInt(x -> n(x, "fee") + n(x, "freightSys")).sum()));
		}
		case "modifyOrderState": {
			if (!mine) return fail("订单不存在或不是您的订单");
			if (!open(o)) return fail("订单已结束");
			int to = n(q, "deliveryStatus");
			if (to < 2 || to > 4 || to < n(st, "dispatchstatus")) return fail("订单状态不正确");
			st.addProperty("dispatchstatus", "" + to);
			if (to == 2) o.addProperty("deliverystocktime", "" + now());
			if (to == 4) {
				o.addProperty("realtotal", "" + n(q, "realtotal"));
				st.addProperty("receipts", "0");
			}
			return act("修改状态成功");
		}
		case "confirmDelivery": {
			if (!mine) return fail("订单不存在或不是您的订单");
			if (!open(o) || n(st, "dispatchstatus") < 3) return fail("订单当前不能完成配送");
			if (!s(o, "confirmcode").equals(s(q, "confirmcode"))) return fail("验证码错误");
			st.addProperty("confirmstatus", "2");
			o.addProperty("cosingtime", "" + now());
			credit(u, "2", n(o, "fee") + n(o, "freightSys"), s(o, "orderid"), "配送费");
			if ("1".equals(s(o, "paytype"))) credit(u, "1", n(o, "realtotal") > 0 ? n(o, "realtotal") : total(o), s(o, "orderid"), "货款");
			return act("配送完成");
		}
		case "cancelDelivererOrder":
			if (!mine) return fail("订单不存在或不是您的订单");
			if (!open(o) || n(st, "dispatchstatus") > 3) return fail("订单当前不能取消");
			st.addProperty("cancelstatus", "3");
			o.addProperty("cancelid", n(q, "cancelid"));
			o.addProperty("cancelcomment", s(q, "comment"));
			o.addProperty("closedate", "" + now());
			o.addProperty("cosingtime", "" + now());
			return act("取消订单成功");
		case "putOrder":
			if (!mine) return fail("订单不存在或不是您的订单");
			if (!open(o) || n(st, "dispatchstatus") > 2) return fail("订单已在配送中,不能放单");
			o.addProperty("courier", "");
			o.addProperty("deliverytime", "0");
			o.addProperty("deliverystocktime", "0");
			st.addProperty("dispatchstatus", "0");
			return act("放单成功");

		// ---- shop orders
		case "queryOrderList": {
			if (shop == null) return env("0", "您还没有店铺", obj("code", "0"));
			LocalDate day = date(s(q, "date"));
			List<JsonObject> shopOrders = all("orders", x -> sid.equals(s(x, "shopid")));
			List<JsonObject> l = sorted(all("orders", x -> sid.equals(s(x, "shopid")) && date(s(x, "createdate")).equals(day)), "createdate");
			JsonArray rows = new JsonArray();
			int size = n(q, "pagesize") > 0 ? n(q, "pagesize") : 12;
			for (JsonObject x : page(l, pg, size))
				rows.add(obj("orderid", s(x, "orderid"), "orderidview", s(x, "orderidview"), "consigneeName", s(o(x, "address"), "name"),
						"time", DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochSecond(Long.parseLong(s(x, "createdate"))).atZone(ZoneId.systemDefault())),
						"goodTotal", "" + total(x), "statedesc", state(x)));
			return ok(obj("code", "1", "date", "" + shopOrders.stream().mapToLong(x -> Long.parseLong(s(x, "createdate"))).min().orElse(now()),
					"orderTotals", "" + l.size(), "feeTotal", "" + l.stream().mapToInt(x -> n(x, "fee")).sum(),
					"goodTotals", "" + l.stream().mapToInt(this::total).sum(), "orderlist", rows));
		}
		case "queryOrderDetail": {
			if (o == null || !s(o, "shopid").equals(sid)) return fail("订单不存在");
			JsonObject vo = render(o, null);
			vo.addProperty("statedesc", state(o));
			vo.addProperty("confirmcode", s(o, "confirmcode"));
			vo.getAsJsonObject("cart").addProperty("total", s(o(vo, "cart"), "pay")); // the shop's detail takes total with the fee
			return ok(obj("vo", vo));
		}

		// ---- goods
		case "querySale": {
			if (shop == null) return fail("您还没有店铺");
			List<JsonObject> sale = goods(shop, on);
			JsonArray list = new JsonArray();
			for (JsonObject c : threes(null)) {
				JsonArray ps = prods(page(goods(shop, on.and(x -> s(x, "categoryid").equals(s(c, "categoryid")))), 1, 1000), null);
				if (ps.size() > 0) list.add(obj("categoryid", s(c, "categoryid"), "categoryname", s(c, "categoryname"), "productlist", ps));
			}
			return ok(obj("list", list, "limitcount", n(shop, "limitcount"), "totalcount", sale.size(),
					"flag", sale.stream().anyMatch(x -> "0".equals(s(x, "count"))), "detail", "在售商品" + sale.size() + "件,至少" + n(shop, "limitcount") + "件店铺才会展示"));
		}
		case "queryShopCategory": {
			JsonArray ones = new JsonArray();
			for (JsonElement e1 : t("categories")) {
				JsonObject c1 = e1.getAsJsonObject().deepCopy();
				JsonArray twos = new JsonArray();
				for (JsonElement e2 : c1.getAsJsonArray("categoryTwos")) {
					JsonArray th = new JsonArray();
					for (JsonElement e3 : e2.getAsJsonObject().getAsJsonArray("categoryThrees"))
						if (!goods(shop, x -> s(x, "categoryid").equals(s(e3.getAsJsonObject(), "categoryid"))).isEmpty()) th.add(e3);
					e2.getAsJsonObject().add("categoryThrees", th);
					if (th.size() > 0) twos.add(e2);
				}
				c1.add("categoryTwos", twos);
				if (twos.size() > 0) ones.add(c1);
			}
			return ok(obj("categoryOnes", ones));
		}
		case "queryDown":
			return ok(obj("pageno", pg, "productlist", prods(page(goods(shop, on.negate()), pg, 12), null)));
		case "searchCount":
			return ok(obj("pageno", pg, "productlist", prods(page(goods(shop, on.and(x -> "0".equals(s(x, "count")))), pg, 12), null)));
		case "queryCategoryThreeProduct":
			return ok(obj("pageno", pg, "products", prods(page(goods(shop, x -> s(x, "categoryid").equals(s(q, "categoryid"))), pg, 12), null)));
		case "queryCategoryTwoProducts": {
			JsonArray list = new JsonArray();
			for (JsonObject c : threes(s(q, "categoryid"))) {
				JsonArray ps = prods(goods(shop, on.and(x -> s(x, "categoryid").equals(s(c, "categoryid")))), null);
				if (ps.size() > 0) list.add(obj("categoryid", s(c, "categoryid"), "categoryname", s(c, "categoryname"), "brandId", "", "brandName", "", "productlist", ps));
			}
			return ok(obj("categorythreelist", list));
		}
		case "searchFuzzyProduct": {
			String k = s(q, "pname").trim();
			return ok(prods(page(goods(shop, x -> s(x, "pname").contains(k) || s(o(x, "sku"), "barcode").contains(k)), pg, 12), null));
		}
		case "querySaomaProduct": {
			String bc = s(o(q, "sku"), "barcode");
			List<JsonObject> l = goods(shop, x -> !bc.isEmpty() && bc.equals(s(o(x, "sku"), "barcode")));
			return l.isEmpty() ? env("0", "店铺里没有这个条码的商品", obj("code", "0")) : ok(obj("code", "1", "product", prod(l.get(0), null)));
		}
		case "productUp":
		case "productDown": {
			if (p == null) return fail("商品不存在");
			if (q.has("pprice") && n(q, "pprice") <= 0) return fail("商品价格不能为0");
			if (q.has("count") && n(q, "count") < -1) return fail("库存数量不正确");
			boolean up = m.equals("productUp");
			if (q.has("pprice")) p.addProperty("pprice", "" + n(q, "pprice"));
			if (q.has("count")) p.addProperty("count", "" + n(q, "count"));
			if (!s(o(q, "sku"), "barcode").isEmpty()) o(p, "sku").addProperty("barcode", s(o(q, "sku"), "barcode"));
			if (up && !on.test(p)) p.addProperty("listed", "" + now());
			p.addProperty("salestate", up ? "0" : "1");
			return act(up ? "上架成功" : "下架成功");
		}
		case "uploadProduct": {
			if (shop == null) return fail("您还没有店铺");
			if (s(q, "pname").trim().isEmpty() || n(q, "pprice") <= 0) return fail("请填写商品名称和价格");
			String id = next("p"), img = "img/" + id + ".jpg";
			if (file != null) images.put(img, file);
			t("products").add(fill(obj("pid", id, "shopid", sid, "categoryid", s(q, "categoryid"), "pname", s(q, "pname"), "pprice", "" + n(q, "pprice"),
					"count", "-1", "salestate", "1", "pimg", base + "/" + img, "pdetail", s(q, "pdetail"), "sku", obj("barcode", s(o(q, "sku"), "barcode"))), cfg().getAsJsonObject("product")));
			return act("上传成功");
		}
		case "setRedProduct": {
			if (p == null) return fail("商品不存在");
			if (n(q, "redprice") <= 0 || n(q, "redprice") >= n(p, "pprice")) return fail("促销价要低于原价");
			for (JsonObject x : all("promotions", x -> pid.equals(s(x, "pid")))) t("promotions").remove(x);
			t("promotions").add(obj("actid", next("a"), "shopid", sid, "pid", pid, "redprice", "" + n(q, "redprice"), "starttime", "" + now(), "endtime", "" + (now() + 604800)));
			return act("设置成功");
		}
		case "removeProduct":
			if (p == null) return fail("商品不存在");
			if ("1".equals(s(p, "issales"))) return fail("该商品不能删除");
			p.addProperty("online", false);
			p.addProperty("salestate", "1");
			for (JsonObject x : all("tags", x -> sid.equals(s(x, "shopid")))) x.getAsJsonArray("pids").remove(new JsonPrimitive(pid));
			return act("删除成功");
		case "batchPutOnShelf": {
			JsonArray list = q.getAsJsonArray("list");
			if (list == null || list.size() == 0) return fail("请选择商品");
			for (JsonElement e : list) {
				JsonObject x = product(s(e.getAsJsonObject(), "pid"));
				if (x == null || !s(x, "shopid").equals(sid)) return fail("商品不存在");
				if (n(e.getAsJsonObject(), "pprice") <= 0) return fail("商品价格不能为0");
			}
			for (JsonElement e : list) {
				JsonObject x = product(s(e.getAsJsonObject(), "pid"));
				x.addProperty("pprice", "" + n(e.getAsJsonObject(), "pprice"));
				if (!s(o(e.getAsJsonObject(), "sku"), "barcode").isEmpty()) o(x, "sku").addProperty("barcode", s(o(e.getAsJsonObject(), "sku"), "barcode"));
				if (!on.test(x)) x.addProperty("listed", "" + now());
				x.addProperty("salestate", "0");
			}
			return act("上架成功");
		}

		// ---- tags and promotions
		case "getTagList": {
			JsonArray list = new JsonArray();
			for (JsonObject x : all("tags", x -> sid.equals(s(x, "shopid"))))
				list.add(obj("lableid", s(x, "lableid"), "lablename", s(x, "lablename"), "isdefault", s(x, "isdefault"), "flag", s(x, "flag")));
			return ok(obj("list", list));
		}
		case "updateTagOrder": {
			List<JsonObject> keep = new ArrayList<>(), mineTags = all("tags", x -> sid.equals(s(x, "shopid")));
			for (JsonElement e : q.getAsJsonArray("list")) {
				JsonObject x = tag(shop, s(e.getAsJsonObject(), "lableid"));
				if (x != null && !keep.contains(x)) keep.add(x);
			}
			for (JsonObject x : mineTags) t("tags").remove(x);
			for (JsonObject x : keep) t("tags").add(x);
			return act("保存成功");
		}
		case "getTagGoods":
			if (!q.has("candidates") && tag == null) return fail("标签不存在");
			return ok(obj("code", 1, "list", prods(page(q.has("candidates") ? sorted(goods(shop, on), "listed")
					: ids(tag).stream().map(this::product).filter(x -> x != null && !"false".equals(s(x, "online"))).toList(), pg, 12), tag)));
		case "getGoodsList":
		case "getGoodsTag":
			return ok(obj("code", 1, "list", prods(page(sorted(goods(shop, on), "listed"), pg, 12), null)));
		case "searchGoods":
		case "searchTagGoods": {
			List<JsonObject> l = sorted(goods(shop, on.and(hit)), "listed");
			return ok(obj("code", l.size(), "productlist", prods(page(l, pg, 12), tag)));
		}
		case "addTagProducts": {
			if (tag == null) return fail("标签不存在");
			JsonArray pids = tag.getAsJsonArray("pids");
			for (JsonElement e : q.getAsJsonArray("prolist")) {
				JsonObject x = product(e.getAsString());
				if (x != null && s(x, "shopid").equals(sid) && !pids.contains(e)) pids.add(e.getAsString());
			}
			return act("商品添加成功");
		}
		case "createTag": {
			String name = s(q, "tagname").trim();
			if (shop == null) return fail("您还没有店铺");
			if (name.isEmpty()) return fail("请输入标签名称");
			if (!all("tags", x -> sid.equals(s(x, "shopid")) && name.equals(s(x, "lablename"))).isEmpty()) return fail("标签名称已存在");
			String id = next("t");
			t("tags").add(obj("lableid", id, "shopid", sid, "lablename", name, "isdefault", "0", "flag", "0", "pids", new JsonArray()));
			return ok(obj("code", 1, "tagid", id, "tagname", name));
		}
		case "takeOffShelf": {
			if (tag == null || !ids(tag).contains(pid)) return fail("标签中没有这个商品");
			JsonArray pids = new JsonArray();
			pids.add(pid);
			for (String x : ids(tag)) if (!x.equals(pid)) pids.add(x);
			tag.add("pids", pids);
			return act("置顶成功");
		}
		case "deleteProduct": {
			boolean had = false;
			for (JsonObject x : all("tags", x -> sid.equals(s(x, "shopid")))) had |= x.getAsJsonArray("pids").remove(new JsonPrimitive(pid));
			return had ? act("移除成功") : fail("标签中没有这个商品");
		}
		case "getRedProductList": {
			JsonArray list = new JsonArray();
			for (JsonObject a : all("promotions", x -> sid.equals(s(x, "shopid")))) {
				JsonObject x = product(s(a, "pid")), r = a.deepCopy();
				for (String k : new String[] {"pname", "pimg", "pprice"}) r.addProperty(k, s(x, k));
				list.add(r);
			}
			return ok(obj("code", 1, "actlist", list));
		}

		// ---- shop settings
		case "getShopInfo":
			return ok(obj("code", "1", "shop", shop == null ? null : shopOut(shop)));
		case "saveShopInfo": {
			JsonObject sh = shop;
			if (q.has("shopname") && s(q, "shopname").trim().isEmpty() || sh == null && !q.has("shopname")) return env("0", "请填写店铺名称", obj("code", "0")); // soft failure: saveShopInfo reads result.code
			Set<String> allowed = new HashSet<>(u.has("verifiedphones") ? ids(u.getAsJsonArray("verifiedphones")) : List.of());
			allowed.add(s(u, "phonenumber"));
			if (sh != null) for (JsonElement e : sh.getAsJsonArray("jiedanphones")) allowed.add(s(e.getAsJsonObject(), "jiedanphone"));
			if (q.has("jiedanphones")) for (JsonElement e : q.getAsJsonArray("jiedanphones"))
				if (!allowed.contains(s(e.getAsJsonObject(), "jiedanphone"))) return env("0", "接单电话" + s(e.getAsJsonObject(), "jiedanphone") + "未验证", obj("code", "0"));
			if (sh == null) t("shops").add(sh = fill(obj("shopid", next("s"), "owner", uid, "createdate", "" + now()), cfg().getAsJsonObject("shop")));
			for (String k : "shopname address gps receipt runrules distance freerules publicnotice ownshopstate jiedanphones shophours".split(" "))
				if (q.has(k)) sh.add(k, q.get(k));
			if (q.has("shophours")) for (String t : new String[] {"begintime1", "endtime1"}) // kept as numbers: "08" comes back as 8
				for (String k : new String[] {"hour", "minute"}) o(o(sh, "shophours"), t).addProperty(k, n(o(o(sh, "shophours"), t), k));
			return env("0", "保存信息成功", obj("code", "1", "shop", shopOut(sh), "shopkeeper", "1"));
		}
		case "verifyCode": {
			String ph = s(q, "phonenumber");
			if (smsCodes.get(ph) == null || !smsCodes.get(ph).equals(s(q, "authcode"))) return env("0", "验证码错误", obj("code", "0"));
			smsCodes.remove(ph);
			if (!u.has("verifiedphones")) u.add("verifiedphones", new JsonArray());
			u.getAsJsonArray("verifiedphones").add(ph);
			return ok(obj("code", "1"));
		}
		case "uploadCertificate": {
			if (shop == null) return fail("请先完善店铺信息");
			byte[] img = Base64.getMimeDecoder().decode(s(q, "img"));
			if (img.length == 0) return fail("上传失败");
			String k = CERTS[Math.min(Math.max(n(q, "type"), 1), 6) - 1], url = store(img, "cert");
			shop.addProperty(k, url);
			return ok(obj("code", 1, k, url));
		}
		case "submitOpenShop": {
			for (String k : "name phonenumber province city communityfullname".split(" ")) if (s(q, k).trim().isEmpty()) return fail("请填写完整的开店信息");
			if (!s(q, "phonenumber").matches("1\\d{10}")) return fail("手机号码格式不正确");
			JsonObject a = q.deepCopy();
			a.addProperty("asorderid", "AS" + now() + next(""));
			a.addProperty("userid", uid);
			a.addProperty("price", n(cfg(), "openShopPrice"));
			a.addProperty("paid", false);
			t("applications").add(a);
			return ok(obj("code", 1, "asorderid", s(a, "asorderid"), "price", n(a, "price")));
		}

		// ---- money
		case "queryOrderMoney": {
			JsonArray r = new JsonArray();
			for (JsonObject x : page(sorted(all("orders", x -> uid.equals(s(x, "courier")) && done(x)), "cosingtime"), pg, 10))
				r.add(obj("orderid", s(x, "orderid"), "creationDate", s(x, "cosingtime"), "ordermoney", "" + total(x), "deliverymoney", s(x, "fee"),
						"sysmoney", s(x, "freightSys"), "countordermoney", "" + (n(x, "fee") + n(x, "freightSys"))));
			return ok(r);
		}
		case "queryWithdrawRecords":
			return ok(arr(page(sorted(all("withdrawals", x -> uid.equals(s(x, "userid"))), "creationDate"), pg, 10)));
		case "checkBank":
			return ok(t("banks"));
		case "newBindBank":
		case "updateBindBank": {
			JsonObject old = o(u, "bank"), bank = row("banks", "checkbank", s(q, "bankid"));
			if (m.equals("newBindBank") && old != null) return fail("您已经绑定了银行卡");
			if (m.equals("updateBindBank") && (old == null || !s(old, "bankcardid").equals(s(q, "bankcardid")))) return fail("银行卡不存在");
			if ("1".equals(s(u, "status"))) return fail("请先实名认证");
			if (bank == null) return fail("请选择开户银行");
			if (!s(q, "bankcardnumber").matches("\\d{12,19}")) return fail("银行卡号不正确");
			if (s(q, "bankcardname").trim().isEmpty()) return fail("请填写持卡人姓名");
			if (!s(q, "bankcardphonenumber").matches("1\\d{10}")) return fail("手机号码格式不正确");
			u.add("bank", obj("bankcardid", old == null ? next("c") : s(old, "bankcardid"), "id", s(bank, "checkbank"), "bankcard", "",
					"bankname", s(bank, "bankname"), "bankimg", s(bank, "bankimg"), "bankcardname", s(q, "bankcardname"),
					"bankcardnumber", s(q, "bankcardnumber"), "bankcardphonenumber", s(q, "bankcardphonenumber")));
			if ("2".equals(s(u, "status"))) u.addProperty("status", "0");
			return act(old == null ? "保存成功" : "修改成功");
		}

		// ---- messages, reviews, invites, feedback
		case "getMesCenter":
			return ok(obj("code", "1", "list", t("messages")));
		case "getBanner":
			return ok(t("banners"));
		case "getReview": {
			List<JsonObject> l = all("reviews", x -> sid.equals(s(x, "shopid")));
			long good = l.stream().filter(x -> n(x, "stars") >= 3).count();
			return ok(obj("code", 1, "goods", good, "bad", l.size() - good, "list", arr(page(l, pg, 10))));
		}
		case "submitReview": {
			List<JsonObject> l = all("creviews", x -> uid.equals(s(x, "userid")));
			return ok(obj("size", l.size(), "reviewVO", arr(page(l, pg, 10))));
		}
		case "writeInviterInfo": {
			String ph = s(q, "phonenumber");
			JsonObject inviter = user(ph);
			if (ph.equals(s(u, "phonenumber"))) return fail("不能填写自己的手机号");
			if (!s(u, "inviterphonenumber").isEmpty()) return fail("您已经填写过邀请人");
			if (inviter == null) return fail("邀请人不存在");
			u.addProperty("inviterphonenumber", ph);
			credit(inviter, "4", n(cfg(), "inviteReward"), null, "邀请配送员" + s(u, "phonenumber"));
			return act("邀请成功");
		}
		case "submitQuestion":
			if (s(q, "type").isEmpty() || s(q, "suggestion").trim().isEmpty()) return fail("请选择问题类型并填写内容");
			t("feedback").add(obj("userid", uid, "type", s(q, "type"), "suggestion", s(q, "suggestion"), "time", "" + now()));
			return act("提交成功");
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- state helpers

	public JsonArray t(String table) {
		if (!db.has(table)) db.add(table, new JsonArray());
		return db.getAsJsonArray(table);
	}

	public JsonObject row(String table, String key, String id) {
		for (JsonElement e : t(table)) if (id != null && !id.isEmpty() && id.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
		return null;
	}

	public JsonObject order(String orderid) { return row("orders", "orderid", orderid); }
	public JsonObject product(String pid) { return row("products", "pid", pid); }
	public JsonObject user(String phone) { return row("users", "phonenumber", phone); }
	public JsonObject shop(String shopid) { return row("shops", "shopid", shopid); }
	JsonObject cfg() { return db.getAsJsonObject("config"); }

	List<JsonObject> all(String table, Predicate<JsonObject> p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : t(table)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
		return l;
	}

	/** The shop's online products (removeProduct takes one offline). */
	List<JsonObject> goods(JsonObject shop, Predicate<JsonObject> p) {
		return all("products", x -> shop != null && s(x, "shopid").equals(s(shop, "shopid")) && !"false".equals(s(x, "online")) && p.test(x));
	}

	/** Level-three categories, all or those under one level-two id, in tree order. */
	List<JsonObject> threes(String twoId) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e1 : t("categories"))
			for (JsonElement e2 : e1.getAsJsonObject().getAsJsonArray("categoryTwos"))
				if (twoId == null || twoId.equals(s(e2.getAsJsonObject(), "categoryid")))
					for (JsonElement e3 : e2.getAsJsonObject().getAsJsonArray("categoryThrees")) l.add(e3.getAsJsonObject());
		return l;
	}

	JsonObject tag(JsonObject shop, String id) {
		JsonObject x = row("tags", "lableid", id);
		return x != null && shop != null && s(x, "shopid").equals(s(shop, "shopid")) ? x : null;
	}

	JsonObject prod(JsonObject p, JsonObject tag) {
		JsonObject r = p.deepCopy();
		String pid = s(p, "pid");
		r.addProperty("shopname", s(shop(s(p, "shopid")), "shopname"));
		for (JsonObject c : threes(null)) if (s(c, "categoryid").equals(s(p, "categoryid"))) r.addProperty("typenamethree", s(c, "categoryname"));
		r.addProperty("isset", all("promotions", x -> pid.equals(s(x, "pid"))).isEmpty() ? "0" : "1");
		r.addProperty("isexist", tag != null && ids(tag).contains(pid) ? "1" : "0");
		return r;
	}

	JsonArray prods(List<JsonObject> l, JsonObject tag) {
		JsonArray r = new JsonArray();
		for (JsonObject p : l) r.add(prod(p, tag));
		return r;
	}

	JsonObject shopOut(JsonObject shop) {
		JsonObject r = shop.deepCopy();
		r.remove("owner");
		r.addProperty("shopkeeper", "1");
		return r;
	}

	int total(JsonObject order) {
		int t = 0;
		for (JsonElement e : order.getAsJsonArray("items")) t += e.getAsJsonArray().get(1).getAsInt() * e.getAsJsonArray().get(2).getAsInt();
		return t;
	}

	/** The Order shape the app reads, built from the stored order, its shop and products; juli = km from the courier. */
	JsonObject render(JsonObject o, JsonObject courier) {
		JsonObject r = o.deepCopy(), sh = shop(s(o, "shopid")), st = o(o, "status").deepCopy();
		JsonArray lines = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("items")) {
			JsonObject p = prod(product(e.getAsJsonArray().get(0).getAsString()), null);
			p.addProperty("count", e.getAsJsonArray().get(1).getAsInt());
			p.addProperty("pprice", "" + e.getAsJsonArray().get(2).getAsInt());
			p.addProperty("tagid", "");
			lines.add(p);
		}
		int total = total(o), fee = n(o, "fee"), fs = n(o, "freightSys");
		JsonObject line = obj("shopid", s(sh, "shopid"), "shopname", s(sh, "shopname"), "addr", s(o(sh, "address"), "addr"), "address", "",
				"shopphone", s(sh, "shopphone"), "city", s(o(sh, "address"), "city"), "dist", s(o(sh, "address"), "dist"), "subtotal", "" + total,
				"gps", o(sh, "gps"), "products", lines);
		r.add("cart", obj("fee", "" + fee, "freightSys", "" + fs, "freightRedmoney", "0", "goodsredmoney", "0", "off", "0", "total", "" + total,
				"pay", "" + (total + fee), "customerpayed", "" + total, "income", "" + (fee + fs), "feesys", "0", "full", "0", "comment", s(o, "comment"),
				"deliverydate", s(o, "deliverydate"), "deliveryEndDate", s(o, "deliveryEndDate"), "shoppinglist", arr(List.of(line))));
		st.addProperty("paytype", s(o, "paytype"));
		r.add("payment", obj("date", s(o, "createdate"), "status", st, "user", new JsonObject(), "paylist",
				arr(List.of(obj("payby", "1".equals(s(o, "paytype")) ? "cash" : "weixin", "payed", "" + (total + fee), "receipt", "")))));
		r.add("delivering", obj("date", "", "extrafee", "0", "total", "0", "status", new JsonObject(), "deliver", new JsonObject()));
		r.addProperty("juli", String.format(java.util.Locale.ROOT, "%.1f", km(courier, o)));
		for (String k : new String[] {"items", "confirmcode", "courier", "status"}) r.remove(k);
		return r;
	}

	boolean done(JsonObject o) {
		String c = s(o(o, "status"), "confirmstatus");
		return c.equals("2") || c.equals("3");
	}

	boolean open(JsonObject o) {
		return !done(o) && !"3".equals(s(o(o, "status"), "cancelstatus"));
	}

	/** The order's status text as the shop views show it (已完成, 配送中, ...). */
	public String state(JsonObject o) {
		JsonObject st = o(o, "status");
		if ("3".equals(s(st, "cancelstatus"))) return "已取消";
		if (done(o)) return "已完成";
		if ("1".equals(s(st, "receipts"))) return "小票不对";
		return new String[] {"待接单", "已接单", "备货中", "配送中", "待确认"}[Math.min(4, Math.max(0, n(st, "dispatchstatus")))];
	}

	/** Distance in km from the courier's GPS to the order's shop (0 without a courier position). */
	double km(JsonObject courier, JsonObject o) {
		JsonObject a = o(courier, "gps"), b = o(shop(s(o, "shopid")), "gps");
		if (a == null || b == null) return 0;
		double la1 = Math.toRadians(Double.parseDouble(s(a, "latitude"))), la2 = Math.toRadians(Double.parseDouble(s(b, "latitude")));
		double dl = Math.toRadians(Double.parseDouble(s(b, "longitude")) - Double.parseDouble(s(a, "longitude")));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	void credit(JsonObject u, String flag, int cents, String orderid, String detail) {
		t("ledger").add(obj("userid", s(u, "userid"), "flag", flag, "orderid", orderid, "detail", detail, "creationDate", "" + now(), AMOUNT[Integer.parseInt(flag)], "" + cents));
		u.addProperty("accountmoney", "" + (n(u, "accountmoney") + cents));
		u.addProperty("availableaccount", "" + (n(u, "availableaccount") + cents));
	}

	int sum(String uid, String flag) {
		return all("ledger", x -> uid.equals(s(x, "userid")) && (flag == null || flag.equals(s(x, "flag")))).stream()
				.mapToInt(x -> n(x, AMOUNT[Integer.parseInt(s(x, "flag"))])).sum();
	}

	String store(byte[] img, String kind) {
		String name = "img/" + kind + next("-") + ".jpg";
		images.put(name, img);
		return base + "/" + name;
	}

	String next(String prefix) {
		return prefix + (++seq);
	}

	// ---------------------------------------------------------------- json helpers

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static LocalDate date(String epochSeconds) {
		return Instant.ofEpochSecond(epochSeconds.isEmpty() ? 0 : Long.parseLong(epochSeconds)).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	static boolean today(String epochSeconds) {
		return !epochSeconds.isEmpty() && !"0".equals(epochSeconds) && date(epochSeconds).equals(LocalDate.now());
	}

	/** String value of a field, "" when missing or null (numbers and booleans as text). */
	public static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int n(JsonObject o, String k) {
		try {
			return Integer.parseInt(s(o, k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static JsonObject o(JsonObject o, String k) {
		return o != null && o.get(k) != null && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
	}

	static List<String> ids(JsonObject tag) {
		return ids(tag.getAsJsonArray("pids"));
	}

	static List<String> ids(JsonArray a) {
		List<String> l = new ArrayList<>();
		for (JsonElement e : a) l.add(e.getAsString());
		return l;
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
		return o;
	}

	static JsonArray arr(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		l.forEach(a::add);
		return a;
	}

	/** Adds the defaults' fields the object lacks (nested objects too). */
	static JsonObject fill(JsonObject o, JsonObject defaults) {
		for (Map.Entry<String, JsonElement> e : defaults.entrySet())
			if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
			else if (e.getValue().isJsonObject() && o.get(e.getKey()).isJsonObject()) fill(o.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
		return o;
	}

	/** Newest first by an epoch-seconds field. */
	static List<JsonObject> sorted(List<JsonObject> l, String k) {
		l.sort(Comparator.comparingLong((JsonObject x) -> s(x, k).isEmpty() ? 0 : Long.parseLong(s(x, k))).reversed());
		return l;
	}

	static <T> List<T> page(List<T> l, int pg, int size) {
		int a = Math.min(l.size(), (pg - 1) * size);
		return new ArrayList<>(l.subList(a, Math.min(l.size(), a + size)));
	}

	static JsonObject env(String succ, String msg, JsonElement result) {
		JsonObject o = obj("succ", succ, "msg", msg);
		if (result != null) o.add("result", result);
		return o;
	}

	static JsonObject ok(JsonElement result) { return env("0", "", result); }
	static JsonObject fail(String msg) { return env("1", msg, null); }
	static JsonObject act(String msg) { return env("0", msg, obj("code", "1")); }
}
