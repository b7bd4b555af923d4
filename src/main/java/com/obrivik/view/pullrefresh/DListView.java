/*
 * Pull-to-refresh wrapper around a plain ListView whose two readiness checks tell DRefreshBase
 * when the list is scrolled to its top or to its bottom.
 */
package com.obrivik.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.obrivik.view.pullrefresh.base.DRefreshBase;

public class DListView extends DRefreshBase<ListView> {

	public DListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DListView(Context context) {
		super(context);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		Adapter adapter = refreshableView.getAdapter();
		// An empty list, or one with no laid-out rows yet, counts as being at the top, so
		// pull-down works before any rows exist.
		if (null == adapter || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
			return true;
		}
		// Ready only while the first item is shown with its top not above the list.
		return refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		Adapter adapter = refreshableView.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		}
		int lastItemPosition = adapter.getCount() - 1;
		int lastVisiblePosition = refreshableView.getLastVisiblePosition();
		// The bottom check starts once the last visible position is at least the second-to-last
		// item, so with 10 items a position of 8 or 9 qualifies; the edge of that child then
		// decides.
		if (lastVisiblePosition >= lastItemPosition - 1) {
			// The child index is the position counted from the first visible row, capped at the
			// last child so getChildAt stays in range.
			int index = Math.min(lastVisiblePosition - refreshableView.getFirstVisiblePosition(),
					refreshableView.getChildCount() - 1);
			View lastVisibleChild = refreshableView.getChildAt(index);
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= refreshableView.getBottom();
			}
		}
		return false;
	}
}
