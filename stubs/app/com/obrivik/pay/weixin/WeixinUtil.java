/*
 * Stand-in for the WeChat-pay helper. WeChat pay is a billing service that is not part of this app:
 * this class only has the constructor its caller (OrderDetalisActivity) uses and does nothing; the
 * online payment itself answers unpaid (see PayOrderResponseListener).
 */
package com.obrivik.pay.weixin;

import android.app.Activity;

public class WeixinUtil {

	public WeixinUtil(Activity activity) {
	}
}
