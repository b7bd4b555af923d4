/*
 * Reads typed values from an org.json JSONObject without failing on missing keys. Each getter
 * first checks has and isNull, and returns a fallback ("", 0, 0.00, false or null) when the key is
 * absent or holds JSON null. The numeric getters read the value as a string and parse it, so a
 * malformed number is passed to AppViewException.onViewException and the fallback is returned.
 */
package com.obrivik.code.volley.util;

import com.obrivik.code.exception.AppViewException;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Description:</b><br>
 * 解析JSON工具类
 * <p>
 *
 */
public class JSONUtil {
	
	public static String getString(JSONObject jsonobject,String key) throws JSONException{
		return !jsonobject.has(key) ? "" : jsonobject.isNull(key) ? "" : jsonobject.getString(key);
	}
	
	public static int getInt(JSONObject jsonobject,String key) throws JSONException{
		int value = 0;		
		if(jsonobject.has(key) && !jsonobject.isNull(key)){
			try{
				// For example, "12" gives 12, while "1.5" or "abc" makes parseInt throw and leaves
				// value at 0.
				value = Integer.parseInt(jsonobject.getString(key));
			}catch (Exception e) {
				AppViewException.onViewException(e);
			}
		}
		return value;
	}
	
	public static BigDecimal getBigDecimal(JSONObject jsonobject,String key) throws JSONException{
		BigDecimal value = !jsonobject.has(key) ? new BigDecimal("0.00") : jsonobject.isNull(key) ? new BigDecimal("0.00"): new BigDecimal("0.00");	
		if(jsonobject.has(key) && !jsonobject.isNull(key)){
			try{
				value = new BigDecimal(jsonobject.getString(key));
			}catch (Exception e) {
				AppViewException.onViewException(e);
			}
		}		
		
		return value;
	}
	
	public static boolean getBoolean(JSONObject jsonobject,String key) throws JSONException{
		// Only the string "1" counts as true; "true" and "0" both give false.
		return jsonobject.has(key) && !jsonobject.isNull(key) && jsonobject.getString(key).equals("1") ? true : false;
	}
	
	public static JSONObject getJSONObject(JSONObject jsonobject,String key) throws JSONException{
		// A present value that is not an object makes getJSONObject throw JSONException, which the
		// caller receives.
		return jsonobject.has(key) && !jsonobject.isNull(key) ? jsonobject.getJSONObject(key) : null;
	}
	
	public static JSONArray getJSONArray(JSONObject jsonobject,String key) throws JSONException{
		return jsonobject.has(key) && !jsonobject.isNull(key) ? jsonobject.getJSONArray(key) : null;
	}
	
}
