/*
 * Turns a theme reply held in a DCallResult into a ThemeBean on a background thread, then reports
 * the outcome to a DVolleyModel on the main thread. doInBackground returns a ThemeBean, an
 * Exception, or null when there is no content. onPostExecute maps each of these to an
 * onMessageResponse call, with code 1 for a bean and code 0 otherwise. The getXxxBean helpers each
 * parse one nested object. The footer helper also loads button icons while still on the background
 * thread.
 */
package com.obrivik.code.theme;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.obrivik.code.exception.AppViewException;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;
import com.obrivik.util.ImageAsyncUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ThemeStyleAsyncTask extends AsyncTask {

	private DCallResult callResult;
	private DVolleyModel volleyModel;
	/**
	 * Copied into every ReturnBean type, so the listener can tell cached results from fresh ones.
	 */
	private int resultMethod; // 表示是网络获取的数据还是本地数据库中获取的数据

	/**
	 * 初始化对象
	 * 
	 * @param isLocal
	 *            :true表示是展示本地样式，false表示展示网络获取的样式
	 */
	public ThemeStyleAsyncTask(DCallResult callResult,
			DVolleyModel volleyModel, boolean isLocal) {
		this.callResult = callResult;
		this.volleyModel = volleyModel;
		if (isLocal) {
			this.resultMethod = DVolleyConstans.METHOD_GET_STYLE_LOCALHOST;
		} else {
			this.resultMethod = DVolleyConstans.METHOD_GET_STYLE_NETWORD;
		}
	}

	public ThemeStyleAsyncTask() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Stays null when the content object is null or empty, which onPostExecute reports as
		// data-not-found.
		Object object = null;
		try {
			JSONObject contentObject = callResult.getContentObject();
			if (contentObject != null && contentObject.length() != 0) {
				ThemeBean themeBean = new ThemeBean();
				// Assigned before filling, so the bean is returned even when every part below is
				// null; any exception replaces it with the Exception itself.
				object = themeBean;
				String color;
				// 全局背景颜色
				color = JSONUtil
						.getString(contentObject, "themeBGColor");
				// 全局颜色
				String glColor = JSONUtil.getString(contentObject,
						"globalColor");

				if (color != null && !color.equals("")) {
					// The server sends hex digits without '#': "ff0000" becomes "#ff0000", which
					// parses to 0xFFFF0000. Malformed text makes Color.parseColor throw, and the
					// catch below turns that into a failure.
					themeBean.themeBGColor = Color.parseColor("#" + color);
				}

				if (glColor != null && !glColor.equals("")) {
					themeBean.globalColor = Color.parseColor("#" + glColor);
				}

				// 版式
				themeBean.styleBean = getStyleBean(contentObject
						.getJSONObject("listfields"));
				// 头部
				themeBean.headerBean = getHeaderBean(contentObject
						.getJSONObject("header"));
				// 底部
				themeBean.footerBean = getFooterBean(contentObject
						.getJSONObject("footer"));
			}
		} catch (Exception e) {
			// The exception is returned rather than thrown, so onPostExecute on the main thread
			// can report it.
			object = e;
		}
		return object;
	}

	@Override
	protected void onPostExecute(Object result) {
		ReturnBean returnBean = new ReturnBean();
		returnBean.setType(resultMethod);
		try {
			// The second argument is the result code: 0 for every failure branch, 1 only with a
			// parsed ThemeBean.
			if (result instanceof Exception) {
				volleyModel.onMessageResponse(returnBean, 0, null,
						(Exception) result);
			} else if (result instanceof ThemeBean) {
				returnBean.setObject(result);
				volleyModel.onMessageResponse(returnBean, 1,
						callResult.getMessage(), null);
			} else {
				volleyModel.onMessageResponse(returnBean, 0, null, new Exception("数据不存在"));
			}
		} catch (JSONException e) {
			volleyModel.onMessageResponse(returnBean, 0, null, e);
		}
	}

	/**
	 * 获取头部数据
	 * 
	 */
	public ThemeBean.HeaderBean getHeaderBean(JSONObject headerObject)
			throws JSONException {

		ThemeBean.HeaderBean headerBean = null;
		// A missing or empty header object yields null rather than a bean with 0 colors.
		if (headerObject != null && headerObject.length() != 0) {
			headerBean = new ThemeBean.HeaderBean();
			String bgc = JSONUtil.getString(headerObject,
					"bgColor");
			String hc = JSONUtil.getString(headerObject,
					"textColor");
			if (bgc != null && !bgc.equals("")) {
				headerBean.bgColor = Color.parseColor("#" + bgc);

			}
			if (hc != null && !hc.equals("")) {
				headerBean.textColor = Color.parseColor("#" + hc);
			}
		}
		return headerBean;
	}

	/**
	 * 获取底部数据
	 * 
	 */
	public ThemeBean.FooterBean getFooterBean(JSONObject footerObject)
			throws JSONException {
		ThemeBean.FooterBean footerBean = null;
		if (footerObject != null && footerObject.length() != 0) {
			footerBean = new ThemeBean.FooterBean();

			String bgc = JSONUtil.getString(footerObject,
					"bgColor");
			String ftc = JSONUtil.getString(footerObject,
					"hidBGColor");

			if (bgc != null && !bgc.equals("")) {
				footerBean.bgColor = Color.parseColor("#" + bgc);
			}
			if (ftc != null && !ftc.equals("")) {
				footerBean.hidBGColor = Color.parseColor("#" + ftc);
			}

			// getJSONArray throws if "buttons" is absent, which fails the whole theme. A present
			// but empty array only drops the footer, which becomes null.
			JSONArray bns = footerObject.getJSONArray("buttons");

			if (bns != null && bns.length() != 0) {
				for (int i = 0; i < bns.length(); i++) {
					JSONObject item = bns.getJSONObject(i);
					String id = JSONUtil.getString(item, "id");
					String text = JSONUtil
							.getString(item, "text");
					String tc = JSONUtil.getString(item,
							"textColor");
					String htc = JSONUtil.getString(item,
							"textHidColor");
					String ic = JSONUtil.getString(item, "icon");
					String hic = JSONUtil.getString(item,
							"iconHid");
					String href = JSONUtil.getString(item,
							"href");
					String orderSort = JSONUtil.getString(item,
							"orderSort");
					String isfixed = JSONUtil.getString(item,
							"isfixed");

					ThemeBean.ButtonBean btnBean = new ThemeBean.ButtonBean();
					btnBean.id = id;
					btnBean.text = text;
					btnBean.isfixed = isfixed;
					btnBean.href = href;
					btnBean.orderSort = orderSort;
					if (tc != null && !tc.equals("")) {
						// 图标字体常显颜色
						btnBean.textColor = Color.parseColor("#" + tc);
					}

					if (htc != null && !htc.equals("")) {
						// 图标字体选中颜色
						btnBean.textHidColor = Color.parseColor("#" + htc);
					}

					// Icon paths are resolved against the service host and loaded with
					// ImageAsyncUtil.getBitmap. Any exception is passed to AppViewException and
					// the button is still added, without the icons not yet set.
					try {
						if (ic != null && !ic.equals("")) {
							ic = DVolleyConstans.getServiceHost(ic);
							Bitmap icBitmap = ImageAsyncUtil.getBitmap(ic);
							if (icBitmap != null) {
								btnBean.icon = new BitmapDrawable(icBitmap);
							}
						}

						if (hic != null && !hic.equals("")) {
							hic = DVolleyConstans.getServiceHost(hic);
							Bitmap himBitmap = ImageAsyncUtil.getBitmap(hic);
							if (himBitmap != null) {
								btnBean.iconHid = new BitmapDrawable(himBitmap);
							}

						}
					} catch (Exception e) {
						AppViewException.onViewException(e);
					}
					// Each parsed button goes into buttonBeanAllList in array order; the other two
					// lists are not touched here.
					footerBean.buttonBeanAllList.add(btnBean);
				}
			} else {
				// 没有按钮时不返回底部数据
				footerBean = null;
			}
		}
		return footerBean;
	}

	/**
	 * 获取版式数据
	 * 
	 */
	public ThemeBean.StyleBean getStyleBean(JSONObject styleObject)
			throws JSONException {
		ThemeBean.StyleBean styleBean = null;
		if (styleObject != null && styleObject.length() != 0) {
			styleBean = new ThemeBean.StyleBean();
			// The three values are copied as JSONUtil.getInt returns them; nothing here checks
			// them against the ThemeConfig style codes.
			int categoryStyle = JSONUtil.getInt(styleObject,
					"categoryStyle");
			int goodsStyle = JSONUtil.getInt(styleObject, "goodsStyle");
			int regStyle = JSONUtil.getInt(styleObject, "regStyle");
			styleBean.categoryStyle = categoryStyle;
			styleBean.goodsStyle = goodsStyle;
			styleBean.regStyle = regStyle;
		}
		return styleBean;
	}
}
