// Stand-in for the app's back-end web service (the real service can't be had): an HTTP server on 127.0.0.1 working on stubs/server/data.json.
package com.welradex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {

	private static final Pattern NUMBER = Pattern.compile("^-?\\d*\\.?\\d+");

	private static HttpServer server;
	private static String url;
	private static Path dataFile;

	static JSONObject data;
	/** Asset ids on the wishlist, in the order they were added. */
	static final Set<String> wishlist = new LinkedHashSet<>();
	/** Each interest recorded, with the details the request carried. */
	public static final List<JSONObject> interests = new ArrayList<>();

	private StandInServer() {
	}

	public static synchronized String start() {
		if (server != null)
			return url;
		dataFile = Path.of(System.getProperty("welradex.stub.data", "stubs/server/data.json")).toAbsolutePath();
		reset();
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in-server");
				t.setDaemon(true);
				return t;
			}));
			s.createContext("/", StandInServer::exchange);
			// the dispatcher thread takes its daemon flag from the thread that starts it
			Thread starter = new Thread(s::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			server = s;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("welradex.web.url", url);
		System.setProperty("welradex.production.url", url + "pvwatts");
		return url;
	}

	public static synchronized void reset() {
		if (dataFile == null)
			dataFile = Path.of(System.getProperty("welradex.stub.data", "stubs/server/data.json")).toAbsolutePath();
		try {
			data = new JSONObject(Files.readString(dataFile));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + dataFile, e);
		}
		wishlist.clear();
		interests.clear();
	}

	static String baseUrl() {
		return url;
	}

	private static void exchange(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
			int code = 200;
			String type = "application/json";
			byte[] body;
			synchronized (StandInServer.class) {
				if (name.equals(data.getString("image"))) {
					type = "image/png";
					body = Files.readAllBytes(dataFile.resolveSibling(name));
				} else if (name.equals("pvwatts") && ex.getRequestMethod().equals("GET")) {
					JSONObject reply;
					try {
						reply = Planning.pvwatts(query(ex.getRequestURI().getRawQuery()));
					} catch (IllegalArgumentException e) {
						code = 422;
						reply = new JSONObject().put("errors", new JSONArray().put(e.getMessage()));
					}
					body = reply.toString().getBytes(StandardCharsets.UTF_8);
				} else if (ex.getRequestMethod().equals("POST")) {
					JSONObject reply = post(name, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
					if (reply == null) {
						code = 404;
						body = new byte[0];
					} else {
						String res = Base64.getEncoder().encodeToString(reply.toString().getBytes(StandardCharsets.UTF_8));
						body = new JSONObject().put("res", res).toString().getBytes(StandardCharsets.UTF_8);
					}
				} else {
					code = 404;
					body = new byte[0];
				}
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (IOException headersSent) {
			}
		} finally {
			ex.close();
		}
	}

	/** Opens the envelope {"data": URL-safe Base64 of the request JSON} and answers the endpoint. */
	private static JSONObject post(String name, String body) throws Exception {
		JSONObject req;
		try {
			String encoded = new JSONObject(body).getString("data");
			req = new JSONObject(new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return fail("RequestError", "Request could not be read.");
		}
		if (!data.getString("crcode").equals(req.optString("crcode")))
			return fail("RequestError", "Invalid request code.");
		try {
			switch (name) {
			case "userlogin": return Investor.login(req);
			case "getallassets": return Investor.allAssets(req);
			case "viewsortrecord": return Investor.sortFilter(req);
			case "addwishlist": return Investor.wish(req, true);
			case "deletefavouriteasset": return Investor.wish(req, false);
			case "viewfavouriteasset": return Investor.favourites(req);
			case "getassetdetail": return Investor.detail(req);
			case "getuirr": return Investor.uirr(req);
			case "expressintrest": return Investor.interest(req);
			case "getprojectrequirement": return Planning.requirements();
			case "getpparatelist": return Planning.rateList();
			case "getpparatecalculate": return Planning.ppaRate(req);
			case "showsavings": return Planning.savings(req);
			case "getsystemconfigurations": return Planning.systemConfig();
			default: return null;
			}
		} catch (IllegalArgumentException e) {
			return fail("RequestError", e.getMessage());
		}
	}

	/** A refusal carrying every text key a parser might read before it looks at the status. */
	static JSONObject fail(String status, String message) throws Exception {
		return new JSONObject().put("status", status).put("message", message).put("role", "")
				.put("signature", "");
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return map;
	}

	/** The leading number of a text such as "13", "3%" or "2.5"; refuses text without one. */
	static double num(String text, String field) {
		Matcher m = NUMBER.matcher(text == null ? "" : text.trim());
		if (!m.find())
			throw new IllegalArgumentException("Please give a number for " + field + ".");
		return Double.parseDouble(m.group());
	}

	static double num(JSONObject req, String field) {
		return num(req.optString(field), field);
	}

	static String fmt(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	static JSONArray objects(String key, List<String> values) throws Exception {
		JSONArray out = new JSONArray();
		for (String v : values)
			out.put(new JSONObject().put(key, v));
		return out;
	}

	static List<String> strings(JSONArray array) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < array.length(); i++)
			out.add(array.optString(i));
		return out;
	}
}
