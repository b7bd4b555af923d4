/*
 * Keeps the signed-in member in a static cached bean backed by a SharedPreferences file, so the
 * details outlast the process. login stores the bean in both places, and loginOut blanks every
 * field but userName in both. Each getter goes through getMenberBean, which loads the bean from
 * the preferences on first use, so before any login it returns a bean of empty strings rather than
 * null. A member counts as logged in when userID is non-empty.
 */
package com.obrivik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obrivik.activity.LoginActivity;

public class MenberUtils {
	private static final String config = "menber_config";
	/**
	 * Null until login or the first getter call; once set it is never reset to null, so the
	 * preferences are read at most once per process.
	 */
	private static TMenberBean menberBean = null;

	/**
	 * 登陆保存信息
	 * 
	 * @param menberBean
	 */
	public static void login(Context context, TMenberBean menberBean) {
		// The caller's bean object itself is cached, so later changes to its fields show in the
		// getters without being saved.
		MenberUtils.menberBean = menberBean;

		SharedPreferences pref = context.getSharedPreferences(config,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("userID", menberBean.userID);
		editor.putString("userName", menberBean.userName);
		editor.putString("nickName", menberBean.nickName);
		editor.putString("share_openID", menberBean.share_openID);
		editor.putString("share_type", menberBean.share_type);
		editor.commit();
	}

	/**
	 * 注销
	 */
	public static void loginOut(Context context) {
		// The cache is blanked as the preferences are below; userName stays in both.
		if (menberBean != null) {
			menberBean.userID = "";
			menberBean.nickName = "";
			menberBean.share_openID = "";
			menberBean.share_type = "";
		}
		SharedPreferences pref = context.getSharedPreferences(config,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("userID", "");
		editor.putString("nickName", "");
		editor.putString("share_openID", "");
		editor.putString("share_type", "");
		editor.commit();
	}

	/**
	 * 返回用户id
	 * 
	 * @param context
	 * @return 返回userID 没有登录的UserID为""
	 */
	public static String getUserID(Context context) {
		return getMenberBean(context) != null ? menberBean.userID : "";
	}

	/**
	 * 返回分享openid（没有登录 返回""）
	 * 
	 * @param context
	 */
	public static String getShareOpenID(Context context) {
		return getMenberBean(context) != null ? menberBean.share_openID : "";
	}

	/**
	 * 返回分享type（没有登录 返回""）
	 * 
	 * @param context
	 */
	public static String getShareType(Context context) {
		return getMenberBean(context) != null ? menberBean.share_type : "";
	}

	/**
	 * 判断是否已经登录
	 * 
	 * @param context
	 */
	public static boolean isLogin(Context context) {
		// After loginOut the cached userID is "", so this returns false; the null check covers a
		// bean given to login without a userID.
		TMenberBean menberBean = getMenberBean(context);
		if (menberBean == null || menberBean.userID == null
				|| menberBean.userID.equals("")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断是否已经登录 ，未登录则跳转到登录界面
	 * 
	 * @param context
	 */

	public static boolean checkLogin(Activity context) {
		// When not logged in, starts LoginActivity and finishes the calling activity, so a false
		// result means the caller is already closing.
		if (!isLogin(context)) {
			Intent intent = new Intent(context,
					LoginActivity.class);
			context.startActivity(intent);
			context.finish();
			return false;
		}
		return true;
	}

	/**
	 * 获取名字 昵称优先
	 * 
	 * @param context
	 */
	public static String getMenberName(Context context) {
		TMenberBean menberBean = getMenberBean(context);
		if (menberBean != null) {
			// Nickname wins when non-empty; for example nickName "" with userName "user01" returns
			// "user01", and both empty gives "".
			if (menberBean.nickName != null && !menberBean.nickName.equals("")) {
				return menberBean.nickName;
			} else if (menberBean.userName != null
					&& !menberBean.userName.equals("")) {
				return menberBean.userName;
			}
		}
		return "";
	}

	private static TMenberBean getMenberBean(Context context) {
		if (menberBean == null) {
			menberBean = readeMenberBean(context);
		}
		return menberBean;
	}

	/**
	 * Each missing key defaults to "", so before any login every field is empty and isLogin is
	 * false.
	 */
	private static TMenberBean readeMenberBean(Context context) {
		SharedPreferences pref = context.getSharedPreferences(config,
				Context.MODE_APPEND);
		TMenberBean menberBean = new TMenberBean();
		menberBean.userID = pref.getString("userID", "");
		menberBean.userName = pref.getString("userName", "");
		menberBean.nickName = pref.getString("nickName", "");
		menberBean.share_openID = pref.getString("share_openID", "");
		menberBean.share_type = pref.getString("share_type", "");
		return menberBean;
	}

	public static class TMenberBean {
		public String userID;
		public String nickName;
		public String userName;
		public String share_openID;
		public String share_type;
	}
}
