/* Stand-in for the shop server (see ShopServer): its distribution (commission) centre endpoints. */
package com.obrivik.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints of the shop server stand-in (see ShopServer): the distribution centre. A member's team
 * is found through the users' referrerID (level 1 = referred by the member, 2 and 3 further down);
 * join days of the members in commission.members count back from the server's current date (the
 * others use their joinDate). Commission orders are the shop's orders ("orders" block, which OrderApi
 * writes) placed by the team; the member's share of each goods line is its price times the goods'
 * commissionRates entry for the buyer's level.
 */
class CommissionApi {

	static void register(ShopServer shop) {
		JSONObject data = shop.data.optJSONObject("commission");

		shop.api("Distribution/getHomeData", "会员不存在", (p, user) -> {
			List<List<JSONObject>> team = team(shop, user);
			List<JSONObject> all = all(team);
			String nick = user.optString("nickName");
			JSONObject member = new JSONObject().put("total", all.size()).put("first", team.get(0).size())
					.put("second", team.get(1).size()).put("third", team.get(2).size())
					.put("today", joinedDaysAgo(data, all, 0, 0).size()).put("yesterday", joinedDaysAgo(data, all, 1, 1).size());
			return ShopServer.ok(new JSONObject()
					.put("userInfo", new JSONObject().put("user_name", nick.isEmpty() ? user.getString("userName") : nick)
							.put("portrait", user.optString("portrait")))
					.put("assets", new JSONObject().put("money", user.optString("balance")).put("point", user.optString("points")))
					.put("member", member));
		});

		// level: 0 all, 1-3 one level, 4 yesterday, 5 today, 6 every shop member; type: 1 all, 2 new, 3 with paid orders
		shop.api("Distribution/getMemberData", "会员不存在", (p, user) -> {
			List<List<JSONObject>> team = team(shop, user);
			int level = Integer.parseInt(p.getOrDefault("level", "0"));
			List<JSONObject> members;
			if (level >= 1 && level <= 3) {
				members = team.get(level - 1);
			} else if (level == 4 || level == 5) {
				members = joinedDaysAgo(data, all(team), 5 - level, 5 - level);
			} else if (level == 6) {
				members = new ArrayList<JSONObject>();
				JSONArray users = shop.data.getJSONArray("users");
				for (int i = 0; i < users.length(); i++) {
					if (users.getJSONObject(i) != user) {
						members.add(users.getJSONObject(i));
					}
				}
			} else {
				members = all(team);
			}
			String type = p.getOrDefault("type", "1");
			if (type.equals("2")) {
				members = joinedDaysAgo(data, members, 0, data.getInt("newDays") - 1);
			}
			JSONArray content = new JSONArray();
			for (JSONObject m : members) {
				String id = m.getString("userID");
				int orders = 0;
				double money = 0;
				for (JSONObject order : list(shop.data.getJSONObject("orders").getJSONArray("orders"))) {
					if (order.getString("userID").equals(id) && tab(order) >= 2) {
						orders++;
						money += Double.parseDouble(order.getString("orderAmount"));
					}
				}
				if (type.equals("3") && orders == 0) {
					continue;
				}
				JSONObject extra = data.getJSONObject("members").optJSONObject(id);
				content.put(new JSONObject().put("user_name", m.getString("userName"))
						.put("phone_mob", extra == null ? "" : extra.optString("phone")).put("portrait", m.optString("portrait"))
						.put("order", orders).put("money", Math.round(money)).put("time", joinDate(data, m).toString()));
			}
			return ShopServer.ok(content);
		});

		// type: 1 unpaid, 2 paid, 3 finished; pages of commission.pageSize
		shop.api("Distribution/getOrderData", "会员不存在", (p, user) -> {
			List<JSONObject> orders = orders(shop, user, Integer.parseInt(p.getOrDefault("type", "1")));
			int size = data.getInt("pageSize");
			int from = (Integer.parseInt(p.getOrDefault("currentPage", "1")) - 1) * size;
			JSONArray content = new JSONArray();
			for (int i = Math.max(from, 0); i < Math.min(from + size, orders.size()); i++) {
				content.put(orders.get(i));
			}
			return ShopServer.ok(content);
		});

		shop.api("Distribution/getOrderCounts", "会员不存在", (p, user) -> {
			return ShopServer.ok(new JSONObject().put("unpay", "" + orders(shop, user, 1).size())
					.put("pay", "" + orders(shop, user, 2).size()).put("finish", "" + orders(shop, user, 3).size()));
		});

		shop.api("Distribution/getQRCode", "会员不存在", (p, user) -> {
			return ShopServer.ok("/files/commission_qrcode.png?userID=" + user.getString("userID"));
		});

		// GET lists the member's entries; a POST with title and content adds one
		shop.api("Distribution/getExtendData", "会员不存在", (p, user) -> {
			JSONArray expands = data.getJSONArray("expands");
			if (p.containsKey("title") || p.containsKey("content")) {
				String title = p.getOrDefault("title", "").trim();
				String content = p.getOrDefault("content", "").trim();
				if (title.isEmpty() || content.isEmpty()) {
					return ShopServer.fail("标题和链接不能为空");
				}
				expands.put(new JSONObject().put("userID", user.getString("userID")).put("title", title).put("content", content));
				return ShopServer.reply(1, "添加成功", "");
			}
			JSONArray content = new JSONArray();
			for (JSONObject e : list(expands)) {
				if (e.getString("userID").equals(user.getString("userID"))) {
					content.put(new JSONObject().put("title", e.getString("title")).put("content", e.getString("content")));
				}
			}
			return ShopServer.ok(content);
		});
	}

	private static List<JSONObject> list(JSONArray array) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** The members referred by the member (level 1), by those (level 2) and by those again (level 3). */
	private static List<List<JSONObject>> team(ShopServer shop, JSONObject user) throws Exception {
		List<List<JSONObject>> team = new ArrayList<List<JSONObject>>();
		List<JSONObject> parents = new ArrayList<JSONObject>();
		parents.add(user);
		for (int level = 0; level < 3; level++) {
			List<JSONObject> children = new ArrayList<JSONObject>();
			for (JSONObject u : list(shop.data.getJSONArray("users"))) {
				for (JSONObject parent : parents) {
					if (u.optString("referrerID").equals(parent.getString("userID"))) {
						children.add(u);
					}
				}
			}
			team.add(children);
			parents = children;
		}
		return team;
	}

	private static List<JSONObject> all(List<List<JSONObject>> team) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (List<JSONObject> level : team) {
			all.addAll(level);
		}
		return all;
	}

	private static LocalDate joinDate(JSONObject data, JSONObject user) throws Exception {
		JSONObject extra = data.getJSONObject("members").optJSONObject(user.getString("userID"));
		if (extra != null && extra.has("joinDaysAgo")) {
			return LocalDate.now().minusDays(extra.getInt("joinDaysAgo"));
		}
		String date = user.optString("joinDate");
		return date.isEmpty() ? LocalDate.now() : LocalDate.parse(date);
	}

	/** The members who joined between max and min days ago (0 = today). */
	private static List<JSONObject> joinedDaysAgo(JSONObject data, List<JSONObject> members, int min, int max) throws Exception {
		List<JSONObject> joined = new ArrayList<JSONObject>();
		for (JSONObject m : members) {
			LocalDate date = joinDate(data, m);
			if (!date.isAfter(LocalDate.now().minusDays(min)) && !date.isBefore(LocalDate.now().minusDays(max))) {
				joined.add(m);
			}
		}
		return joined;
	}

	/** The order's tab: 1 unpaid (11), 2 paid (20, shipped 30), 3 finished (40); 0 none, e.g. cancelled (0). */
	private static int tab(JSONObject order) throws Exception {
		switch (order.getString("status")) {
		case "11":
			return 1;
		case "20":
		case "30":
			return 2;
		case "40":
			return 3;
		default:
			return 0;
		}
	}

	/** The shop orders of the tab (type) placed by the member's team, with the member's share. */
	private static List<JSONObject> orders(ShopServer shop, JSONObject user, int type) throws Exception {
		List<List<JSONObject>> team = team(shop, user);
		JSONArray goods = shop.data.getJSONObject("goods").getJSONArray("goods");
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject order : list(shop.data.getJSONObject("orders").getJSONArray("orders"))) {
			if (tab(order) != type) {
				continue;
			}
			for (int level = 0; level < 3; level++) {
				for (JSONObject buyer : team.get(level)) {
					if (buyer.getString("userID").equals(order.getString("userID"))) {
						BigDecimal price = BigDecimal.ZERO;
						BigDecimal share = BigDecimal.ZERO;
						int quantity = 0;
						JSONArray lines = new JSONArray();
						for (JSONObject item : list(order.getJSONArray("items"))) {
							int number = Integer.parseInt(item.getString("goodsNumber"));
							BigDecimal amount = new BigDecimal(item.getString("goodsPrice")).multiply(new BigDecimal(number));
							// the goods' rate for the buyer's level; goods no longer in the shop earn none
							JSONObject g = ShopServer.find(goods, "goodsID", item.getString("goodsID"));
							int rate = g == null ? 0 : g.getJSONArray("commissionRates").getInt(level);
							price = price.add(amount);
							share = share.add(amount.multiply(new BigDecimal(rate)).divide(new BigDecimal(100)));
							quantity += number;
							lines.put(new JSONObject().put("goods_name", item.getString("goodsName")).put("price", item.getString("goodsPrice"))
									.put("quantity", number).put("goods_image", item.getString("goodsImage")));
						}
						String percentage = price.signum() == 0 ? "0"
								: share.multiply(new BigDecimal(100)).divide(price, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
						result.add(new JSONObject().put("commissionID", order.getString("orderID"))
								.put("order_sn", order.getString("orderSN")).put("user_name", buyer.getString("userName"))
								.put("total_price", String.format(Locale.ROOT, "%.2f", price)).put("total_quantity", "" + quantity)
								.put("sub_money", String.format(Locale.ROOT, "%.2f", share)).put("sub_percentage", percentage)
								.put("goods", lines));
					}
				}
			}
		}
		return result;
	}
}
