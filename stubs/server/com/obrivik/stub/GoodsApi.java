/* Stand-in for the shop server (see ShopServer): its goods and cart endpoints. */
package com.obrivik.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints of the shop server stand-in (see ShopServer): categories, goods lists and details,
 * collects, each member's cart, single pages and group-buy goods, from the seed's "goods" block.
 */
class GoodsApi {

	static void register(ShopServer shop) {
		JSONObject data = shop.data.optJSONObject("goods");
		shop.api("goods/getCategoryList", p -> ShopServer.ok(data.getJSONArray("categories")));
		shop.api("goods/getGoodsByCategory", p -> goodsList(data, p));
		shop.api("goods/getgoodsinfo", p -> details(data, p));
		shop.api("group/getGroupGoods", p -> groupGoods(data, p));
		shop.api("page/getSinglePage", p -> {
			JSONObject page = ShopServer.find(data.getJSONArray("singlePages"), "singlePageID", p.get("singlePageID"));
			return page == null ? ShopServer.fail("页面不存在") : ShopServer.ok(page);
		});
		shop.api("collect/addCollect", "请先登录", (p, user) -> {
			if (ShopServer.find(data.getJSONArray("goods"), "goodsID", p.get("goodsID")) == null) {
				return ShopServer.fail("商品不存在");
			}
			JSONArray collects = data.getJSONArray("collects");
			for (int i = 0; i < collects.length(); i++) {
				JSONObject c = collects.getJSONObject(i);
				if (c.getString("userID").equals(p.get("userID")) && c.getString("goodsID").equals(p.get("goodsID"))) {
					return ShopServer.fail("您已收藏过该商品");
				}
			}
			collects.put(new JSONObject().put("userID", p.get("userID")).put("goodsID", p.get("goodsID")));
			return ShopServer.reply(1, "收藏成功", "");
		});
		shop.api("cart/addCart", "请先登录", (p, user) -> {
			JSONObject goods = ShopServer.find(data.getJSONArray("goods"), "goodsID", p.get("goodsID"));
			JSONObject spec = goods == null ? null : ShopServer.find(goods.getJSONArray("specs"), "specID", p.get("specID"));
			int number = Integer.parseInt(p.getOrDefault("number", "0"));
			if (spec == null || number < 1) {
				return ShopServer.fail("请选择商品规格和数量");
			}
			JSONArray carts = data.getJSONArray("carts");
			JSONObject row = null;
			for (int i = 0; i < carts.length(); i++) {
				JSONObject c = carts.getJSONObject(i);
				if (c.getString("userID").equals(p.get("userID")) && c.getString("specID").equals(p.get("specID"))) {
					row = c;
				}
			}
			int total = number + (row == null ? 0 : row.getInt("number"));
			if (total > spec.getInt("stock")) {
				return ShopServer.fail("库存不足");
			}
			if (row == null) {
				int id = data.getInt("lastShoppingID") + 1;
				data.put("lastShoppingID", id);
				row = new JSONObject().put("shoppingID", String.valueOf(id)).put("userID", p.get("userID"))
						.put("goodsID", p.get("goodsID")).put("specID", p.get("specID"));
				carts.put(row);
			}
			row.put("number", total);
			return ShopServer.reply(1, "已加入购物车", new JSONObject().put("cartNumber", cart(data, p.get("userID")).length()));
		});
		shop.api("cart/getCartList", "请先登录", (p, user) -> ShopServer.ok(cart(data, p.get("userID"))));
		shop.api("cart/modifyNumber", p -> {
			JSONObject row = cartRow(data, p);
			int number = Integer.parseInt(p.getOrDefault("number", "0"));
			if (row == null || number < 1) {
				return ShopServer.reply(0, "购物车中没有该商品", cart(data, p.get("userID")));
			}
			JSONObject goods = ShopServer.find(data.getJSONArray("goods"), "goodsID", row.getString("goodsID"));
			if (number > ShopServer.find(goods.getJSONArray("specs"), "specID", row.getString("specID")).getInt("stock")) {
				return ShopServer.reply(0, "库存不足", cart(data, p.get("userID")));
			}
			row.put("number", number);
			return ShopServer.ok(cart(data, p.get("userID")));
		});
		shop.api("cart/deleteCart", p -> {
			List<String> ids = Arrays.asList(p.getOrDefault("shoppingIDs", "").split(","));
			JSONArray carts = data.getJSONArray("carts");
			for (int i = carts.length() - 1; i >= 0; i--) {
				JSONObject c = carts.getJSONObject(i);
				if (c.getString("userID").equals(p.get("userID")) && ids.contains(c.getString("shoppingID"))) {
					carts.remove(i);
				}
			}
			return ShopServer.ok(cart(data, p.get("userID")));
		});
	}

	private static JSONObject goodsList(JSONObject data, Map<String, String> p) throws Exception {
		String cateID = p.getOrDefault("cateID", "");
		String keyword = p.getOrDefault("keyword", "");
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.getJSONObject(i);
			if ((cateID.isEmpty() || g.getString("categoryID").equals(cateID))
					&& (keyword.isEmpty() || g.getString("goodsName").contains(keyword))) {
				list.add(g);
			}
		}
		String sort = p.getOrDefault("sort", "");
		Comparator<JSONObject> by = sort.equals("sales") ? Comparator.comparingInt(g -> g.optInt("salesCount"))
				: sort.equals("price") ? Comparator.comparing(g -> new BigDecimal(g.optString("price")))
				: sort.equals("add_time") ? Comparator.comparing(g -> g.optString("addTime"))
				: Comparator.comparingInt(g -> g.optInt("goodsID"));
		list.sort("DESC".equalsIgnoreCase(p.get("order")) ? by.reversed() : by);
		int size = data.getInt("pageSize");
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("currentPage", "1")));
		JSONArray goodsList = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
			JSONObject g = list.get(i);
			goodsList.put(new JSONObject().put("goodsID", g.get("goodsID")).put("goodsName", g.get("goodsName"))
					.put("price", g.get("price")).put("sourcePrice", g.get("sourcePrice"))
					.put("defaultImage", g.get("defaultImage")).put("salesCount", g.get("salesCount"))
					.put("collectsNumber", collects(data, g.getString("goodsID"), null))
					.put("commentsNumber", g.get("commentsNumber")));
		}
		return ShopServer.ok(new JSONObject().put("goodsList", goodsList).put("currentPage", page)
				.put("totalPage", (list.size() + size - 1) / size));
	}

	private static JSONObject details(JSONObject data, Map<String, String> p) throws Exception {
		JSONObject g = ShopServer.find(data.getJSONArray("goods"), "goodsID", p.get("goodsID"));
		if (g == null) {
			return ShopServer.fail("商品不存在");
		}
		JSONObject group = ShopServer.find(data.getJSONArray("groups"), "groupID", p.get("groupID"));
		if (group != null && !group.getString("goodsID").equals(g.getString("goodsID"))) {
			group = null;
		}
		JSONObject base = new JSONObject().put("goodsID", g.get("goodsID")).put("goodsName", g.get("goodsName"))
				.put("price", group == null ? g.get("price") : group.get("price")).put("defaultImage", g.get("defaultImage"))
				.put("specName1", g.get("specName1")).put("specName2", g.get("specName2"))
				.put("commentsNumber", g.get("commentsNumber")).put("consultNumber", g.get("consultNumber"))
				.put("isCollect", collects(data, g.getString("goodsID"), p.get("userID")) > 0 ? "1" : "0")
				.put("isPromoteDiscount", g.get("isPromoteDiscount")).put("isLevelDiscount", g.get("isLevelDiscount"));
		String city = p.getOrDefault("cityName", "");
		JSONObject delivery = new JSONObject().put("shopCity", g.get("shopCity"))
				.put("deliveryFree", !city.isEmpty() && city.startsWith(g.getString("shopCity")) ? "0.00" : g.get("freight"));
		JSONObject content = new JSONObject().put("goodsBase", base).put("delivery", delivery)
				.put("images", images(g)).put("specs", g.getJSONArray("specs"));
		if (group != null) {
			content.put("group", new JSONObject(group.toString()).put("groupImage", g.get("defaultImage")));
		}
		return ShopServer.ok(content);
	}

	private static JSONObject groupGoods(JSONObject data, Map<String, String> p) throws Exception {
		JSONObject group = ShopServer.find(data.getJSONArray("groups"), "goodsID", p.get("goodsID"));
		if (group == null) {
			return ShopServer.fail("该商品没有团购");
		}
		JSONObject g = ShopServer.find(data.getJSONArray("goods"), "goodsID", p.get("goodsID"));
		// a group buy sells one spec of the goods: its first
		JSONObject spec = g.getJSONArray("specs").getJSONObject(0);
		return ShopServer.ok(new JSONObject().put("goodsID", g.get("goodsID")).put("goodsName", g.get("goodsName"))
				.put("price", group.get("price")).put("sourcePrice", g.get("price")).put("stock", spec.get("stock"))
				.put("groupID", group.get("groupID")).put("groupName", group.get("groupName")).put("images", images(g))
				.put("defaultImage", g.get("defaultImage")).put("specName1", g.get("specName1")).put("specName2", g.get("specName2"))
				.put("spec", new JSONObject().put("specID", spec.get("specID")).put("spec1", spec.get("spec1")).put("spec2", spec.get("spec2"))));
	}

	private static JSONArray images(JSONObject g) throws Exception {
		JSONArray images = new JSONArray();
		for (int i = 0; i < g.getJSONArray("images").length(); i++) {
			String url = g.getJSONArray("images").getString(i);
			images.put(new JSONObject().put("imageID", String.valueOf(i + 1)).put("imageUrl", url)
					.put("thumbnail", url).put("sortOrder", String.valueOf(i)));
		}
		return images;
	}

	/** Collects of a goods item, by one member or (userID null) by all. */
	private static int collects(JSONObject data, String goodsID, String userID) throws Exception {
		int n = 0;
		JSONArray collects = data.getJSONArray("collects");
		for (int i = 0; i < collects.length(); i++) {
			JSONObject c = collects.getJSONObject(i);
			if (c.getString("goodsID").equals(goodsID) && (userID == null || c.getString("userID").equals(userID))) {
				n++;
			}
		}
		return n;
	}

	/** The member's cart rows with their goods and spec filled in. */
	private static JSONArray cart(JSONObject data, String userID) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray carts = data.getJSONArray("carts");
		for (int i = 0; i < carts.length(); i++) {
			JSONObject c = carts.getJSONObject(i);
			if (c.getString("userID").equals(userID)) {
				JSONObject g = ShopServer.find(data.getJSONArray("goods"), "goodsID", c.getString("goodsID"));
				JSONObject s = ShopServer.find(g.getJSONArray("specs"), "specID", c.getString("specID"));
				list.put(new JSONObject().put("shoppingID", c.get("shoppingID")).put("goodsID", g.get("goodsID"))
						.put("goodsName", g.get("goodsName")).put("goodsImage", g.get("defaultImage"))
						.put("goodsNumber", c.get("number")).put("goodsPrice", s.get("price"))
						.put("spec1", s.get("spec1")).put("spec2", s.get("spec2")).put("stock", s.get("stock"))
						.put("specName1", g.get("specName1")).put("specName2", g.get("specName2")));
			}
		}
		return list;
	}

	private static JSONObject cartRow(JSONObject data, Map<String, String> p) throws Exception {
		JSONObject row = ShopServer.find(data.getJSONArray("carts"), "shoppingID", p.get("shoppingID"));
		return row != null && row.getString("userID").equals(p.get("userID")) ? row : null;
	}
}
