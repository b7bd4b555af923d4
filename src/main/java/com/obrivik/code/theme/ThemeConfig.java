/*
 * Keys and numeric codes for theme settings: two string keys for back-button behaviour, style
 * numbers for the goods list, category and registration layouts, and a home full-screen flag. The
 * style numbers and the flag are non-final statics, so code can change them at runtime.
 */
package com.obrivik.code.theme;

/**
 * 主题配置数据
 * 
 */
public class ThemeConfig {
	public final static String isBackButtonVisible = "isBackButtonVisible";// 返回按钮是否显示
	public final static String isBackExit = "isBackExit";// 返回按钮是否退出程序

	// 商品列表
	public static int GOODS_LIST_STYLE_1 = 1;
	public static int GOODS_LIST_STYLE_2 = 2;
	public static int GOODS_LIST_STYLE_3 = 3;

	// 商品分类页
	public static int GOODS_CATEGORY_STYLE_1 = 1;
	public static int GOODS_CATEGORY_STYLE_2 = 2;

	// 注册页
	public static int REG_STYLE_1 = 1;
	public static int REG_STYLE_2 = 2;

	// 首页全屏
	public static boolean isHomeFullPage = false;
}
