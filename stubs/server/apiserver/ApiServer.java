// Stand-in for the app's API server: an in-memory server on JDK HttpServer and gson, seeded from
// seed.json beside it. It answers the calls the app makes (projects, accounts, orders, records,
// rebates, auto-bid settings, real-name verification) and serves the update XML and its file.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class ApiServer {

	private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String PAY_FAILED = "获取托管可用余额失败，请重试！";
	private static ApiServer running;

	private final HttpServer http;
	private final Random random = new Random();
	private final Map<String, String> smsCodes = new HashMap<>();
	private JsonObject data;
	private String versionCode;

	private ApiServer(HttpServer http) {
		this.http = http;
		reset();
	}

	/** Starts the server once on 127.0.0.1 and points the app's address settings at it. */
	public static synchronized ApiServer start() throws IOException {
		if (running == null) {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			running = new ApiServer(http);
			http.createContext("/", running::handle);
			http.start();
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			System.setProperty("api.url", base);
			System.setProperty("update.url", base + "/update.xml");
		}
		return running;
	}

	/** Puts the seed data back. */
	public synchronized void reset() {
		data = JsonParser.parseReader(new InputStreamReader(
				ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		versionCode = data.get("versionCode").getAsString();
		smsCodes.clear();
	}

	/** The last SMS code sent to the phone, as its owner reads it; null when none is waiting. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The version the update XML offers. */
	public synchronized void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public synchronized JsonObject user(String phone) {
		for (JsonElement u : data.getAsJsonArray("users")) {
			if (u.getAsJsonObject().get("phone").getAsString().equals(phone)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	public synchronized JsonObject project(int sysNo) {
		return find("projects", "SysNo", sysNo);
	}

	private JsonObject userBySysNo(String sysNo) {
		try {
			return find("users", "SysNo", Integer.parseInt(sysNo));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private JsonObject find(String table, String key, int value) {
		for (JsonElement e : data.getAsJsonArray(table)) {
			if (e.getAsJsonObject().get(key).getAsInt() == value) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
		Object reply;
		synchronized (this) {
			reply = route(path, p);
		}
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		if (reply == null) {
			status = 404;
			body = "Not Found".getBytes(StandardCharsets.UTF_8);
		} else if (reply instanceof byte[]) {
			body = (byte[]) reply;
			type = "application/octet-stream";
		} else if (reply instanceof Text) {
			body = ((Text) reply).text.getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
		} else {
			body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** A reply sent as plain text. */
	private static final class Text {
		final String text;

		Text(String text) {
			this.text = text;
		}
	}

	private Object route(String path, Map<String, String> p) {
		switch (path) {
		case "/api/Products/GetProducts":
			return products(intOf(p.get("pageId"), 1), intOf(p.get("pageSize"), 10));
		case "/api/Account/GetAPCconfigure":
			return data.get("extraRate").getAsString();
		case "/api/Account/PostLogin":
			return login(p.get("UserName"), p.get("Password"));
		case "/api/Account/GetUserName":
			return user(p.get("UserName")) == null ? info(true, "该手机号可以注册") : info(false, "该手机号已注册！");
		case "/api/Account/GetSmsCode":
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(p.get("id"), code);
			// the code goes to the phone by SMS, which here is the console; the reply only says it went
			System.out.println("SMS to " + p.get("id") + ": " + code);
			return info(true, "验证码已发送");
		case "/api/Account/PostRegister":
			return register(p);
		case "/api/Account/PostChangePassword":
			return changePassword(p);
		case "/api/Account/GetQueryBalance":
			JsonObject owner = userBySysNo(p.get("userId"));
			return owner == null ? null : money(owner.get("balance").getAsDouble());
		case "/api/Orders/PostCreateOrder":
			return createOrder(p);
		case "/api/Orders/PostPayOrder":
			return payOrder(intOf(p.get("id"), 0));
		case "/api/Orders/GetOrders":
			return orders(p);
		case "/api/Account/GetUserStatis":
			return statistics(p.get("userId"));
		case "/api/Account/GetAutoBidType":
			JsonObject bidder = userBySysNo(p.get("UserSysNo"));
			return bidder == null ? null : bidder.get("autoBid").getAsString();
		case "/api/Account/PostSetAutoBid":
			return setAutoBid(p);
		case "/api/Account/CreateAuthentication":
			return authenticate(p.get("mobilePhoneNum"), p.get("name"), p.get("idNum"));
		case "/api/Orders/GetRebateRecord":
			return rebates(p.get("sysno"), intOf(p.get("pageIndex"), 1), intOf(p.get("pageSize"), 10));
		case "/api/Orders/GetRebateRecordze":
			return rebateTotal(p.get("sysno"), null);
		case "/api/Orders/GetRebateRecordFlze":
			return rebateTotal(p.get("sysno"), true);
		case "/api/Orders/GetRebateRecordNotze":
			return rebateTotal(p.get("sysno"), false);
		case "/api/Orders/GetRecordMentionRecord":
			return records(p);
		case "/update.xml":
			return new Text("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n<versioncode>" + versionCode
					+ "</versioncode>\n<versioninfo>" + data.get("versionInfo").getAsString()
					+ "</versioninfo>\n<versionurl>" + System.getProperty("api.url")
					+ "/files/app.apk</versionurl>\n</info>\n");
		case "/files/app.apk":
			// These are updateSize generated bytes, each (byte) (i * 31), not an installable APK,
			// so the app can only test that the download completes.
			byte[] file = new byte[data.get("updateSize").getAsInt()];
			for (int i = 0; i < file.length; i++) {
				file[i] = (byte) (i * 31);
			}
			return file;
		default:
			return null;
		}
	}

	private static int intOf(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static String money(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	private static String now() {
		return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
	}

	private static JsonObject info(boolean flag, String text) {
		JsonObject o = new JsonObject();
		o.addProperty("Flag", flag);
		o.addProperty("Code", flag ? "0" : "1");
		o.addProperty("Info", text);
		return o;
	}

	private static JsonObject info(boolean flag, String text, JsonObject payload) {
		JsonObject o = info(flag, text);
		o.add("Data", payload);
		return o;
	}

	private JsonArray products(int pageId, int pageSize) {
		JsonArray page = new JsonArray();
		JsonArray all = data.getAsJsonArray("projects");
		for (int i = Math.max(0, (pageId - 1) * pageSize); i < all.size() && page.size() < pageSize; i++) {
			JsonObject project = all.get(i).getAsJsonObject().deepCopy();
			project.addProperty("AmountOfFinancing",
					project.get("TotalCount").getAsInt() * project.get("InvestmentUnit").getAsDouble() / 10000);
			page.add(project);
		}
		return page;
	}

	private JsonObject login(String phone, String password) {
		JsonObject u = user(phone);
		if (u == null) {
			return info(false, "用户不存在！");
		} else if (u.get("frozen").getAsBoolean()) {
			return info(false, "用户被冻结！");
		} else if (!u.get("password").getAsString().equals(password)) {
			return info(false, "密码输入错误！");
		}
		JsonObject d = new JsonObject();
		d.add("SysNo", u.get("SysNo"));
		d.addProperty("YsbUserId", "YSB" + u.get("SysNo").getAsInt());
		d.addProperty("UserId", "U" + u.get("SysNo").getAsInt());
		d.add("IdentityCard", u.get("idCard"));
		d.add("IsIdConfirmed", u.get("verified"));
		d.add("CustomerName", u.get("name"));
		d.add("RegisterTime", u.get("registerTime"));
		return info(true, "登录成功！", d);
	}

	private JsonObject register(Map<String, String> p) {
		String phone = p.get("UserName");
		String password = p.getOrDefault("Password", "");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return info(false, "手机号码有误！");
		} else if (user(phone) != null) {
			return info(false, "该手机号已注册！");
		} else if (p.get("AuthCode") == null || !p.get("AuthCode").equals(smsCodes.get(phone))) {
			return info(false, "验证码错误！");
		} else if (password.length() < 6) {
			return info(false, "密码最少6位！");
		} else if (!password.equals(p.get("ConfirmPassword"))) {
			return info(false, "两次输入的密码不一致！");
		}
		JsonArray users = data.getAsJsonArray("users");
		JsonObject u = new JsonObject();
		u.addProperty("SysNo", users.get(users.size() - 1).getAsJsonObject().get("SysNo").getAsInt() + 1);
		u.addProperty("phone", phone);
		u.addProperty("password", password);
		u.addProperty("name", "");
		u.addProperty("idCard", "");
		u.addProperty("verified", false);
		u.addProperty("frozen", false);
		u.addProperty("balance", 0);
		u.addProperty("inviter", p.getOrDefault("InviterID", ""));
		u.addProperty("autoBid", "0");
		u.addProperty("registerTime", now());
		users.add(u);
		smsCodes.remove(phone);
		return info(true, "注册成功！");
	}

	private JsonObject changePassword(Map<String, String> p) {
		JsonObject u = user(p.get("UserName"));
		String password = p.getOrDefault("NewPassword", "");
		if (u == null) {
			return info(false, "用户不存在！");
		} else if (!u.get("password").getAsString().equals(p.get("OldPassword"))) {
			return info(false, "原密码输入错误！");
		} else if (password.length() < 6 || !password.equals(p.get("ConfirmPassword"))) {
			return info(false, "新密码有误！");
		}
		u.addProperty("password", password);
		return info(true, "密码修改成功！");
	}

	private JsonObject createOrder(Map<String, String> p) {
		JsonObject project = project(intOf(p.get("SysNo"), 0));
		JsonObject u = userBySysNo(p.get("UserId"));
		int shares = intOf(p.get("ShareCount"), 0);
		if (project == null || u == null || project.get("ProductPhase").getAsInt() != 2) {
			return info(false, "该项目尚未开售！", null);
		}
		int left = project.get("TotalCount").getAsInt() - project.get("SaledCount").getAsInt();
		if (shares < project.get("MinInvestmentCount").getAsInt() || shares > left) {
			return info(false, "投资份数有误！", null);
		}
		double amount = shares * project.get("InvestmentUnit").getAsDouble();
		int term = project.get("ProjectTimeLimit").getAsInt();
		JsonArray orders = data.getAsJsonArray("orders");
		int sysNo = orders.size() == 0 ? 1 : orders.get(orders.size() - 1).getAsJsonObject().get("SysNo").getAsInt() + 1;
		JsonObject o = new JsonObject();
		o.addProperty("SysNo", sysNo);
		o.addProperty("OrderNo", "LG" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
				+ String.format("%06d", sysNo));
		o.add("ProSysNom", project.get("SysNo"));
		o.add("ProductName", project.get("ProductName"));
		o.addProperty("UserSysNo", u.get("SysNo").getAsString());
		o.addProperty("ShareCount", shares);
		o.addProperty("Amount", amount);
		o.addProperty("ProspectiveEarnings", amount * project.get("AnnualRateOfReturn").getAsDouble() / 100 * term / 365);
		o.addProperty("Term", term);
		o.addProperty("CreateTime", now());
		o.addProperty("PayBeginTime", now());
		o.addProperty("Phase", 1);
		o.addProperty("PhaseName", "等待支付");
		o.add("InvestorName", u.get("name"));
		o.add("InvestorId", u.get("idCard"));
		o.add("Cellphone", u.get("phone"));
		o.add("ProductDetail", project.get("Explain"));
		orders.add(o);
		return info(true, "下单成功！", o);
	}

	private JsonObject payOrder(int sysNo) {
		JsonObject o = find("orders", "SysNo", sysNo);
		if (o == null || o.get("Phase").getAsInt() != 1) {
			return info(false, "订单不存在或已支付！");
		}
		JsonObject u = userBySysNo(o.get("UserSysNo").getAsString());
		JsonObject project = project(o.get("ProSysNom").getAsInt());
		double amount = o.get("Amount").getAsDouble();
		int shares = o.get("ShareCount").getAsInt();
		int left = project.get("TotalCount").getAsInt() - project.get("SaledCount").getAsInt();
		if (u.get("balance").getAsDouble() < amount || left < shares) {
			return info(false, PAY_FAILED);
		}
		u.addProperty("balance", u.get("balance").getAsDouble() - amount);
		project.addProperty("SaledCount", project.get("SaledCount").getAsInt() + shares);
		if (left == shares) {
			project.addProperty("ProductPhase", 3);
		}
		o.addProperty("Phase", 2);
		o.addProperty("PhaseName", "支付成功");
		o.addProperty("PayBeginTime", now());
		return info(true, "支付成功！");
	}

	private List<JsonObject> ordersOf(String userSysNo, boolean paidOnly) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("UserSysNo").getAsString().equals(userSysNo) && (!paidOnly || o.get("Phase").getAsInt() == 2)) {
				list.add(0, o);
			}
		}
		return list;
	}

	private JsonArray orders(Map<String, String> p) {
		String phase = p.get("PhaseName");
		int pageId = intOf(p.get("pageId"), 1), pageSize = intOf(p.get("pageSize"), 10);
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject o : ordersOf(p.get("userId"), false)) {
			if (phase == null || phase.isEmpty() || phase.equals("null") || phase.equals(o.get("PhaseName").getAsString())) {
				mine.add(o);
			}
		}
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, (pageId - 1) * pageSize); i < mine.size() && page.size() < pageSize; i++) {
			page.add(mine.get(i));
		}
		return page;
	}

	private boolean isDue(JsonObject order) {
		try {
			long paid = new SimpleDateFormat(TIME, Locale.ROOT).parse(order.get("PayBeginTime").getAsString()).getTime();
			return paid + order.get("Term").getAsLong() * 24 * 3600 * 1000 <= System.currentTimeMillis();
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	private JsonObject statistics(String userSysNo) {
		if (userBySysNo(userSysNo) == null) {
			return null;
		}
		double[] principal = new double[2], earnings = new double[2];
		for (JsonObject o : ordersOf(userSysNo, true)) {
			int due = isDue(o) ? 1 : 0;
			principal[due] += o.get("Amount").getAsDouble();
			earnings[due] += o.get("ProspectiveEarnings").getAsDouble();
		}
		JsonObject s = new JsonObject();
		s.addProperty("AllBenJin", money(principal[0] + principal[1]));
		s.addProperty("AllLixi", money(earnings[0] + earnings[1]));
		s.addProperty("AllBenXi", money(principal[0] + principal[1] + earnings[0] + earnings[1]));
		s.addProperty("WaitingAmount", money(principal[0]));
		s.addProperty("WaitingProspectiveEarnings", money(earnings[0]));
		s.addProperty("WaitingAllAmount", money(principal[0] + earnings[0]));
		s.addProperty("WaitedAmount", money(principal[1]));
		s.addProperty("WaitedProspectiveEarnings", money(earnings[1]));
		s.addProperty("WaitedAllAmount", money(principal[1] + earnings[1]));
		return s;
	}

	private JsonObject setAutoBid(Map<String, String> p) {
		JsonObject u = userBySysNo(p.get("UserSysNo"));
		String type = p.getOrDefault("autoType", "");
		if (u == null) {
			return info(false, "用户不存在！");
		} else if (type.equals("0") || type.equals("1")) {
			u.addProperty("autoBid", type);
		} else if (type.equals("2")) {
			try {
				Double.parseDouble(p.get("AutoBidMoneys"));
				u.addProperty("autoBid", "2|" + p.get("AutoBidMoneys"));
			} catch (RuntimeException e) {
				return info(false, "半自动投标需要投标金额！");
			}
		} else {
			return info(false, "投标类型有误！");
		}
		return info(true, "投标设置成功！当前设置：" + u.get("autoBid").getAsString());
	}

	private JsonObject authenticate(String phone, String name, String idNum) {
		JsonObject u = user(phone);
		if (u == null) {
			return info(false, "用户不存在！", null);
		}
		for (JsonElement e : data.getAsJsonArray("users")) {
			if (e != u && e.getAsJsonObject().get("idCard").getAsString().equalsIgnoreCase(idNum)) {
				return info(false, "身份证号码已经存在!", null);
			}
		}
		u.addProperty("name", name);
		u.addProperty("idCard", idNum);
		u.addProperty("verified", true);
		return info(true, "实名认证成功！", null);
	}

	/** The paid orders of the users this user invited. */
	private List<JsonObject> invitedOrders(String sysno) {
		List<JsonObject> list = new ArrayList<>();
		JsonObject inviter = userBySysNo(sysno);
		if (inviter == null) {
			return list;
		}
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.get("inviter").getAsString().equals(inviter.get("phone").getAsString())) {
				for (JsonObject o : ordersOf(u.get("SysNo").getAsString(), true)) {
					o = o.deepCopy();
					o.add("Invitee", u.get("phone"));
					list.add(o);
				}
			}
		}
		return list;
	}

	private double rebateOf(JsonObject order) {
		return order.get("Amount").getAsDouble() * data.get("rebateRate").getAsDouble();
	}

	private JsonArray rebates(String sysno, int pageIndex, int pageSize) {
		List<JsonObject> all = invitedOrders(sysno);
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < all.size() && page.size() < pageSize; i++) {
			JsonObject o = all.get(i);
			String phone = o.get("Invitee").getAsString();
			JsonObject r = new JsonObject();
			r.addProperty("CustomerID", phone.substring(0, 3) + "****" + phone.substring(7));
			r.addProperty("Amount", money(o.get("Amount").getAsDouble()));
			r.addProperty("RebateAmount", money(rebateOf(o)));
			r.addProperty("Status", isDue(o) ? "已返利" : "未返利");
			page.add(r);
		}
		return page;
	}

	/** The rebate total: all when paidOut is null, else only those paid out or not. */
	private Text rebateTotal(String sysno, Boolean paidOut) {
		double total = 0;
		for (JsonObject o : invitedOrders(sysno)) {
			if (paidOut == null || paidOut == isDue(o)) {
				total += rebateOf(o);
			}
		}
		return new Text(money(total));
	}

	private JsonArray records(Map<String, String> p) {
		String flag = p.getOrDefault("readFlag", "");
		int pageIndex = intOf(p.get("pageIndex"), 1), pageSize = intOf(p.get("pageSize"), 10);
		List<JsonObject> mine = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("records")) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("phone").getAsString().equals(p.get("CustomerID")) && r.get("readFlag").getAsString().equals(flag)) {
				mine.add(r);
			}
		}
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < mine.size() && page.size() < pageSize; i++) {
			JsonObject r = new JsonObject();
			r.add("Amount", mine.get(i).get("Amount"));
			r.add("CreateTime", mine.get(i).get("CreateTime"));
			r.add("Status", mine.get(i).get("Status"));
			page.add(r);
		}
		return page;
	}
}
