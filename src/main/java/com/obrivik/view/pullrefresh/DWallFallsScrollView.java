/*
 * Gives a pull-to-refresh container whose inner view is a two-column DWaterfallsListView with no
 * visible selector or scroll bar. The base class asks isReadyForPullDown and isReadyForPullUp
 * whether a pull may start, and these answer from the adapter and from where the first or last
 * visible child sits.
 */
package com.obrivik.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

import com.obrivik.view.pullrefresh.base.DRefreshBase;
import com.obrivik.view.waterfalls.DWaterfallsListView;

public class DWallFallsScrollView extends DRefreshBase<DWaterfallsListView> {

	private Context context;

	public DWallFallsScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DWallFallsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DWallFallsScrollView(Context context) {
		super(context);
	}

	@Override
	protected DWaterfallsListView createRefreshableView(Context context,
			AttributeSet attrs) {
		DWaterfallsListView gv = new DWaterfallsListView(context);
		// A transparent drawable makes the press highlight invisible.
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setVerticalScrollBarEnabled(false);
		gv.setNumColumns(2);
		return gv;
	}

	@Override
	protected boolean isReadyForPullDown() {

		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullUp() {

		return isLastItemVisible();
	}

	/**
	 * With no adapter, no items or no children yet, pull-down is allowed. Otherwise it is allowed
	 * only while the first item is shown with its top not above the list.
	 */
	private boolean isFirstItemVisible() {
		Adapter adapter = refreshableView.getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			return true;

		} else {

			if (refreshableView.getChildCount() > 0) {
				int top = refreshableView.getChildAt(0).getTop();
				// Example: first visible position 0 but child top -5, scrolled slightly, gives
				// false.
				return top >= 0 && refreshableView.getFirstVisiblePosition() == 0 ? true : false;
			}
		}

		return true;
	}

	/**
	 * With no adapter or no items, pull-up is allowed; otherwise the last or second-to-last item
	 * must be visible and the child at that position must end no lower than the list's getBottom,
	 * else false.
	 */
	private boolean isLastItemVisible() {
		Adapter adapter = refreshableView.getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {

			int lastItemPosition = adapter.getCount() - 1;
			int lastVisiblePosition = refreshableView.getLastVisiblePosition();

			// Example: 10 items give lastItemPosition 9, so last visible position 8 or 9 passes
			// and 7 returns false.
			if (lastVisiblePosition >= lastItemPosition - 1) {
				final int childIndex = lastVisiblePosition
						- refreshableView.getFirstVisiblePosition();
				final int childCount = refreshableView.getChildCount();
				// The minimum keeps the index within the attached children.
				final int index = Math.min(childIndex, childCount - 1);
				final View lastVisibleChild = refreshableView
						.getChildAt(index);
				if (lastVisibleChild != null) {
					return lastVisibleChild.getBottom() <= refreshableView
							.getBottom();
				}
			}
		}
		return false;
	}
}
