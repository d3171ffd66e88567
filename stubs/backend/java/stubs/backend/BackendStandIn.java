/*
 * Stand-in for the app's backend (the real one can't be had): a small HTTPS server on loopback that serves the
 * consumer API the app's REST clients call. It answers from stubs/backend/data.json and keeps what the app posts
 * (accounts, sessions, preferences, favourites, submissions, attachments, playlists, procedures, analytics) in memory.
 * Payment is a billing service: it answers unpaid unless a test calls acceptPayments(true). The Google sign-in
 * service's stand-in (SignInServiceStandIn) runs on the same server.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendStandIn {

	/** Settings: backend.port (8443), backend.data, backend.keystore and backend.keystorePassword. */
	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("backend.port", 8443));
		System.out.println("Backend stand-in on https://localhost:" + Integer.getInteger("backend.port", 8443));
	}

	public static BackendStandIn start(int port) throws Exception {
		return new BackendStandIn(port);
	}

	public void stop() {
		server.stop(0);
	}

	/** The billing stand-in declines every payment unless a test accepts them. */
	public void acceptPayments(boolean accept) {
		paymentAccepted = accept;
	}

	/** What the app has posted (analytics, region events, submissions ...), for tests to check. */
	public JSONArray posted() {
		return posted;
	}

	private static class Fail extends Exception {
		final String code;
		Fail(String code, String message) { super(message); this.code = code; }
	}

	private final HttpsServer server;
	private final JSONObject db;
	private final Map<String, JSONObject> sessions = new HashMap<>(), owners = new HashMap<>(), accounts = new LinkedHashMap<>();
	private final Map<Long, byte[]> files = new HashMap<>();
	private final JSONArray posted = new JSONArray();
	private final AtomicLong ids = new AtomicLong(10000);
	private volatile boolean paymentAccepted;

	private BackendStandIn(int port) throws Exception {
		db = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"))), StandardCharsets.UTF_8));
		for (JSONObject a : list(db.getJSONArray("accounts"))) account(a.getString("username"), a.getString("password"), a.getString("firstName"), a.getString("lastName"), "EMAIL").put("roles", a.getJSONArray("roles"));
		for (JSONObject n : list(db.getJSONArray("notifications"))) n.put("createdOn", utc(System.currentTimeMillis() - n.getLong("ageDays") * 86400000L));
		char[] pw = System.getProperty("backend.keystorePassword", "changeit").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/localhost.p12"))) { ks.load(in, pw); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		SignInServiceStandIn.register(server, "https://localhost:" + port);
		server.start();
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			Map<String, String> q = new HashMap<>();
			if (ex.getRequestURI().getRawQuery() != null)
				for (String kv : ex.getRequestURI().getRawQuery().split("&"))
					q.put(kv.split("=")[0], URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
			String token = ex.getRequestHeaders().getFirst("token");
			if (ex.getRequestMethod().equals("GET")) {
				byte[] body = null;
				String type = "text/html";
				JSONObject meta = path.endsWith("/attachment") ? find(owner(session(token)).getJSONArray("attachments"), "id", q.get("id")) : null, web = db.getJSONObject("webContent").optJSONObject(path);
				List<JSONObject> all = new ArrayList<>();
				atoms(db.getJSONArray("atoms"), all);
				if (meta != null) { body = files.get(meta.getLong("id")); type = meta.getString("mimeType"); }
				else if (path.endsWith("/image") || path.endsWith("/icon")) { body = png(q.get("contentId")); type = "image/png"; }
				else if (path.equals("/weather")) { body = weather(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))).toString().getBytes(StandardCharsets.UTF_8); type = "application/json"; }
				else if (path.startsWith("/weather/tile/")) { body = png(path.replaceAll("\\D", "")); type = "image/png"; }
				else if (web != null) { body = web.getString("body").getBytes(StandardCharsets.UTF_8); type = web.getString("type"); }
				else for (JSONObject a : all) if (a.optString("htmlContentUrl").endsWith(path)) body = ("<html><body><h1>" + a.getString("title") + "</h1><p>" + a.optString("summary") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
				send(ex, body == null ? 404 : 200, body == null ? "text/plain" : type, body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body);
				return;
			}
			byte[] in = readAll(ex.getRequestBody());
			JSONObject req = in.length == 0 ? new JSONObject() : new JSONObject(new String(in, StandardCharsets.UTF_8));
			JSONObject res;
			int http = 200;
			try {
				res = answer(path.replaceFirst("^/consumer/api", ""), q, req, session(token));
				res.put("status", status("0", ""));
			} catch (Fail f) {
				res = new JSONObject().put("status", status(f.code, f.getMessage()));
				http = 400;
			}
			send(ex, http, "application/json", res.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			try { send(ex, 500, "application/json", ("{\"status\":{\"responseCode\":\"500\",\"responseTitle\":\"Error\",\"responseMessage\":" + JSONObject.quote(String.valueOf(e)) + "}}").getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
		}
	}

	private JSONObject answer(String p, Map<String, String> q, JSONObject req, JSONObject s) throws Exception {
		JSONObject h = req.optJSONObject("header") == null ? new JSONObject() : req.getJSONObject("header");
		JSONObject c = req.optJSONObject("searchCriteria") == null ? new JSONObject() : req.getJSONObject("searchCriteria");
		JSONObject d = req.optJSONObject("data") == null ? new JSONObject() : req.getJSONObject("data");
		JSONObject o = owner(s), r = new JSONObject();
		long businessId = c.optLong("businessId", h.optLong("businessId")), appId = h.optLong("applicationId");
		String text = c.optString("text", "").trim();
		switch (p) {
		case "/security/device/register": {
			JSONObject n = newSession(null);
			n.put("device", d.put("id", ids.incrementAndGet()).put("notificationReady", false));
			return r.put("session", sessionJson(n).put("isNewInstall", true));
		}
		case "/security/consumer/signup": {
			JSONObject u = d.optJSONObject("user"), ct = d.optJSONObject("profile") == null ? null : d.getJSONObject("profile").optJSONObject("contact");
			if (u == null || u.optString("username").isEmpty() || u.optString("password").isEmpty()) throw new Fail("1", "User name and password are required");
			if (accounts.containsKey(u.getString("username"))) throw new Fail("2", "An account with this user name exists");
			JSONObject a = account(u.getString("username"), u.getString("password"), ct == null ? "" : ct.optString("firstName"), ct == null ? "" : ct.optString("lastName"), "EMAIL");
			if (d.has("externalId")) a.put("externalId", d.get("externalId"));
			if (businessId > 0) a.put("businessId", businessId);
			return signIn(a);
		}
		case "/security/consumer/signin": {
			JSONObject u = d.optJSONObject("user") == null ? new JSONObject() : d.getJSONObject("user");
			JSONObject a = accounts.get(u.optString("username"));
			if (a == null || !a.optString("password").equals(u.optString("password"))) throw new Fail("3", "Invalid user name or password");
			return signIn(a);
		}
		case "/security/consumer/fetchOIDCUser": {
			String[] jwt = d.optString("idToken").split("\\.");
			JSONObject claims = jwt.length < 2 ? new JSONObject() : new JSONObject(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8));
			if (!claims.has("email") || d.optString("accessToken").isEmpty()) throw new Fail("3", "Sign-in with the provider failed");
			JSONObject a = accounts.get(claims.getString("email"));
			return signIn(a != null ? a : account(claims.getString("email"), null, claims.optString("given_name"), claims.optString("family_name"), "GOOGLE"));
		}
		case "/security/consumer/signout": {
			sessions.remove(s.getString("token"));
			JSONObject n = newSession(null);
			return r.put("sessionToken", n.getString("token")).put("session", sessionJson(n));
		}
		case "/security/consumer/changePassword": {
			JSONObject a = accounts.get(req.optString("username"));
			if (a == null || !s.optString("username").equals(req.optString("username")) || !a.optString("password").equals(req.optString("oldPassword"))) throw new Fail("4", "The old password is wrong");
			if (req.optString("newPassword").length() < 6) throw new Fail("5", "The new password is too short");
			a.put("password", req.getString("newPassword"));
			return r;
		}
		case "/security/consumer/forgotPassword":
			if (!accounts.containsKey(req.optString("username"))) throw new Fail("6", "No account with this user name");
			posted.put(new JSONObject().put("passwordResetMail", req.getString("username")));
			return r;
		case "/security/consumer/login/options":
			return r.put("session", sessionJson(s)).put("data", db.getJSONArray("loginOptions"));
		case "/security/consumer/updatePreference": {
			for (JSONObject pr : list(req.optJSONArray("applicationPreference"))) {
				JSONObject app = pr.has("applicationId") ? find(db.getJSONArray("applications"), "id", pr.getString("applicationId")) : find(db.getJSONArray("applications"), "code", pr.optString("appCode"));
				if (app == null) throw new Fail("404", "No such application");
				JSONObject pref = pref(o, app);
				for (String k : new String[] { "hasMarkedFavourite", "hasPushSubscribed" }) if (pr.has(k)) pref.put(k, pr.getBoolean(k));
			}
			return r.put("applicationPreferenceList", values(o.getJSONObject("prefs"))).put("session", sessionJson(s));
		}
		case "/core/business/search": {
			JSONArray res = new JSONArray();
			JSONObject byKey = text.isEmpty() ? null : find(db.getJSONArray("applications"), "passkey", text), channel = text.isEmpty() ? null : find(db.getJSONArray("channels"), "passkey", text);
			double[] pt = point(h);
			for (JSONObject b : list(db.getJSONArray("businesses"))) {
				boolean in = c.has("ids") ? has(c.getJSONArray("ids"), b.getString("id"))
						: c.optDouble("radius", 0) > 0 ? pt != null && dist(pt[0], pt[1], b.getDouble("latitude"), b.getDouble("longitude")) <= c.getDouble("radius")
						: byKey != null ? byKey.getLong("businessId") == b.getLong("id") : channel != null ? channel.getLong("businessId") == b.getLong("id") : matches(b, text, "name", "label");
				if (in) res.put(pick(b, "id", "name", "label", "applicationId", "channelId", "appCode", "lock", "appType", "signinEnabled", "procedureEnabled"));
			}
			return r.put("isPasskeyMatched", byKey != null).put("isChannelPasskeyMatched", channel != null).put("searchResults", res);
		}
		case "/core/applications/search": {
			JSONObject byKey = null, channel = null;
			for (JSONObject a : list(db.getJSONArray("applications"))) if (!text.isEmpty() && a.getString("passkey").equals(text) && (businessId == 0 || a.getLong("businessId") == businessId)) byKey = a;
			for (JSONObject ch : list(db.getJSONArray("channels"))) if (!text.isEmpty() && ch.getString("passkey").equals(text) && (businessId == 0 || ch.getLong("businessId") == businessId)) channel = ch;
			JSONArray res = new JSONArray();
			for (JSONObject a : list(db.getJSONArray("applications")))
				if (byKey != null ? a == byKey : channel != null ? has(channel.getJSONArray("applicationIds"), a.getString("id"))
						: (businessId == 0 || a.getLong("businessId") == businessId) && !"PRIVATE".equals(a.optString("privacy")) && matches(a, text, "name", "label", "description", "keywords"))
					res.put(summary(a, a == byKey));
			JSONObject b = find(db.getJSONArray("businesses"), "id", String.valueOf(businessId));
			return r.put("session", sessionJson(s)).put("isPasskeyMatched", byKey != null).put("passkeyMatched", byKey != null).put("isChannelPasskeyMatched", channel != null)
					.put("procedureEnabled", b != null && b.optBoolean("procedureEnabled")).put("searchResults", res);
		}
		case "/core/applications/favourites/search":
		case "/core/favourites":
		case "/core/favourites/addOrRemove": {
			JSONArray wanted = c.optJSONArray(c.has("ids") ? "ids" : "favIds");
			if (p.endsWith("addOrRemove"))
				for (int i = 0; wanted != null && i < wanted.length(); i++) {
					JSONObject app = find(db.getJSONArray("applications"), "id", wanted.getString(i));
					if (app == null) throw new Fail("404", "No such application");
					pref(o, app).put("hasMarkedFavourite", !c.optString("action").toLowerCase(Locale.US).startsWith("remove"));
				}
			JSONArray res = new JSONArray();
			for (JSONObject a : list(db.getJSONArray("applications"))) {
				JSONObject pref = o.getJSONObject("prefs").optJSONObject(a.getString("id"));
				if (wanted != null && !p.endsWith("addOrRemove") ? has(wanted, a.getString("id")) : pref != null && pref.optBoolean("hasMarkedFavourite") && (businessId == 0 || a.getLong("businessId") == businessId))
					res.put(summary(a, false));
			}
			return r.put("session", sessionJson(s)).put("isPasskeyMatched", false).put("searchResults", res);
		}
		case "/core/channels/list": {
			JSONArray res = new JSONArray();
			for (JSONObject ch : list(db.getJSONArray("channels")))
				if ((businessId == 0 || ch.getLong("businessId") == businessId) && (ch.getString("passkey").equals(text) || matches(ch, text, "name", "description"))) res.put(channel(ch));
			JSONObject b = find(db.getJSONArray("businesses"), "id", String.valueOf(businessId));
			return r.put("session", sessionJson(s)).put("data", res).put("business", b == null ? null : pick(b, "id", "name", "label", "applicationId", "channelId", "appCode", "lock", "appType"));
		}
		case "/core/channels/channel": {
			JSONObject ch = find(db.getJSONArray("channels"), "id", req.optString("id"));
			if (ch == null) throw new Fail("404", "No such channel");
			return r.put("session", sessionJson(s)).put("data", channel(ch));
		}
		case "/core/applications/application":
		case "/lifeCycle/initialize": {
			JSONObject a = q.containsKey("id") ? find(db.getJSONArray("applications"), "id", q.get("id")) : find(db.getJSONArray("applications"), "code", req.optString("code"));
			if (a == null) throw new Fail("404", "No such application");
			JSONObject pref = o.getJSONObject("prefs").optJSONObject(a.getString("id"));
			if (p.startsWith("/lifeCycle")) return r.put("application", a).put("session", sessionJson(s));
			return r.put("data", a).put("session", sessionJson(s)).put("isPushNotificationSubscribed", pref != null && pref.optBoolean("hasPushSubscribed"));
		}
		case "/core/applications/preview": {
			JSONObject a = req.optString("passkey").isEmpty() ? null : find(db.getJSONArray("applications"), "passkey", req.getString("passkey"));
			if (a == null) throw new Fail("7", "The passkey matches no application");
			return r.put("data", pick(a, "id", "name", "secret", "code", "businessId"));
		}
		case "/core/applications/module": {
			for (JSONObject a : list(db.getJSONArray("applications"))) for (JSONObject m : modules(a.getJSONArray("modules"), new ArrayList<>())) if (m.getString("id").equals(q.get("id"))) return r.put("data", m);
			throw new Fail("404", "No such module");
		}
		case "/core/applications/application/modules/search": {
			JSONArray res = new JSONArray();
			for (JSONObject a : list(db.getJSONArray("applications")))
				if (appId == 0 || a.getLong("id") == appId)
					for (JSONObject m : modules(a.getJSONArray("modules"), new ArrayList<>()))
						if (m.optBoolean("enabled") && m.getJSONObject("navigation").optBoolean("enabled") && (matches(m, text, "name", "title") || matches(m.getJSONObject("navigation"), text, "label", "description"))) res.put(m);
			return r.put("searchResults", res);
		}
		case "/core/applications/application/pricing": {
			JSONObject a = find(db.getJSONArray("applications"), "id", req.optString("id"));
			if (a == null) throw new Fail("404", "No such application");
			return r.put("session", sessionJson(s)).put("data", a.getJSONArray("prices"));
		}
		case "/core/applications/subscription/sendMail":
			if (find(db.getJSONArray("applications"), "id", req.optString("id")) == null) throw new Fail("404", "No such application");
			posted.put(new JSONObject().put("subscriptionMail", req.get("id")).put("owner", o.getString("key")));
			return r;
		case "/status":
			return r.put("data", db.getJSONObject("server"));
		case "/core/payment/options":
			return r.put("session", sessionJson(s)).put("data", db.getJSONArray("paymentOptions"));
		case "/core/payment/save":
			if (!paymentAccepted) throw new Fail("20", "The payment was not made");
			posted.put(new JSONObject().put("payment", req).put("owner", o.getString("key")));
			return r.put("session", sessionJson(s));
		case "/core/business/group": {
			JSONObject b = find(db.getJSONArray("businesses"), "id", String.valueOf(businessId));
			if (b == null) throw new Fail("404", "No such business");
			String f = req.optString("fieldName").toLowerCase(Locale.US);
			return r.put("session", sessionJson(s)).put("data", new JSONObject().put(f, b.opt(f)));
		}
		case "/core/form/submission": {
			JSONObject form = null;
			for (JSONObject a : list(db.getJSONArray("applications"))) for (JSONObject m : modules(a.getJSONArray("modules"), new ArrayList<>()))
				if (m.optJSONObject("form") != null && m.getJSONObject("form").optString("id").equals(d.optJSONObject("form") == null ? "" : d.getJSONObject("form").optString("id"))) form = m.getJSONObject("form");
			if (form == null) throw new Fail("404", "No such form");
			for (JSONObject in : list(form.getJSONArray("inputs"))) {
				boolean given = false;
				for (JSONObject v : list(d.optJSONArray("values"))) given |= v.getJSONObject("input").optString("id").equals(in.getString("id")) && (!v.optString("value").isEmpty() || v.has("attachmentObjectKey"));
				if (in.optBoolean("required") && !given) throw new Fail("8", in.optString("label") + " is required");
			}
			posted.put(new JSONObject().put("formSubmission", d).put("owner", o.getString("key")));
			return r;
		}
		case "/core/catalog/items": {
			List<JSONObject> res = new ArrayList<>();
			for (JSONObject k : list(db.getJSONArray("catalogs")))
				if ((!c.has("moduleId") || c.getString("moduleId").equals(k.getString("moduleId")) || c.has("classificationId")) && (!c.has("id") || c.getString("id").equals(k.getString("id")))
						&& (!c.has("classificationId") || c.getString("classificationId").equals(k.optString("classificationId"))) && (c.optBoolean("classified", true) || !k.has("classificationId"))
						&& (c.optString("type").isEmpty() || c.getString("type").equals(k.getJSONObject("type").getString("code"))) && matches(k, text, "name", "title", "summary", "description"))
					res.add(k);
			return r.put("searchResults", page(sort(res, c.optJSONObject("order")), c.optJSONObject("pageInfo")));
		}
		case "/core/classification/items": {
			List<JSONObject> res = new ArrayList<>();
			for (JSONObject k : list(db.getJSONArray("classifications")))
				if ((appId == 0 || k.getLong("applicationId") == appId) && (c.optLong("id") <= 0 || c.getLong("id") == k.getLong("id"))
						&& (c.optString("type").isEmpty() || c.getString("type").equals(k.getJSONObject("type").getString("code"))) && matches(k, text, "name", "title", "description"))
					res.add(k);
			return r.put("searchResults", new JSONArray(sort(res, c.optJSONObject("order"))));
		}
		case "/core/business/units": {
			List<JSONObject> res = new ArrayList<>();
			for (JSONObject u : list(db.getJSONArray("businessUnits")))
				if ((appId == 0 || u.getLong("applicationId") == appId) && (c.optString("type").isEmpty() || c.getString("type").equals(u.getJSONObject("type").getString("code")))
						&& (c.optString("subType").isEmpty() || c.getString("subType").equals(u.getJSONObject("subType").getString("code"))) && (c.optInt("consumerAssociated") != 1 || has(u.getJSONArray("consumers"), s.optString("username", "\u0000"))))
					res.add(pick(u, "id", "type", "subType", "catalogItem"));
			return r.put("searchResults", new JSONArray(sort(res, c.optJSONObject("order"))));
		}
		case "/core/contacts": {
			List<JSONObject> res = new ArrayList<>();
			for (JSONObject k : list(db.getJSONArray("contacts")))
				if ((!c.has("moduleId") || c.getString("moduleId").equals(k.getString("moduleId"))) && (c.optLong("id") <= 0 || c.getLong("id") == k.getLong("id"))
						&& (c.optString("type").isEmpty() || c.getString("type").equals(k.getJSONObject("type").getString("code"))) && matches(k, text, "fullName", "title", "department", "organization"))
					res.add(k);
			return r.put("searchResults", new JSONArray(sort(res, c.optJSONObject("order"))));
		}
		case "/core/locations": {
			JSONObject center = c.optJSONObject("center");
			List<JSONObject> res = new ArrayList<>();
			for (JSONObject l : list(db.getJSONArray("locations"))) {
				JSONObject pt = l.getJSONObject("point");
				double m = center == null ? 0 : dist(center.getDouble("latitude"), center.getDouble("longitude"), pt.getDouble("latitude"), pt.getDouble("longitude")) / 1609.344; // miles, as the app shows them
				boolean in = (businessId == 0 || l.getLong("businessId") == businessId) && (!c.has("groupIds") || c.getJSONArray("groupIds").length() == 0 || has(c.getJSONArray("groupIds"), l.getJSONObject("group").getString("id")))
						&& (c.has("address") ? matches(l, c.getString("address"), "name", "description") || matches(l.getJSONObject("address"), c.getString("address"), "formatLong", "city", "zipCode") : center == null || m <= c.optDouble("radius", 25000));
				if (in) res.add(new JSONObject(l.toString()).put("proximity", new JSONObject().put("distanceFromCenter", Math.round(m * 100) / 100.0).put("withinBounds", true).put("point", center)));
			}
			res.sort(Comparator.comparingDouble(x -> x.optJSONObject("proximity").optDouble("distanceFromCenter")));
			return r.put("searchResults", new JSONArray(res));
		}
		case "/core/locations/groups": {
			JSONArray res = new JSONArray();
			for (JSONObject g : list(db.getJSONArray("locationGroups"))) if (businessId == 0 || g.getLong("businessId") == businessId) res.put(g);
			return r.put("data", res);
		}
		case "/core/geo/regions": {
			JSONObject center = c.optJSONObject("center");
			if (center == null) throw new Fail("9", "A center is required");
			List<JSONObject> res = new ArrayList<>();
			for (JSONObject g : list(db.getJSONArray("geoRegions"))) {
				double m = dist(center.getDouble("latitude"), center.getDouble("longitude"), g.getDouble("centerLatitude"), g.getDouble("centerLongitude"));
				if (m - g.getDouble("radius") <= c.optDouble("radius", 100))
					res.add(new JSONObject(g.toString()).put("proximity", new JSONObject().put("distanceFromCenter", Math.round(m * 100) / 100.0).put("withinBounds", m <= g.getDouble("radius")).put("point", center)));
			}
			res.sort(Comparator.comparingDouble(x -> x.optJSONObject("proximity").optDouble("distanceFromCenter")));
			return r.put("searchResults", new JSONArray(res.subList(0, Math.min(res.size(), c.optInt("maxResults", res.size())))));
		}
		case "/core/geo/region/event/publish":
			if (find(db.getJSONArray("geoRegions"), "id", d.optString("regionId")) == null) throw new Fail("404", "No such region");
			posted.put(new JSONObject().put("regionEvent", d).put("owner", o.getString("key")));
			return r;
		case "/core/consumer/device/notification/token":
			if (d.optString("notificationToken").isEmpty()) throw new Fail("1", "A token is required");
			s.put("device", (s.optJSONObject("device") == null ? new JSONObject() : s.getJSONObject("device")).put("notificationToken", d.getString("notificationToken")).put("notificationReady", true));
			return r;
		case "/core/notifications/search": {
			JSONArray res = new JSONArray();
			for (JSONObject n : list(db.getJSONArray("notifications")))
				if ((businessId == 0 || n.getLong("businessId") == businessId) && n.getString("createdOn").compareTo(c.optString("since", "")) >= 0 && n.getString("createdOn").compareTo(c.optString("until", "\uffff")) <= 0)
					res.put(pick(n, "id", "title", "content", "createdOn"));
			return r.put("searchResults", res);
		}
		case "/service/analytics/mobileActivity":
			for (JSONObject a : list(req.optJSONArray("activities"))) posted.put(new JSONObject().put("activity", a).put("owner", o.getString("key")));
			return r;
		case "/core/categories":
			return r.put("category", db.getJSONArray("categories"));
		case "/core/document/group": {
			JSONObject g = find(db.getJSONArray("documentGroups"), "id", c.optString("id"));
			return r.put("data", new JSONObject().put("documents", g == null ? new JSONArray() : g.getJSONArray("documents")));
		}
		case "/core/document/submission": {
			JSONArray res = new JSONArray();
			for (JSONObject ds : list(req.optJSONArray("data"))) {
				JSONObject doc = null;
				for (JSONObject g : list(db.getJSONArray("documentGroups"))) if (find(g.getJSONArray("documents"), "id", ds.optString("documentId")) != null) doc = find(g.getJSONArray("documents"), "id", ds.getString("documentId"));
				if (doc == null) throw new Fail("404", "No such document");
				JSONObject sub = ds.has("id") ? find(o.getJSONArray("submissions"), "id", ds.getString("id")) : null;
				if (sub == null) o.getJSONArray("submissions").put(sub = new JSONObject().put("id", ids.incrementAndGet()).put("documentId", doc.getLong("id")).put("applicationId", h.optLong("applicationId")).put("businessId", h.optLong("businessId")).put("pageSubmissions", new JSONArray()));
				for (JSONObject ps : list(ds.optJSONArray("pageSubmissions"))) {
					JSONObject action = null;
					for (JSONObject pg : list(doc.getJSONArray("documentPages"))) if (find(pg.getJSONArray("pageActions"), "id", ps.optString("pageActionId")) != null) action = find(pg.getJSONArray("pageActions"), "id", ps.getString("pageActionId"));
					if (action == null) throw new Fail("10", "No such page action");
					sub.getJSONArray("pageSubmissions").put(new JSONObject(ps.toString()).put("pageAction", action));
				}
				posted.put(new JSONObject().put("documentSubmission", ds).put("owner", o.getString("key")));
				JSONArray pages = sub.getJSONArray("pageSubmissions");
				sub.put("submissionState", pages.length() > 0 && pages.getJSONObject(pages.length() - 1).getJSONObject("pageAction").has("nextPageId") ? "IN_PROGRESS" : "COMPLETED");
				res.put(pick(sub, "id", "submissionState"));
			}
			return r.put("data", res);
		}
		case "/core/document/pendingSubmissions": {
			JSONArray res = new JSONArray();
			for (JSONObject sub : list(o.getJSONArray("submissions"))) if ("IN_PROGRESS".equals(sub.optString("submissionState"))) res.put(sub);
			return r.put("data", res);
		}
		case "/core/ars/atom": {
			List<JSONObject> all = new ArrayList<>();
			atoms(db.getJSONArray("atoms"), all);
			JSONArray res = new JSONArray();
			for (JSONObject a : c.has("id") || !text.isEmpty() ? all : list(db.getJSONArray("atoms")))
				if (c.has("id") ? a.getString("id").equals(c.getString("id")) : a.getString("moduleId").equals(c.optString("moduleId")) && matches(a, text, "title", "summary")) res.put(a);
			return r.put("searchResults", res);
		}
		case "/core/business/journal/getJournalInfo": {
			JSONObject j = find(db.getJSONArray("journals"), "id", c.optString("applicationId"));
			if (j == null) throw new Fail("404", "No such journal");
			return r.put("data", journal(j));
		}
		case "/core/business/journal/articles/sections/sectionpages/sectionPagesBySectionId":
			return r.put("sectionPages", pages(c.optString("sectionId")));
		case "/core/business/JournalSearch/search": {
			JSONObject j = find(db.getJSONArray("journals"), "id", c.optString("applicationId"));
			if (j == null) throw new Fail("404", "No such journal");
			String t = c.optString("searchText").toLowerCase(Locale.US);
			JSONArray res = new JSONArray();
			for (JSONObject art : list(j.getJSONArray("articles")))
				if (c.optLong("articleId") <= 0 || art.getLong("id") == c.getLong("articleId"))
					for (JSONObject sec : list(art.getJSONArray("sections")))
						for (JSONObject pg : list(pages(sec.getString("id")))) {
							String body = pg.getString("pageContent").replaceAll("<[^>]*>", "");
							int at = body.toLowerCase(Locale.US).indexOf(t);
							if (!t.isEmpty() && (at >= 0 || pg.getString("title").toLowerCase(Locale.US).contains(t)))
								res.put(new JSONObject().put("pageUrl", "journal/" + j.get("id") + "/" + art.get("id") + "/" + sec.get("id") + "/" + pg.get("id")).put("pageTitle", pg.get("title"))
										.put("resultContent", body.substring(Math.max(0, at - 40), Math.min(body.length(), Math.max(at, 0) + t.length() + 40))));
						}
			return r.put("searchResults", res);
		}
		case "/core/business/JournalSearch/openFilewithHighlighter": {
			String[] u = d.optString("fileUrl").split("/");
			JSONObject j = u.length == 5 ? find(db.getJSONArray("journals"), "id", u[1]) : null, art = j == null ? null : find(j.getJSONArray("articles"), "id", u[2]);
			if (art == null) throw new Fail("404", "No such page");
			JSONArray all = new JSONArray();
			for (JSONObject sec : list(art.getJSONArray("sections"))) for (JSONObject pg : list(pages(sec.getString("id")))) all.put(pg);
			return r.put("data", journal(j).put("article", new JSONObject(art.toString()).put("sectionPages", all))).put("selectedSectionId", Long.parseLong(u[3])).put("selectedSectionPageId", Long.parseLong(u[4]));
		}
		case "/core/attachment/search": {
			JSONArray res = new JSONArray();
			for (JSONObject a : list(o.getJSONArray("attachments"))) if (matches(a, text, "name", "description")) res.put(a);
			return r.put("maxAllowedSpace", db.getLong("maxAllowedSpace")).put("availableSpace", space(o)).put("searchResults", res);
		}
		case "/core/attachment/addAttachment": {
			Object raw = d.opt("inputData");
			byte[] bytes;
			if (raw instanceof JSONArray) { bytes = new byte[((JSONArray) raw).length()]; for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) ((JSONArray) raw).getInt(i); }
			else { try { bytes = Base64.getMimeDecoder().decode(String.valueOf(raw)); } catch (IllegalArgumentException e) { bytes = String.valueOf(raw).getBytes(StandardCharsets.UTF_8); } }
			if (raw == null || d.optString("name").isEmpty()) throw new Fail("1", "A name and data are required");
			if (bytes.length > space(o)) throw new Fail("11", "Not enough space for the attachment");
			long id = ids.incrementAndGet();
			JSONObject a = new JSONObject().put("id", id).put("name", d.getString("name")).put("description", d.optString("description")).put("fileSize", bytes.length)
					.put("mimeType", d.optString("mimeType", "application/octet-stream")).put("objectKey", "attachment-" + id).put("createdOn", utc(System.currentTimeMillis()));
			o.getJSONArray("attachments").put(a);
			files.put(id, bytes);
			return r.put("data", a).put("availableSpace", space(o)).put("maxAllowedSpace", db.getLong("maxAllowedSpace"));
		}
		case "/core/attachment/removeAttachment": {
			JSONArray del = req.optJSONArray("ids") == null ? new JSONArray() : req.getJSONArray("ids");
			for (int i = 0; i < del.length(); i++) if (remove(o.getJSONArray("attachments"), del.getString(i)) == null) throw new Fail("404", "No such attachment");
			for (int i = 0; i < del.length(); i++) files.remove(del.getLong(i));
			return r.put("maxAllowedSpace", db.getLong("maxAllowedSpace")).put("availableSpace", space(o)).put("searchResults", o.getJSONArray("attachments"));
		}
		case "/core/playlist/search":
		case "/core/procedure/search": {
			boolean pl = p.contains("playlist");
			JSONArray res = new JSONArray();
			for (JSONObject x : list(o.getJSONArray(pl ? "playlists" : "procedures"))) if (matches(x, text, "name")) res.put(strip(x));
			return r.put("searchResults", res).put(pl ? "consumerPlaylistMaxLimit" : "consumerProcedureMaxLimit", db.getInt(pl ? "consumerPlaylistMaxLimit" : "consumerProcedureMaxLimit"));
		}
		case "/core/playlist/content/search":
		case "/core/procedure/content/search": {
			boolean pl = p.contains("playlist");
			JSONObject x = find(o.getJSONArray(pl ? "playlists" : "procedures"), "id", c.optString(pl ? "playlistId" : "procedureId"));
			if (x == null) throw new Fail("404", "No such list");
			JSONArray items = new JSONArray();
			for (JSONObject it : list(x.getJSONArray("items"))) if (matches(it.getJSONObject(pl ? "data" : "document"), text, "title", "description")) items.put(it);
			JSONObject data = new JSONObject().put(pl ? "playlist" : "procedure", strip(x)).put("items", items);
			return r.put("data", pl ? data : new JSONArray().put(data));
		}
		case "/core/playlist/modify":
		case "/core/procedure/modify": {
			boolean pl = p.contains("playlist");
			JSONArray all = o.getJSONArray(pl ? "playlists" : "procedures");
			for (JSONObject a : list(req.optJSONArray("data"))) {
				JSONObject x = find(all, "id", a.optString("id"));
				if (x == null) throw new Fail("404", "No such list");
				if ("delete".equalsIgnoreCase(a.optString("action"))) remove(all, a.getString("id"));
				else for (String k : new String[] { "name", "priority" }) if (a.has(k)) x.put(k, a.get(k));
			}
			List<JSONObject> res = new ArrayList<>();
			for (JSONObject x : list(all)) res.add(strip(x));
			res.sort(Comparator.comparingInt(x -> x.optInt("priority")));
			return r.put(pl ? "searchResults" : "data", new JSONArray(res));
		}
		case "/core/playlist/content/modify":
		case "/core/procedure/content/modify": {
			boolean pl = p.contains("playlist");
			JSONObject ref = req.optJSONObject(pl ? "playlist" : "procedure"), x = ref == null ? null : find(o.getJSONArray(pl ? "playlists" : "procedures"), "id", ref.optString("id"));
			if (x == null) throw new Fail("404", "No such list");
			if (pl && !ref.optString("name").isEmpty()) x.put("name", ref.getString("name"));
			for (JSONObject a : list(req.optJSONArray("items"))) {
				JSONObject it = find(x.getJSONArray("items"), "id", a.optString("id"));
				if (it == null) throw new Fail("404", "No such item");
				if ("delete".equalsIgnoreCase(a.optString("action"))) remove(x.getJSONArray("items"), a.getString("id"));
				else if (a.has("priority")) it.put("priority", a.getInt("priority"));
			}
			List<JSONObject> items = list(x.getJSONArray("items"));
			items.sort(Comparator.comparingInt(i -> i.optInt("priority")));
			x.put("items", new JSONArray(items));
			JSONObject data = new JSONObject().put(pl ? "playlist" : "procedure", strip(x)).put("items", x.getJSONArray("items"));
			return r.put("data", pl ? data : new JSONArray().put(data));
		}
		case "/core/playlist/addOrRemoveContent":
		case "/core/procedure/addContent": {
			boolean pl = p.contains("playlist"), add = !pl || !"remove".equalsIgnoreCase(req.optString("action"));
			String kind = pl ? "playlists" : "procedures";
			JSONArray all = o.getJSONArray(kind), items = req.optJSONArray("items");
			if (items == null && req.has("moduleId")) items = new JSONArray().put(new JSONObject().put("itemId", req.get("moduleId")).put("type", "MODULE"));
			for (JSONObject ref : list(req.optJSONArray(kind))) {
				JSONObject x = ref.has("id") ? find(all, "id", ref.getString("id")) : find(all, "name", ref.optString("name"));
				if (x == null && ref.has("id")) throw new Fail("404", "No such list");
				if (x == null) {
					if (all.length() >= db.getInt(pl ? "consumerPlaylistMaxLimit" : "consumerProcedureMaxLimit")) throw new Fail("12", "Too many lists");
					all.put(x = new JSONObject().put("id", ids.incrementAndGet()).put("name", ref.getString("name")).put("type", ref.optString("type", "VPUB")).put("hasDataAccess", true).put("priority", all.length() + 1).put("items", new JSONArray()));
				}
				for (JSONObject it : list(items)) {
					JSONObject old = null;
					for (JSONObject e : list(x.getJSONArray("items"))) if (e.getString("itemId").equals(it.getString("itemId")) && e.optString("type").equals(it.optString("type"))) old = e;
					if (!add && old != null) remove(x.getJSONArray("items"), old.getString("id"));
					if (add && old == null) x.getJSONArray("items").put(item(it, pl).put("id", ids.incrementAndGet()).put("priority", x.getJSONArray("items").length() + 1));
				}
			}
			return r.put("session", sessionJson(s));
		}
		default:
			if (p.startsWith("/core/consumer/preference/locations/")) {
				String id = d.optJSONObject("location") == null ? "" : d.getJSONObject("location").optString("id");
				if (find(db.getJSONArray("locations"), "id", id) == null) throw new Fail("404", "No such location");
				remove(o.getJSONArray("favouriteLocations"), id);
				if (p.endsWith("/add")) o.getJSONArray("favouriteLocations").put(new JSONObject().put("id", id));
				return r.put("data", o.getJSONArray("favouriteLocations"));
			}
			throw new Fail("404", "Unknown endpoint " + p);
		}
	}

	// --- sessions, accounts and what each owner (an account, or a device before sign-in) has posted

	private JSONObject session(String token) throws Exception {
		JSONObject s = sessions.get(token == null ? "" : token);
		return s != null ? s : newSession(token == null ? "" : token);
	}

	private JSONObject newSession(String token) throws Exception {
		JSONObject s = new JSONObject().put("token", token != null ? token : UUID.randomUUID().toString()).put("authenticated", false);
		sessions.put(s.getString("token"), s);
		return s;
	}

	private JSONObject owner(JSONObject s) throws Exception {
		String key = s.optBoolean("authenticated") ? "user:" + s.getString("username") : "device:" + s.getString("token");
		if (!owners.containsKey(key))
			owners.put(key, new JSONObject().put("key", key).put("prefs", new JSONObject()).put("playlists", new JSONArray()).put("procedures", new JSONArray())
					.put("attachments", new JSONArray()).put("submissions", new JSONArray()).put("favouriteLocations", new JSONArray()));
		return owners.get(key);
	}

	private JSONObject account(String username, String password, String first, String last, String provider) throws Exception {
		JSONObject a = new JSONObject().put("id", ids.incrementAndGet()).put("username", username).put("password", password).put("provider", provider)
				.put("firstName", first).put("lastName", last).put("roles", new JSONArray().put(new JSONObject().put("code", "MEMBER").put("name", "Member").put("description", "Signed-in member")));
		accounts.put(username, a);
		return a;
	}

	private JSONObject signIn(JSONObject a) throws Exception {
		JSONObject s = newSession(null).put("authenticated", true).put("username", a.getString("username"));
		return new JSONObject().put("sessionToken", s.getString("token")).put("consumer", consumer(s)).put("session", sessionJson(s));
	}

	private JSONObject sessionJson(JSONObject s) throws Exception {
		JSONObject j = pick(s, "token", "authenticated", "device").put("isNewInstall", false).put("isPushSubscribed", s.optJSONObject("device") != null && s.getJSONObject("device").optBoolean("notificationReady"));
		return s.optBoolean("authenticated") ? j.put("consumer", consumer(s)) : j;
	}

	private JSONObject consumer(JSONObject s) throws Exception {
		JSONObject a = accounts.get(s.getString("username"));
		return pick(a, "id", "provider", "roles", "externalId", "businessId").put("timestamp", utc(System.currentTimeMillis()))
				.put("user", new JSONObject().put("username", a.get("username")).put("accountEnabled", true).put("accountLocked", false).put("accountExpired", false).put("accountCredentialsExpired", false))
				.put("profile", new JSONObject().put("contact", new JSONObject().put("firstName", a.get("firstName")).put("lastName", a.get("lastName"))
						.put("fullName", (a.getString("firstName") + " " + a.getString("lastName")).trim()).put("emailAddress", a.get("username"))))
				.put("subscriptions", new JSONArray()).put("applicationPreferences", values(owner(s).getJSONObject("prefs")));
	}

	private JSONObject pref(JSONObject owner, JSONObject app) throws Exception {
		JSONObject prefs = owner.getJSONObject("prefs");
		if (!prefs.has(app.getString("id")))
			prefs.put(app.getString("id"), new JSONObject().put("id", ids.incrementAndGet()).put("businessId", app.get("businessId")).put("applicationId", app.get("id")).put("hasMarkedFavourite", false).put("hasPushSubscribed", false));
		return prefs.getJSONObject(app.getString("id"));
	}

	private long space(JSONObject owner) throws Exception {
		long used = 0;
		for (JSONObject a : list(owner.getJSONArray("attachments"))) used += a.getLong("fileSize");
		return db.getLong("maxAllowedSpace") - used;
	}

	// --- shapes built from the data file

	private JSONObject summary(JSONObject app, boolean withPasskey) throws Exception {
		JSONObject j = pick(app, "id", "businessId", "channelId", "name", "label", "description", "descriptionSummary", "code", "secret", "privacy", "keywords", "appType", "lock",
				"signinEnabled", "procedureEnabled", "iconContent", "authors", "prices");
		return withPasskey ? j.put("passkey", app.get("passkey")) : j;
	}

	private JSONObject channel(JSONObject ch) throws Exception {
		JSONArray apps = new JSONArray();
		for (int i = 0; i < ch.getJSONArray("applicationIds").length(); i++) apps.put(summary(find(db.getJSONArray("applications"), "id", ch.getJSONArray("applicationIds").getString(i)), false));
		return pick(ch, "id", "businessId", "name", "description", "iconContent").put("applications", apps);
	}

	private JSONObject journal(JSONObject j) throws Exception {
		JSONObject copy = new JSONObject(j.toString());
		for (JSONObject art : list(copy.getJSONArray("articles"))) for (JSONObject sec : list(art.getJSONArray("sections"))) sec.put("li", pages(sec.getString("id")));
		return copy;
	}

	private JSONArray pages(String sectionId) throws Exception {
		JSONArray res = new JSONArray();
		for (JSONObject pg : list(db.getJSONArray("sectionPages"))) if (pg.getString("sectionId").equals(sectionId)) res.put(pg);
		return res;
	}

	/** A playlist item describes a catalog item, an ARS atom or a module; a procedure item holds a document. */
	private JSONObject item(JSONObject ref, boolean playlist) throws Exception {
		String id = ref.getString("itemId"), type = ref.optString("type");
		JSONObject src = null, module = null;
		if (!playlist) for (JSONObject g : list(db.getJSONArray("documentGroups"))) if (find(g.getJSONArray("documents"), "id", id) != null) src = find(g.getJSONArray("documents"), "id", id);
		if (playlist && "CATALOG".equals(type)) src = find(db.getJSONArray("catalogs"), "id", id);
		if (playlist && type.startsWith("A")) { List<JSONObject> all = new ArrayList<>(); atoms(db.getJSONArray("atoms"), all); for (JSONObject a : all) if (a.getString("id").equals(id)) src = a; }
		for (JSONObject a : list(db.getJSONArray("applications"))) for (JSONObject m : modules(a.getJSONArray("modules"), new ArrayList<>()))
			if (m.getString("id").equals(src != null && src.has("moduleId") ? src.getString("moduleId") : ref.has("moduleId") ? ref.getString("moduleId") : id)) module = m;
		if (src == null && (playlist ? module == null : true)) throw new Fail("404", "No such item " + id);
		if (!playlist) return new JSONObject().put("itemId", id).put("type", type.isEmpty() ? "DOCUMENT" : type).put("moduleId", ref.opt("moduleId")).put("document", new JSONObject(src.toString()).put("pages", src.opt("documentPages")));
		JSONObject from = src != null ? src : module;
		return new JSONObject().put("itemId", id).put("type", type).put("data", new JSONObject().put("title", from.optString("title", from.optString("name"))).put("summary", from.optString("summary"))
				.put("description", from.optString("description")).put("moduleName", module == null ? "" : module.optString("title")).put("iconContent", from.opt("iconContent")).put("contents", from.opt("content")));
	}

	// --- small helpers

	private static JSONObject status(String code, String message) throws Exception {
		return new JSONObject().put("responseCode", code).put("responseTitle", code.equals("0") ? "" : "Error").put("responseMessage", message).put("errorCode", code.equals("0") ? null : code).put("errorDescription", code.equals("0") ? null : message);
	}

	private static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	private static JSONArray values(JSONObject o) throws Exception {
		JSONArray a = new JSONArray();
		for (java.util.Iterator<String> k = o.keys(); k.hasNext();) a.put(o.get(k.next()));
		return a;
	}

	private static JSONObject find(JSONArray a, String key, String value) throws Exception {
		for (JSONObject o : list(a)) if (o.has(key) && o.getString(key).equals(value)) return o;
		return null;
	}

	private static JSONObject remove(JSONArray a, String id) throws Exception {
		for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("id").equals(id)) return (JSONObject) a.remove(i);
		return null;
	}

	private static boolean has(JSONArray a, String value) throws Exception {
		for (int i = 0; i < a.length(); i++) if (a.getString(i).equals(value)) return true;
		return false;
	}

	private static JSONObject pick(JSONObject o, String... keys) throws Exception {
		JSONObject j = new JSONObject();
		for (String k : keys) if (o.has(k)) j.put(k, o.get(k));
		return j;
	}

	private static JSONObject strip(JSONObject x) throws Exception {
		JSONObject j = new JSONObject(x.toString());
		j.remove("items");
		return j;
	}

	private static boolean matches(JSONObject o, String text, String... keys) {
		if (text == null || text.trim().isEmpty()) return true;
		for (String k : keys) if (o.optString(k).toLowerCase(Locale.US).contains(text.trim().toLowerCase(Locale.US))) return true;
		return false;
	}

	private static List<JSONObject> modules(JSONArray a, List<JSONObject> into) throws Exception {
		for (JSONObject m : list(a)) { into.add(m); modules(m.optJSONArray("children"), into); }
		return into;
	}

	private static void atoms(JSONArray a, List<JSONObject> into) throws Exception {
		for (JSONObject x : list(a)) { into.add(x); atoms(x.optJSONArray("children"), into); }
	}

	private static List<JSONObject> sort(List<JSONObject> l, JSONObject order) throws Exception {
		if (order == null || order.optJSONArray("columns") == null || order.getJSONArray("columns").length() == 0) return l;
		String col = order.getJSONArray("columns").getString(0);
		Comparator<JSONObject> cmp = Comparator.comparing(x -> x.optString(col));
		l.sort(order.optString("direction").toUpperCase(Locale.US).startsWith("DESC") ? cmp.reversed() : cmp);
		return l;
	}

	private static JSONArray page(List<JSONObject> l, JSONObject pageInfo) throws Exception {
		if (pageInfo == null) return new JSONArray(l);
		int from = 0;
		for (int i = 0; i < l.size(); i++) if (l.get(i).getLong("id") == pageInfo.getLong("startId")) from = i;
		JSONArray res = new JSONArray();
		for (int i = from; i < Math.min(l.size(), from + pageInfo.optInt("pageSize", 10)); i++)
			res.put(new JSONObject(l.get(i).toString()).put("prevItemId", i > 0 ? l.get(i - 1).getString("id") : null).put("nextItemId", i + 1 < l.size() ? l.get(i + 1).getString("id") : null));
		return res;
	}

	private static double[] point(JSONObject header) {
		JSONObject geo = header.optJSONObject("geoDate"), pt = geo == null ? null : geo.optJSONObject("point");
		return pt == null ? null : new double[] { pt.optDouble("latitude"), pt.optDouble("longitude") };
	}

	/** Great-circle distance in metres. */
	/** Current weather at a point: named after the nearest location, temperatures falling off with latitude, sun times from longitude. */
	private JSONObject weather(double lat, double lon) throws Exception {
		JSONObject near = null;
		for (JSONObject l : list(db.getJSONArray("locations")))
			if (near == null || dist(lat, lon, l.getJSONObject("point").getDouble("latitude"), l.getJSONObject("point").getDouble("longitude")) < dist(lat, lon, near.getJSONObject("point").getDouble("latitude"), near.getJSONObject("point").getDouble("longitude"))) near = l;
		double t = Math.round((30 - Math.abs(lat) / 2) * 10) / 10.0;
		long noon = System.currentTimeMillis() / 86400000L * 86400L + 43200L - Math.round(lon * 240);
		return new JSONObject().put("name", near == null ? "" : near.getJSONObject("address").getString("city")).put("sys", new JSONObject().put("country", near == null ? "" : near.getJSONObject("address").getString("country")).put("sunrise", noon - 21600).put("sunset", noon + 21600))
				.put("weather", new JSONArray().put(new JSONObject().put("main", "Clear").put("description", "clear sky")))
				.put("main", new JSONObject().put("temp", t).put("temp_min", t - 3).put("temp_max", t + 3).put("humidity", 60).put("pressure", 1013)).put("wind", new JSONObject().put("speed", 3.0));
	}

	private static double dist(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String utc(long millis) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(millis));
	}

	/** An image for a content id: a small PNG in one colour taken from the id. */
	private static byte[] png(String contentId) throws Exception {
		if (contentId == null || !contentId.matches("\\d+")) return null;
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((Long.parseLong(contentId) * 0.618034f) % 1f, 0.6f, 0.9f);
		for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
