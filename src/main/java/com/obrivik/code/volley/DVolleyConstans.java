/*
 * Builds request URLs from a host and a path, and defines the integer codes that ReturnBean.type
 * uses to tell replies apart.
 */
package com.obrivik.code.volley;

/**
 * 服务器地址与请求类型常量
 */
public class DVolleyConstans {
	/**
	 * 服务器地址，系统属性 shop.host 可改写，默认为本机
	 */
	public static final String HOST_PROPERTY = "shop.host";
	public static final String DEFAULT_HOST = "http://127.0.0.1:8080";

	/**
	 * CommentModel tags its reply with METHOD_ADD, so a listener that checks the type depends on
	 * these numbers staying distinct.
	 */
	public static final int METHOD_GET = 1;
	public static final int METHOD_ADD = 2;
	public static final int METHOD_QUERYALL = 3;
	public static final int METHOD_GET_STYLE_NETWORD = 10;
	public static final int METHOD_GET_STYLE_LOCALHOST = 11;
	public static final int METHOD_GET_STYLE_VERSION = 12;
	public static final int METHOD_QUERY_HOME_PAGE = 13;
	public static final int METHOD_USER_LOGIN = 20;
	public static final int METHOD_USER_LOGIN_BINDACCOUNT = 21;
	public static final int METHOD_USER_REGISTER = 22;
	public static final int METHOD_USER_REGISTER_CONFIG = 23;
	public static final int METHOD_ORDER_ADD = 30;
	public static final int METHOD_ORDER_CANCE = 31;
	public static final int METHOD_ORDER_GET_CONFIRM_INFO = 32;
	public static final int METHOD_ORDER_QUERY_NOT_COMMENT = 33;
	public static final int METHOD_ORDER_RECEIPT = 34;

	/**
	 * 服务器地址加路径；已是完整地址的原样返回
	 */
	public static String getServiceHost(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return System.getProperty(HOST_PROPERTY, DEFAULT_HOST) + path;
	}
}
