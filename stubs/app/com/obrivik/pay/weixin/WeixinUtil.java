package com.obrivik.pay.weixin;

import android.app.Activity;

public class WeixinUtil {

	public WeixinUtil(Activity activity) {
	}
}
