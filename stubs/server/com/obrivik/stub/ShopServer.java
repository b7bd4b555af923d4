/*
 * Stand-in for the shop server (the real one can't be had): a small working HTTP server on the
 * JDK's com.sun.net.httpserver. Every reply is the envelope {"result": 1 | 0, "message", "content"}.
 * State lives in memory, seeded from stubs/seed.json; /files/... serves stubs/files as they are.
 * Start alone: see README.md.
 */
package com.obrivik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopServer {

	/** One endpoint: the request's parameters in, the reply envelope out. */
	public interface Api {
		JSONObject handle(Map<String, String> params) throws Exception;
	}

	/** One endpoint for the member that the request's userID names. */
	public interface MemberApi {
		JSONObject handle(Map<String, String> params, JSONObject user) throws Exception;
	}

	private final HttpServer server;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	/** The shop's data: the seed file's top-level keys, changed in place by the endpoints. */
	public final JSONObject data;
	private final File filesDir;

	public ShopServer(int port, File seedFile, File filesDir) throws Exception {
		this.data = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
		this.filesDir = filesDir;
		HomeApi.register(this);
		AccountApi.register(this);
		GoodsApi.register(this);
		OrderApi.register(this);
		CommissionApi.register(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
	}

	/** Starts the server with stubs/seed.json on a free port (0) or the given one. */
	public static ShopServer start(int port) throws Exception {
		ShopServer shop = new ShopServer(port, new File("stubs/seed.json"), new File("stubs"));
		shop.server.start();
		return shop;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getHost() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Registers an endpoint under "c/m", e.g. "store/getStyle" for ?c=store&m=getStyle or /index.php/store/getStyle. */
	public void api(String name, Api api) {
		apis.put(name.toLowerCase(), api);
	}

	/** Registers a member's endpoint; without such a member the reply fails with the message. */
	public void api(String name, String noMember, MemberApi api) {
		api(name, p -> {
			JSONObject user = find(data.getJSONArray("users"), "userID", p.get("userID"));
			return user == null ? fail(noMember) : api.handle(p, user);
		});
	}

	public static JSONObject ok(Object content) throws Exception {
		return reply(1, "", content);
	}

	public static JSONObject fail(String message) throws Exception {
		return reply(0, message, "");
	}

	public static JSONObject reply(int result, String message, Object content) throws Exception {
		return new JSONObject().put("result", result).put("message", message).put("content", content);
	}

	/** The first object of the array whose key holds the value; null if none (or the value is null). */
	public static JSONObject find(JSONArray array, String key, String value) throws Exception {
		for (int i = 0; value != null && i < array.length(); i++) {
			if (value.equals(array.getJSONObject(i).optString(key))) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	/** The current time in the pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The highest numeric id under the key, 0 for an empty array. */
	public static int maxID(JSONArray array, String key) throws Exception {
		int max = 0;
		for (int i = 0; i < array.length(); i++) {
			max = Math.max(max, Integer.parseInt(array.getJSONObject(i).getString(key)));
		}
		return max;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		int index = path.indexOf("index.php");
		if (index >= 0) {
			String name = path.length() > index + 10 ? path.substring(index + 10) : params.get("c") + "/" + params.get("m");
			Api api = apis.get(name.toLowerCase());
			JSONObject reply;
			try {
				reply = api == null ? fail("no such method: " + name) : api.handle(params);
			} catch (Exception e) {
				try {
					reply = fail(String.valueOf(e));
				} catch (Exception impossible) {
					throw new IOException(impossible);
				}
			}
			body = reply.toString().getBytes(StandardCharsets.UTF_8);
		} else {
			File file = new File(filesDir, path);
			if (path.startsWith("/files/") && !path.contains("..") && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
			} else {
				body = "not found".getBytes(StandardCharsets.UTF_8);
				status = 404;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String query, Map<String, String> params) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(key, value);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		ShopServer shop = start(Integer.parseInt(System.getProperty("shop.port", "8080")));
		System.out.println("shop server stand-in at " + shop.getHost());
	}
}
