/* Stand-in for the shop server (see ShopServer): its order, payment, address and comment endpoints. */
package com.obrivik.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints of the shop server stand-in (see ShopServer): confirm-order info, orders (place, list,
 * detail, cancel, receipt, return), paying from the member's balance, addresses, payment ways,
 * coupons, uncommented goods and comments. State is the "orders" block; balances are the shared
 * "users". Online payment ways are billing services: paying such an order only hands it back
 * unpaid for the gateway.
 */
class OrderApi {

	static void register(ShopServer shop) throws Exception {
		final JSONObject block = shop.data.getJSONObject("orders");
		final JSONArray users = shop.data.getJSONArray("users");

		shop.api("order/getConfirmOrderInfo", "请先登录", (p, user) -> {
			if (p.get("goods") == null || new JSONArray(p.get("goods")).length() == 0) {
				return ShopServer.fail("请选择商品");
			}
			JSONObject sendInfo = null;
			String sendInfoID = p.get("sendInfoID");
			if (sendInfoID != null && !sendInfoID.isEmpty()) {
				sendInfo = userSendInfo(block, p.get("userID"), sendInfoID);
			} else {
				JSONArray list = sendInfos(block, p.get("userID"));
				sendInfo = list.length() == 0 ? null : list.getJSONObject(0);
			}
			JSONObject content = new JSONObject().put("shopPhone", block.getString("shopPhone"))
					.put("shipping", block.getJSONArray("shippings").getJSONObject(0));
			if (sendInfo != null) {
				content.put("sendInfo", sendInfo);
			}
			return ShopServer.ok(content);
		});

		shop.api("order/addOrder", "请先登录", (p, user) -> {
			String userID = p.get("userID");
			JSONArray goods = new JSONArray(p.get("goods") == null ? "[]" : p.get("goods"));
			JSONObject sendInfo = userSendInfo(block, userID, p.get("sendInfoID"));
			JSONObject payment = ShopServer.find(block.getJSONArray("payments"), "paymentID", p.get("paymentID"));
			JSONObject shipping = ShopServer.find(block.getJSONArray("shippings"), "shippingID", p.get("shippingID"));
			if (goods.length() == 0) {
				return ShopServer.fail("请选择商品");
			} else if (sendInfo == null) {
				return ShopServer.fail("请选择收货地址！");
			} else if (payment == null || !"1".equals(payment.optString("enabled"))) {
				return ShopServer.fail("请选择支付方式！");
			} else if (shipping == null) {
				return ShopServer.fail("请选择配送方式！");
			}
			JSONArray orders = block.getJSONArray("orders");
			String orderID = String.valueOf(1 + ShopServer.maxID(orders, "orderID"));
			JSONArray items = new JSONArray();
			BigDecimal goodsAmount = BigDecimal.ZERO;
			for (int i = 0; i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i);
				int number = Integer.parseInt(g.getString("goodsNumber"));
				if (number <= 0) {
					return ShopServer.fail("商品数量不正确");
				}
				goodsAmount = goodsAmount.add(new BigDecimal(g.getString("goodsPrice")).multiply(new BigDecimal(number)));
				JSONObject item = new JSONObject();
				for (String key : new String[] { "goodsID", "goodsName", "goodsImage", "goodsPrice", "goodsNumber", "spec1", "spec2", "specName1", "specName2" }) {
					item.put(key, g.optString(key));
				}
				items.put(item.put("orderItemID", orderID + "-" + (i + 1)).put("commented", "0"));
			}
			BigDecimal freight = new BigDecimal(shipping.getString("firstPrice"));
			BigDecimal couponPrice = BigDecimal.ZERO;
			String couponID = p.get("couponID");
			if (couponID != null && !couponID.isEmpty()) {
				JSONObject coupon = ShopServer.find(block.getJSONArray("coupons"), "couponID", couponID);
				if (coupon == null || !userID.equals(coupon.getString("userID")) || !"5".equals(coupon.getString("status"))
						|| goodsAmount.compareTo(new BigDecimal(coupon.getString("minAmount"))) < 0) {
					return ShopServer.fail("优惠券不可用");
				}
				coupon.put("status", "6");
				couponPrice = new BigDecimal(coupon.getString("price"));
			}
			BigDecimal orderAmount = goodsAmount.add(freight).subtract(couponPrice).max(BigDecimal.ZERO);
			String now = ShopServer.now("yyyy-MM-dd HH:mm:ss");
			JSONObject order = new JSONObject().put("orderID", orderID)
					.put("orderSN", ShopServer.now("yyyyMMddHHmmss") + orderID).put("userID", userID)
					// 货到付款直接待发货，其余待付款
					.put("status", "cod".equals(payment.getString("paymentCode")) ? "10" : "11")
					.put("goodsAmount", money(goodsAmount)).put("orderAmount", money(orderAmount))
					.put("comment", p.get("comment") == null ? "" : p.get("comment"))
					.put("invoiceTitle", p.get("invoiceTitle") == null ? "" : p.get("invoiceTitle")).put("addTime", now)
					.put("sendInfo", sendInfo).put("shipping", shipping).put("paymentID", payment.getString("paymentID"))
					.put("couponID", couponID == null ? "" : couponID).put("items", items);
			orders.put(order);
			// 购物车中已下单的商品移出购物车
			JSONArray carts = shop.data.getJSONObject("goods").getJSONArray("carts");
			for (int i = carts.length() - 1; i >= 0; i--) {
				for (int j = 0; j < goods.length(); j++) {
					if (userID.equals(carts.getJSONObject(i).getString("userID"))
							&& carts.getJSONObject(i).getString("shoppingID").equals(goods.getJSONObject(j).optString("shoppingID"))) {
						carts.remove(i);
						break;
					}
				}
			}
			return ShopServer.reply(1, "下单成功", orderJson(block, order));
		});

		shop.api("order/getOrderList", p -> {
			// 会员的订单，新下的在前
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray orders = block.getJSONArray("orders");
			for (int i = 0; i < orders.length(); i++) {
				if (orders.getJSONObject(i).getString("userID").equals(p.get("userID"))) {
					list.add(orders.getJSONObject(i));
				}
			}
			list.sort((a, b) -> b.optString("addTime").compareTo(a.optString("addTime")));
			JSONArray content = new JSONArray();
			for (JSONObject order : list) {
				content.put(orderJson(block, order));
			}
			return ShopServer.ok(content);
		});

		shop.api("order/getOrderDetail", p -> {
			JSONObject order = userOrder(block, p);
			return order == null ? ShopServer.fail("订单不存在") : ShopServer.ok(orderJson(block, order));
		});

		orderApi(shop, block, "order/cancelOrder", Arrays.asList("11"), "只有待付款的订单可以取消", (p, order) -> {
			order.put("status", "0");
			JSONObject coupon = ShopServer.find(block.getJSONArray("coupons"), "couponID", order.optString("couponID"));
			if (coupon != null) {
				coupon.put("status", "5");
			}
			return ShopServer.reply(1, "订单取消成功", "");
		});

		orderApi(shop, block, "order/receiptOrder", Arrays.asList("30"), "订单尚未发货", (p, order) -> {
			order.put("status", "40").put("finishedTime", ShopServer.now("yyyy-MM-dd HH:mm:ss"));
			return ShopServer.reply(1, "确认收货成功", "");
		});

		orderApi(shop, block, "order/returnOrder", Arrays.asList("10", "20", "30"), "该订单不能申请退货", (p, order) -> {
			order.put("status", "50").put("returnDesc", p.get("desc") == null ? "" : p.get("desc"));
			return ShopServer.reply(1, "退货申请已提交", "");
		});

		orderApi(shop, block, "pay/payOrder", Arrays.asList("11"), "订单不是待付款状态", (p, order) -> {
			JSONObject payment = ShopServer.find(block.getJSONArray("payments"), "paymentID", order.getString("paymentID"));
			if ("balance".equals(payment.getString("paymentCode"))) {
				JSONObject user = ShopServer.find(users, "userID", order.getString("userID"));
				BigDecimal balance = new BigDecimal(user.getString("balance"));
				BigDecimal amount = new BigDecimal(order.getString("orderAmount"));
				if (balance.compareTo(amount) < 0) {
					return ShopServer.fail("余额不足");
				}
				user.put("balance", money(balance.subtract(amount)));
				order.put("status", "20").put("payTime", ShopServer.now("yyyy-MM-dd HH:mm:ss"));
				return ShopServer.reply(1, "支付成功", orderJson(block, order));
			}
			// 在线支付：订单原样交给支付平台
			return ShopServer.ok(orderJson(block, order));
		});

		shop.api("order/getPaymentList", p -> {
			JSONArray list = new JSONArray();
			JSONArray payments = block.getJSONArray("payments");
			for (int i = 0; i < payments.length(); i++) {
				if ("1".equals(payments.getJSONObject(i).optString("enabled"))) {
					list.put(payments.getJSONObject(i));
				}
			}
			return ShopServer.ok(list);
		});

		shop.api("coupon/getOrderCouponList", p -> {
			BigDecimal money = new BigDecimal(p.get("money") == null || p.get("money").isEmpty() ? "0" : p.get("money"));
			JSONArray list = new JSONArray();
			JSONArray coupons = block.getJSONArray("coupons");
			for (int i = 0; i < coupons.length(); i++) {
				JSONObject c = coupons.getJSONObject(i);
				if (c.getString("userID").equals(p.get("userID")) && c.getString("status").equals(p.get("status"))
						&& money.compareTo(new BigDecimal(c.getString("minAmount"))) >= 0) {
					list.put(c);
				}
			}
			return ShopServer.ok(list);
		});

		shop.api("sendinfo/getSendInfoList", p -> ShopServer.ok(sendInfos(block, p.get("userID"))));

		shop.api("sendinfo/addSendInfo", "请先登录", (p, user) -> {
			String userID = p.get("userID");
			for (String key : new String[] { "consignee", "mobile", "regionName", "address" }) {
				if (p.get(key) == null || p.get(key).trim().isEmpty()) {
					return ShopServer.fail("请填写完整的收货地址");
				}
			}
			JSONArray all = block.getJSONArray("sendInfos");
			JSONObject sendInfo = new JSONObject().put("sendInfoID", String.valueOf(1 + ShopServer.maxID(all, "sendInfoID")))
					.put("userID", userID).put("consignee", p.get("consignee")).put("mobile", p.get("mobile"))
					.put("regionName", p.get("regionName")).put("address", p.get("address"))
					.put("isDefault", sendInfos(block, userID).length() == 0 ? "1" : "0");
			all.put(sendInfo);
			return ShopServer.reply(1, "添加成功", sendInfo);
		});

		shop.api("order/getUncommentGoodsList", p -> {
			JSONObject order = userOrder(block, p);
			if (order == null) {
				return ShopServer.fail("订单不存在");
			}
			JSONArray list = new JSONArray();
			JSONArray items = order.getJSONArray("items");
			for (int i = 0; "40".equals(order.getString("status")) && i < items.length(); i++) {
				if (!"1".equals(items.getJSONObject(i).getString("commented"))) {
					list.put(items.getJSONObject(i));
				}
			}
			return ShopServer.ok(list);
		});

		orderApi(shop, block, "comment/addMoreComment", Arrays.asList("40"), "订单完成后才能评论", (p, order) -> {
			JSONArray comments = new JSONArray(p.get("items") == null ? "[]" : p.get("items"));
			JSONArray items = order.getJSONArray("items");
			for (int i = 0; i < comments.length(); i++) {
				JSONObject c = comments.getJSONObject(i);
				JSONObject item = ShopServer.find(items, "orderItemID", c.optString("orderItemID"));
				if (item == null || "1".equals(item.getString("commented"))) {
					return ShopServer.fail("商品不在订单中或已评论");
				} else if (c.optString("comment").trim().isEmpty()) {
					return ShopServer.fail("请为每件商品填写评论");
				}
			}
			if (comments.length() == 0) {
				return ShopServer.fail("没有要评论的商品");
			}
			JSONObject user = ShopServer.find(users, "userID", p.get("userID"));
			boolean isAnonymous = "1".equals(p.get("isAnonymous"));
			JSONArray stored = block.getJSONArray("comments");
			for (int i = 0; i < comments.length(); i++) {
				JSONObject c = comments.getJSONObject(i);
				ShopServer.find(items, "orderItemID", c.getString("orderItemID")).put("commented", "1");
				stored.put(new JSONObject().put("commentID", String.valueOf(1 + ShopServer.maxID(stored, "commentID")))
						.put("orderID", order.getString("orderID")).put("orderItemID", c.getString("orderItemID"))
						.put("goodsID", c.optString("goodsID")).put("userID", user.getString("userID"))
						.put("userName", isAnonymous ? "匿名" : user.getString("nickName"))
						.put("isAnonymous", isAnonymous ? "1" : "0").put("comment", c.getString("comment").trim())
						.put("addTime", ShopServer.now("yyyy-MM-dd HH:mm:ss")));
			}
			boolean all = true;
			for (int i = 0; i < items.length(); i++) {
				all &= "1".equals(items.getJSONObject(i).getString("commented"));
			}
			if (all) {
				order.put("evaluationTime", ShopServer.now("yyyy-MM-dd HH:mm:ss"));
			}
			return ShopServer.reply(1, "评论成功", "");
		});
	}

	/** The order as the app reads it: payment and coupon resolved, items as orderItemList. */
	private static JSONObject orderJson(JSONObject block, JSONObject order) throws Exception {
		JSONObject json = new JSONObject();
		for (String key : new String[] { "orderID", "orderSN", "status", "goodsAmount", "orderAmount", "invoiceTitle", "addTime", "payTime", "shipTime", "finishedTime", "evaluationTime" }) {
			json.put(key, order.optString(key));
		}
		json.put("shopPhone", block.getString("shopPhone")).put("sendInfo", order.getJSONObject("sendInfo"))
				.put("shipping", order.getJSONObject("shipping")).put("orderItemList", order.getJSONArray("items"))
				.put("payment", ShopServer.find(block.getJSONArray("payments"), "paymentID", order.getString("paymentID")));
		JSONObject coupon = ShopServer.find(block.getJSONArray("coupons"), "couponID", order.optString("couponID"));
		if (coupon != null) {
			json.put("coupon", coupon);
		}
		return json;
	}

	/** One action on the member's order, refused with the message unless the order is in one of the statuses. */
	private interface OrderAction {
		JSONObject handle(Map<String, String> params, JSONObject order) throws Exception;
	}

	private static void orderApi(ShopServer shop, JSONObject block, String name, List<String> statuses, String refused, OrderAction action) {
		shop.api(name, p -> {
			JSONObject order = userOrder(block, p);
			if (order == null) {
				return ShopServer.fail("订单不存在");
			} else if (!statuses.contains(order.getString("status"))) {
				return ShopServer.fail(refused);
			}
			return action.handle(p, order);
		});
	}

	private static JSONObject userOrder(JSONObject block, Map<String, String> p) throws Exception {
		JSONObject order = ShopServer.find(block.getJSONArray("orders"), "orderID", p.get("orderID"));
		return order != null && order.getString("userID").equals(p.get("userID")) ? order : null;
	}

	/** The member's addresses, the default one first. */
	private static JSONArray sendInfos(JSONObject block, String userID) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray all = block.getJSONArray("sendInfos");
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			if (s.getString("userID").equals(userID)) {
				if ("1".equals(s.optString("isDefault")) && list.length() > 0) {
					JSONArray sorted = new JSONArray().put(s);
					for (int j = 0; j < list.length(); j++) {
						sorted.put(list.get(j));
					}
					list = sorted;
				} else {
					list.put(s);
				}
			}
		}
		return list;
	}

	private static JSONObject userSendInfo(JSONObject block, String userID, String sendInfoID) throws Exception {
		JSONObject sendInfo = ShopServer.find(block.getJSONArray("sendInfos"), "sendInfoID", sendInfoID);
		return sendInfo != null && sendInfo.getString("userID").equals(userID) ? sendInfo : null;
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
