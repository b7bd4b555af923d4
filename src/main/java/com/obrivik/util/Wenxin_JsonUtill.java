/*
 * Parses a JSON string into a Wenxin_class object using a fresh Gson.
 */
package com.obrivik.util;

import com.google.gson.Gson;

public class Wenxin_JsonUtill {
	public Wenxin_JsonUtill() {
		
	}
	public Wenxin_class get_Weixin_Util(String result){
		
		Gson gson = new Gson();
		
		return gson.fromJson(result, Wenxin_class.class);
	}

}
