/* Stand-in for the shop server (see ShopServer): its home page endpoints. */
package com.obrivik.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints of the shop server stand-in (see ShopServer): the theme and its version, the home
 * configuration of each home style, and the members' messages.
 */
class HomeApi {

	static void register(ShopServer shop) {
		final JSONObject home = shop.data.optJSONObject("home");
		shop.api("store/getStyle", params -> ShopServer.ok(home.getJSONObject("style")));
		shop.api("version/getVersion", params -> ShopServer.ok(new JSONObject().put("version", home.getString("styleVersion"))));
		shop.api("store/getStoreHomeconfig", params -> {
			// one configuration per home style; a style with none gets an empty one
			JSONObject config = home.getJSONObject("homeConfigs").optJSONObject(String.valueOf(params.get("themeName")));
			return ShopServer.ok(config == null ? new JSONObject() : config);
		});
		shop.api("message/getNewMessageNumber", params -> {
			int number = 0;
			for (JSONObject message : messagesOf(home, params.get("userID"))) {
				if (!message.optBoolean("isRead")) {
					number++;
				}
			}
			return ShopServer.ok(new JSONObject().put("number", number));
		});
		shop.api("message/getMessageList", params -> {
			// listing is reading: the member's messages are marked read
			JSONArray list = new JSONArray();
			for (JSONObject message : messagesOf(home, params.get("userID"))) {
				message.put("isRead", true);
				list.put(new JSONObject().put("title", message.getString("title"))
						.put("content", message.getString("content")).put("time", message.getString("time")));
			}
			return ShopServer.ok(list);
		});
	}

	/** The member's messages, newest first (the seed keeps them in time order). */
	private static java.util.List<JSONObject> messagesOf(JSONObject home, String userID) throws Exception {
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		JSONArray all = home.getJSONArray("messages");
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.getJSONObject(i).getString("userID").equals(userID)) {
				list.add(all.getJSONObject(i));
			}
		}
		return list;
	}
}
