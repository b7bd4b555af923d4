/*
 * Abstract home screen. Once onPostCreate has themed the page, it requests the home configuration
 * for getHomeThemeID through HomeModel and hands the JSON to loadHomeData. Subclasses that call
 * registerMessage also get the unread-message count, fetched on every onResume while logged in and
 * reported through onNewMessage. Both models report to the same onMessageResponse, which tells the
 * replies apart by the request type on ReturnBean.
 */
package com.obrivik.activity.base;

import android.os.Bundle;

import com.obrivik.code.exception.AppViewException;
import com.obrivik.code.home.HomeModel;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.MessageModel;

import org.json.JSONObject;

/**
 * 首页基类：加载首页配置（先缓存后网络），以及未读消息数
 */
@SuppressWarnings("rawtypes")
public abstract class BaseHomeActivity extends BaseActivity implements DResponseListener {
	private HomeModel homeModel;
	private MessageModel messageModel;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		startLoadHomeData();
	}

	/**
	 * 首页主题 ID，作为 themeName 发给服务器
	 */
	protected abstract int getHomeThemeID();

	protected abstract void loadHomeData(JSONObject jsonObj) throws Exception;

	protected void startLoadHomeData() {
		// The model is created once and reused, so later calls to startLoadHomeData do not
		// register this listener a second time.
		if (homeModel == null) {
			homeModel = new HomeModel(this);
			homeModel.addResponseListener(this);
		}
		homeModel.findHomePage(getHomeThemeID(), true);
	}

	/**
	 * 开始接收未读消息数，每次回到首页时重新获取
	 */
	protected void registerMessage() {
		messageModel = new MessageModel(this);
		messageModel.addResponseListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Does nothing until registerMessage has created the model, and nothing while the user is
		// logged out.
		if (messageModel != null && isLogin()) {
			messageModel.getNewMessageNumber(getUserID());
		}
	}

	/**
	 * 新消息数，0 表示没有
	 */
	protected void onNewMessage(int number) {
	}

	@Override
	public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
		if (error != null) {
			showShortToast(error.getMessage());
		} else if (code != 1) {
			showShortToast(message);
		} else if (returnBean.getType() == DVolleyConstans.METHOD_QUERY_HOME_PAGE) {
			try {
				// Exceptions a subclass throws while building the page from the JSON go to
				// AppViewException instead of escaping the network callback.
				loadHomeData((JSONObject) returnBean.getObject());
			} catch (Exception e) {
				AppViewException.onViewException(e);
			}
		} else if (returnBean.getType() == DVolleyConstans.METHOD_GET) {
			// The cast assumes a METHOD_GET reply carries the count as an Integer.
			onNewMessage((Integer) returnBean.getObject());
		}
	}
}
