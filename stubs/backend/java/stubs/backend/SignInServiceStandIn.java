/*
 * Stand-in for the Google sign-in service (OpenID Connect provider) the app's AppAuth login talks to: discovery
 * document, an authorization endpoint that plays the provider's sign-in page for the e-mail given in "login_hint"
 * (redirecting back with a one-time code and the state), and a token endpoint that trades the code for an access
 * token and an unsigned ID token carrying that e-mail. It runs on the backend stand-in's server.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves OpenID Connect sign-in on the given server: authorize stores a one-time code for the
 * login_hint e-mail and redirects with it and the state, and token removes that code and returns
 * tokens built from its grant.
 */
final class SignInServiceStandIn {

	private final String issuer;
	/** code -> {email, nonce, client_id}, each code usable once */
	private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();

	private SignInServiceStandIn(String issuer) {
		this.issuer = issuer;
	}

	static void register(HttpsServer server, String issuer) {
		SignInServiceStandIn s = new SignInServiceStandIn(issuer);
		server.createContext("/.well-known/openid-configuration", ex -> s.guard(ex, s::discovery));
		server.createContext("/oauth2/authorize", ex -> s.guard(ex, s::authorize));
		server.createContext("/oauth2/token", ex -> s.guard(ex, s::token));
	}

	private interface Handler {
		void handle(HttpExchange ex) throws Exception;
	}

	private void guard(HttpExchange ex, Handler h) {
		try {
			h.handle(ex);
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e), null);
		}
	}

	private void discovery(HttpExchange ex) throws Exception {
		JSONObject doc = new JSONObject().put("issuer", issuer).put("authorization_endpoint", issuer + "/oauth2/authorize")
				.put("token_endpoint", issuer + "/oauth2/token").put("jwks_uri", issuer + "/oauth2/certs")
				.put("response_types_supported", new JSONArray().put("code")).put("subject_types_supported", new JSONArray().put("public"))
				.put("id_token_signing_alg_values_supported", new JSONArray().put("none")).put("scopes_supported", new JSONArray().put("openid").put("email").put("profile"));
		send(ex, 200, "application/json", doc.toString(), null);
	}

	private void authorize(HttpExchange ex) throws Exception {
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		String email = q.get("login_hint");
		// Any e-mail in login_hint is accepted with no sign-in page and no check of client_id or
		// redirect_uri, unlike Google, which authenticates the user and requires a registered
		// redirect URI.
		if (email == null || !email.contains("@") || q.get("redirect_uri") == null || !"code".equals(q.get("response_type"))) {
			send(ex, 400, "text/plain", "sign-in needs response_type=code, a redirect_uri and the account's e-mail (login_hint)", null);
			return;
		}
		String code = UUID.randomUUID().toString();
		Map<String, String> grant = new HashMap<>();
		grant.put("email", email);
		grant.put("client_id", q.get("client_id"));
		if (q.containsKey("nonce")) grant.put("nonce", q.get("nonce"));
		codes.put(code, grant);
		String target = q.get("redirect_uri") + (q.get("redirect_uri").contains("?") ? "&" : "?") + "code=" + enc(code)
				+ (q.containsKey("state") ? "&state=" + enc(q.get("state")) : "");
		send(ex, 302, "text/plain", "", target);
	}

	private void token(HttpExchange ex) throws Exception {
		Map<String, String> f = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		Map<String, String> grant = "authorization_code".equals(f.get("grant_type")) ? codes.remove(String.valueOf(f.get("code"))) : null;
		if (grant == null) {
			send(ex, 400, "application/json", new JSONObject().put("error", "invalid_grant").toString(), null);
			return;
		}
		String email = grant.get("email"), name = email.substring(0, email.indexOf('@'));
		long now = System.currentTimeMillis() / 1000;
		JSONObject claims = new JSONObject().put("iss", issuer).put("aud", grant.get("client_id")).put("sub", Integer.toHexString(email.hashCode()))
				.put("email", email).put("given_name", name).put("family_name", "").put("iat", now).put("exp", now + 3600);
		if (grant.containsKey("nonce")) claims.put("nonce", grant.get("nonce"));
		Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
		// The ID token has alg none and an empty signature, unlike Google's RS256-signed tokens,
		// and no handler serves the advertised jwks_uri.
		String idToken = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
				+ b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
		send(ex, 200, "application/json", new JSONObject().put("access_token", UUID.randomUUID().toString()).put("token_type", "Bearer")
				.put("expires_in", 3600).put("id_token", idToken).toString(), null);
	}

	private static Map<String, String> form(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw != null) for (String kv : raw.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			try {
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}
		return m;
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, String body, String location) {
		try {
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", type);
			if (location != null) ex.getResponseHeaders().set("Location", location);
			ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			try (OutputStream out = ex.getResponseBody()) { out.write(b); }
		} catch (Exception e) {
			ex.close();
		}
	}
}
