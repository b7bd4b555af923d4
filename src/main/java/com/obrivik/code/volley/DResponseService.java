/*
 * Adapts Volley callbacks for a model. A reply is wrapped in a DCallResult and passed to the
 * subclass's myOnResponse. Network errors, and any exception during parsing or handling, go to the
 * owning model's onMessageResponse with a null bean and code 0.
 */
package com.obrivik.code.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrivik.code.exception.AppViewException;

/**
 * 请求的回调：解析交给 myOnResponse，网络错误和解析异常都交给 onMessageResponse
 */
public abstract class DResponseService implements Response.Listener<String>, Response.ErrorListener {
	protected DVolleyModel volleyModel;

	public DResponseService(DVolleyModel volleyModel) {
		this.volleyModel = volleyModel;
	}

	protected abstract void myOnResponse(DCallResult callResult) throws Exception;

	@Override
	public void onResponse(String response) {
		onResponse(response, false);
	}

	/**
	 * Package-private so that DVolley can replay cached text with isCache true; Volley reaches it
	 * only through onResponse(String), which passes false.
	 */
	void onResponse(String response, boolean isCache) {
		try {
			DCallResult callResult = new DCallResult();
			callResult.setResponse(response);
			callResult.setCache(isCache);
			myOnResponse(callResult);
		} catch (Exception e) {
			AppViewException.onViewException(e);
			volleyModel.onMessageResponse(null, 0, e.getMessage(), e);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Uses a fixed fallback message when Volley supplies none, and keeps the VolleyError as
		// the cause.
		String message = error.getMessage() != null ? error.getMessage() : "网络连接失败";
		volleyModel.onMessageResponse(null, 0, message, new Exception(message, error));
	}
}
