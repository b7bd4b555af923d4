/*
 * Gives BaseStartActivity the splash layout to show and HomeActivity as the screen to open after
 * it.
 */
package com.obrivik.style.activity;

import android.view.View;

import com.obrivik.activity.base.BaseStartActivity;
import com.obrivik.style_869.R;

/**
 * 启动页：展示启动图，主题加载后进入首页
 */
public class StartActivity extends BaseStartActivity {

	@Override
	protected View getStartContentView() {
		return getView(R.layout.activity_start);
	}

	@Override
	protected Class<?> getHomeActivityClass() {
		return HomeActivity.class;
	}
}
