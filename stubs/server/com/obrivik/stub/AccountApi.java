/* Stand-in for the shop server (see ShopServer): its accounts endpoints. */
package com.obrivik.stub;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints of the shop server stand-in (see ShopServer): members (log in, register, third-party
 * accounts), identity tickets, opinions, withdraw records. Members are the shared "users" array;
 * the rest lives in the "accounts" block.
 */
class AccountApi {
	static final int PAGE_SIZE = 10;

	static void register(ShopServer shop) {
		JSONObject accounts = shop.data.optJSONObject("accounts");
		JSONArray users = shop.data.optJSONArray("users");

		shop.api("user/login", p -> {
			JSONObject user = findUser(users, "userName", p.get("userName"));
			if (user == null || !user.getString("password").equals(p.get("password"))) {
				return ShopServer.fail("用户名或密码错误");
			}
			return ShopServer.reply(1, "登录成功", user.getString("userID"));
		});

		shop.api("user/getRegConfig", p -> ShopServer.ok(accounts.getJSONArray("regConfig")));

		shop.api("user/register", p -> {
			String userName = p.getOrDefault("userName", "");
			if (userName.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
				return ShopServer.fail("用户名和密码不能为空");
			}
			if (findUser(users, "userName", userName) != null) {
				return ShopServer.fail("用户名已存在");
			}
			JSONObject extra = new JSONObject();
			JSONArray config = accounts.getJSONArray("regConfig");
			for (int i = 0; i < config.length(); i++) {
				String column = config.getJSONObject(i).getString("columnName");
				if (p.getOrDefault(column, "").trim().isEmpty()) {
					return ShopServer.fail(config.getJSONObject(i).getString("info") + "不能为空");
				}
				extra.put(column, p.get(column));
			}
			JSONObject user = addUser(users, userName, p.get("password"), "", "");
			user.put("extra", extra);
			return ShopServer.reply(1, "注册成功", member(user, "", ""));
		});

		shop.api("user/registerOther", p -> {
			String openID = p.getOrDefault("openID", ""), type = p.getOrDefault("type", "");
			if (openID.isEmpty() || type.isEmpty()) {
				return ShopServer.fail("缺少第三方账号");
			}
			JSONObject bound = findByOpenID(users, openID, type);
			if (bound != null) {
				return ShopServer.reply(1, "登录成功", member(bound, openID, type));
			}
			JSONObject user = addUser(users, type + "_" + openID, "", p.getOrDefault("nickName", ""), p.getOrDefault("portrait", ""));
			user.getJSONArray("openIDs").put(new JSONObject().put("openID", openID).put("type", type));
			return ShopServer.reply(1, "注册成功", member(user, openID, type));
		});

		shop.api("user/bindAccount", p -> {
			String openID = p.getOrDefault("openID", ""), type = p.getOrDefault("type", "");
			JSONObject user = findUser(users, "userName", p.get("userName"));
			if (user == null || user.getString("password").isEmpty() || !user.getString("password").equals(p.get("password"))) {
				return ShopServer.fail("用户名或密码错误");
			}
			JSONObject bound = findByOpenID(users, openID, type);
			if (bound != null && bound != user) {
				return ShopServer.fail("该第三方账号已绑定其他会员");
			}
			if (bound == null) {
				user.getJSONArray("openIDs").put(new JSONObject().put("openID", openID).put("type", type));
			}
			JSONObject content = new JSONObject().put("openID", openID).put("type", type).put("userID", user.getString("userID"))
					.put("nickName", user.optString("nickName")).put("userPortrait", user.optString("portrait"));
			return ShopServer.reply(1, "绑定成功", content);
		});

		shop.api("Check/piaoJu", p -> {
			String ticket = UUID.randomUUID().toString().replace("-", "");
			accounts.getJSONArray("tickets").put(new JSONObject().put("ticket", ticket).put("time", System.currentTimeMillis()));
			return ShopServer.ok(ticket);
		});

		shop.api("user/addOpinion", p -> {
			String comment = p.getOrDefault("comment", "").trim();
			if (comment.isEmpty()) {
				return ShopServer.fail("意见内容不能为空");
			}
			accounts.getJSONArray("opinions").put(new JSONObject().put("userID", p.getOrDefault("userID", ""))
					.put("comment", comment).put("addTime", ShopServer.now("yyyy-MM-dd HH:mm:ss")));
			return ShopServer.reply(1, "提交成功，感谢您的意见", "");
		});

		shop.api("user/getWithdrawRecord", p -> {
			String userID = p.getOrDefault("userID", "");
			int page = Math.max(1, Integer.parseInt(p.getOrDefault("currentPage", "1")));
			JSONArray records = accounts.getJSONArray("withdrawRecords");
			JSONArray content = new JSONArray();
			int index = 0;
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				if (record.getString("userID").equals(userID) && index++ >= (page - 1) * PAGE_SIZE && content.length() < PAGE_SIZE) {
					content.put(record);
				}
			}
			return ShopServer.ok(content);
		});
	}

	static JSONObject findUser(JSONArray users, String key, String value) throws Exception {
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString(key).equalsIgnoreCase(String.valueOf(value))) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject findByOpenID(JSONArray users, String openID, String type) throws Exception {
		for (int i = 0; i < users.length(); i++) {
			JSONArray openIDs = users.getJSONObject(i).getJSONArray("openIDs");
			for (int j = 0; j < openIDs.length(); j++) {
				JSONObject o = openIDs.getJSONObject(j);
				if (o.getString("openID").equals(openID) && o.getString("type").equals(type)) {
					return users.getJSONObject(i);
				}
			}
		}
		return null;
	}

	static JSONObject addUser(JSONArray users, String userName, String password, String nickName, String portrait) throws Exception {
		JSONObject user = new JSONObject().put("userID", String.valueOf(ShopServer.maxID(users, "userID") + 1)).put("userName", userName).put("password", password)
				.put("nickName", nickName).put("portrait", portrait).put("balance", "0.00").put("points", "0")
				.put("referrerID", "").put("joinDate", ShopServer.now("yyyy-MM-dd")).put("openIDs", new JSONArray());
		users.put(user);
		return user;
	}

	static JSONObject member(JSONObject user, String openID, String type) throws Exception {
		return new JSONObject().put("userID", user.getString("userID")).put("userName", user.getString("userName"))
				.put("nickName", user.getString("nickName")).put("openID", openID).put("type", type);
	}
}
