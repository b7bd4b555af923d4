/*
 * Stand-in for the third-party sign-in services (WeChat, QQ, Sina Weibo, Alipay). Those services are
 * not part of this app: this class answers at once, as a service does once the user has agreed,
 * with the signed-in account as JSON: openid, nickname, headimgurl (portrait). The account is this
 * device's one account at that service, so its openid is the same every time for a type. For WeChat
 * the answer also carries the fields of WeChat's sign-in reply that Wenxin_JsonUtill reads
 * (access_token, expires_in, refresh_token, scope, unionid).
 */
package com.obrivik.share;

import com.obrivik.Constants;
import com.obrivik.code.util.EncryptionUtil;
import com.obrivik.code.volley.DVolleyConstans;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLoginUtil {

	/** 第三方登录：返回登录的账号 JSON */
	public static String login(String type) throws JSONException {
		String openID = EncryptionUtil.MD5_32(type);
		JSONObject account = new JSONObject().put("openid", openID).put("nickname", type + "用户")
				.put("headimgurl", DVolleyConstans.getServiceHost("/files/portrait.png"));
		if (Constants.SHARE_LOGIN_WEIXIN.equals(type)) {
			account.put("access_token", UUID.randomUUID().toString()).put("expires_in", 7200)
					.put("refresh_token", UUID.randomUUID().toString()).put("scope", "snsapi_userinfo")
					.put("unionid", EncryptionUtil.MD5_32("unionid" + openID));
		}
		return account.toString();
	}
}
