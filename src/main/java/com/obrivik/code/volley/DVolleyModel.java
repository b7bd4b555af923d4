/*
 * Base for request models. Subclasses build parameter maps with newParams and send requests
 * through DVolley. Outcomes come back through onMessageResponse, which calls each registered
 * listener in registration order.
 */
package com.obrivik.code.volley;

import android.content.Context;

import com.obrivik.code.volley.bean.ReturnBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据模型基类：发出请求，把结果分发给注册的监听
 */
@SuppressWarnings("rawtypes")
public class DVolleyModel {
	protected Context mContext;
	private List<DResponseListener> listeners = new ArrayList<DResponseListener>();

	public DVolleyModel(Context mContext) {
		this.mContext = mContext;
	}

	public Map<String, String> newParams() {
		return new HashMap<String, String>();
	}

	/**
	 * There is no duplicate check, so a listener added twice is notified twice, and there is no
	 * way to remove one.
	 */
	public void addResponseListener(DResponseListener listener) {
		listeners.add(listener);
	}

	public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
		for (DResponseListener listener : listeners) {
			listener.onMessageResponse(returnBean, code, message, error);
		}
	}
}
