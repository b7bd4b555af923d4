/*
 * Wraps one server reply. setResponse keeps the raw text and parses it into a JSONObject at once,
 * and the other getters read result, message and content from that object. setResponse must
 * therefore be called first; isCache marks a reply replayed from a local file.
 */
package com.obrivik.code.volley;

import com.obrivik.code.volley.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回：{"result": 1 为成功, "message": 消息, "content": 对象、数组或文本}
 */
public class DCallResult {
	private String response;
	private JSONObject responseJson;
	private boolean isCache = false;

	/**
	 * The raw text is assigned before parsing, so getResponse still returns it even if the text is
	 * not a JSON object and this throws JSONException.
	 */
	public void setResponse(String response) throws JSONException {
		this.response = response;
		this.responseJson = new JSONObject(response);
	}

	public String getResponse() {
		return response;
	}

	public int getResult() throws JSONException {
		return JSONUtil.getInt(responseJson, "result");
	}

	public String getMessage() throws JSONException {
		return JSONUtil.getString(responseJson, "message");
	}

	/**
	 * optJSONObject returns null when content is missing or is not an object, and getContentArray
	 * does the same for arrays.
	 */
	public JSONObject getContentObject() throws JSONException {
		return responseJson.optJSONObject("content");
	}

	public JSONArray getContentArray() throws JSONException {
		return responseJson.optJSONArray("content");
	}

	public String getContentString() throws JSONException {
		return JSONUtil.getString(responseJson, "content");
	}

	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}
}
