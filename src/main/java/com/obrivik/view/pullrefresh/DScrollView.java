/*
 * Pull-to-refresh wrapper around a ScrollView that is at the top when not scrolled and at the
 * bottom once the scroll offset reaches the end of its single child.
 */
package com.obrivik.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.obrivik.view.pullrefresh.base.DRefreshBase;

public class DScrollView extends DRefreshBase<ScrollView> {

	public DScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DScrollView(Context context) {
		super(context);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		// Only a scroll offset of exactly 0 counts as the top.
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		View child = refreshableView.getChildAt(0);
		// With no child there is nothing to scroll, so the bottom counts as reached; with a 1500
		// px child in a 600 px view, the bottom is reached from scrollY 900 on.
		if (child == null) {
			return true;
		}
		// The bottom is shown once the scroll reaches the content height minus the visible height.
		return refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
	}
}
