/*
 * Plain data holder for a parsed store theme: global colors plus nested footer, layout-style and
 * header parts. ThemeStyleAsyncTask fills it and leaves a part null when that part's JSON object
 * is empty, and, for the footer, when it has no buttons. Color fields hold ARGB ints from
 * Color.parseColor and stay 0 when the source value is empty.
 */
package com.obrivik.code.theme;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeBean {
	public int themeBGColor;// 全局背景色
	public int globalColor;// 全局颜色
	public FooterBean footerBean;// 底部配置数据
	public StyleBean styleBean;// 版式数据
	public HeaderBean headerBean;// 头部数据

	/**
	 * 底部配置数据
	 * 
	 */
	public static class FooterBean {
		public int bgColor;// 背景色
		public int hidBGColor;// 选中背景色
		/**
		 * ThemeStyleAsyncTask fills this list with one ButtonBean per footer button, in the JSON
		 * array's order.
		 */
		public List<ButtonBean> buttonBeanAllList = new ArrayList<ButtonBean>();
		public List<ButtonBean> buttonBeanList = new ArrayList<ButtonBean>();
		public List<ButtonBean> moreBeanList = new ArrayList<ButtonBean>();// 更多按钮
	}

	/**
	 * 版式数据
	 * 
	 */
	public static class StyleBean implements Serializable {
		private static final long serialVersionUID = 1L;
		public int categoryStyle;
		public int goodsStyle;
		public int regStyle;
	}

	/**
	 * 头部数据
	 * 
	 */
	public static class HeaderBean {
		public int bgColor;// 头部背景色
		public int textColor;// 头部字体颜色
	}

	/**
	 * 底部按钮
	 * 
	 */
	public static class ButtonBean implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String text;// 导航名称
		public String href;
		public String isfixed;// 是否是固定导航
		/**
		 * Set from a bitmap loaded during parsing; stays null when the icon path is empty, loading
		 * fails or no bitmap comes back.
		 */
		public Drawable icon;
		public Drawable iconHid;
		public int textColor;
		public int textHidColor;
		public Intent intent;
		/**
		 * Kept as the raw string from the theme JSON; nothing here parses it as a number.
		 */
		public String orderSort;
		public Class clazz;

		public ButtonBean(String text) {
			this.text = text;
		}

		public ButtonBean() {
		}

		@Override
		public String toString() {
			return "id:" + id + " text:" + text;
		}
	}
}
