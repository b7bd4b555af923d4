package com.obrivik.code.volley;

import com.obrivik.code.volley.bean.ReturnBean;

/**
 * ReturnBean is used raw so one callback can carry every payload type.
 */
@SuppressWarnings("rawtypes")
public interface DResponseListener {
	/**
	 *
	 * @Title: onMessageResponse
	 * @Description: 返回消息
	 * @param returnBean 返回的数据
	 * @param code 返回结果代码
	 * @param message 返回的消息
	 * @param error 出错时的异常
	 */
	void onMessageResponse(ReturnBean returnBean,int code, String message, Throwable error);

}
