/*
 * Listener base for list screens. Each reply resets the more-data flag and calls onResponseStart.
 * It then toasts an error, passes a code-1 reply to onResponseSuccess, or toasts a non-empty
 * server message. Next it calls onResponseEnd with the flag, which onResponseSuccess may have
 * cleared through setMoreData. Finally it adds or removes the empty-page view as
 * isShowEmptyPageView says. Tapping the empty page removes it and calls onRefresh.
 */
package com.obrivik.activity.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obrivik.R;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.view.DToastView;

/**
 * 列表界面的响应：出错时提示，成功时交给 onResponseSuccess，没有数据时显示空页面，点空页面刷新
 */
@SuppressWarnings("rawtypes")
public abstract class DResponseAbstract implements DResponseListener {
	protected Activity context;
	private boolean isMoreData = true;
	private View emptyPageView;

	public DResponseAbstract(Activity context) {
		this.context = context;
	}

	@Override
	public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
		// Reset on every reply, so a false set while handling an earlier page does not carry over
		// to the next one.
		isMoreData = true;
		onResponseStart();
		if (error != null) {
			DToastView.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
		} else if (code == 1) {
			onResponseSuccess(returnBean, message);
		} else if (message != null && !message.equals("")) {
			DToastView.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		onResponseEnd(isMoreData);
		showEmptyPageView(isShowEmptyPageView());
	}

	private void showEmptyPageView(boolean isShow) {
		ViewGroup content = (ViewGroup) context.findViewById(android.R.id.content);
		// emptyPageView doubles as the shown flag: showing again while it is present adds nothing,
		// and hiding when it is absent does nothing.
		if (isShow && emptyPageView == null) {
			// Inflating against the content frame without attaching gives the view that frame's
			// layout params. It is then added on top of the existing page.
			emptyPageView = context.getLayoutInflater().inflate(getEmptyPageLayout(), content, false);
			emptyPageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removed before onRefresh, so the next reply can show it again if the list is
					// still empty.
					showEmptyPageView(false);
					onRefresh();
				}
			});
			content.addView(emptyPageView);
		} else if (!isShow && emptyPageView != null) {
			content.removeView(emptyPageView);
			emptyPageView = null;
		}
	}

	/**
	 * 在 onResponseSuccess 中设为 false 表示没有更多数据
	 */
	protected void setMoreData(boolean isMoreData) {
		this.isMoreData = isMoreData;
	}

	protected void onResponseStart() {
	}

	protected void onResponseEnd(boolean isMoreData) {
	}

	protected abstract void onResponseSuccess(ReturnBean returnBean, String message);

	protected void onRefresh() {
	}

	protected boolean isShowEmptyPageView() {
		return false;
	}

	/**
	 * 空页面的布局
	 */
	protected int getEmptyPageLayout() {
		return R.layout.empty_pager;
	}
}
