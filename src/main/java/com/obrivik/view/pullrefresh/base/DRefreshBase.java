package com.obrivik.view.pullrefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivik.R;

/**
 * A vertical layout of header, refreshable view and footer. Dragging past the top (while
 * {@link #isReadyForPullDown()}) shows the header and, on release, calls
 * {@link DOnRefreshListener#onPullDownToRefresh()}; dragging past the bottom does the same with
 * the footer and {@link DOnRefreshListener#onPullUpToRefresh()}.
 */
public abstract class DRefreshBase<T extends View> extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	protected T refreshableView;

	private View headerView;
	private View headerArrow;
	private View headerProgress;
	private TextView headerText;

	private View footerView;
	private View footerProgress;
	private TextView footerText;

	private boolean pullDownEnabled = true;
	private boolean pullUpEnabled = false;
	private boolean downRefreshing = false;
	private boolean upRefreshing = false;
	// false after onStopUpRefresh(false): the footer says so and pull-up stops calling.
	private boolean hasMoreData = true;

	private DOnRefreshListener listener;

	private int touchSlop;
	private float downY;
	private int pullMode = PULL_NONE;

	public DRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public DRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public DRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);

		headerView = inflater.inflate(R.layout.pullrefresh_header, this, false);
		headerArrow = headerView.findViewById(R.id.pullrefresh_header_arrow);
		headerProgress = headerView.findViewById(R.id.pullrefresh_header_progressbar);
		headerText = (TextView) headerView.findViewById(R.id.pullrefresh_header_text);
		headerView.setVisibility(View.GONE);
		addView(headerView);

		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		footerView = inflater.inflate(R.layout.pullrefresh_footer, this, false);
		footerProgress = footerView.findViewById(R.id.pullrefresh_footer_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.pullrefresh_footer_hint_textview);
		footerView.setVisibility(View.GONE);
		addView(footerView);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullDownEnabled(boolean pullDownEnabled) {
		this.pullDownEnabled = pullDownEnabled;
		if (!pullDownEnabled) {
			headerView.setVisibility(View.GONE);
		}
	}

	public void setPullUpEnabled(boolean pullUpEnabled) {
		this.pullUpEnabled = pullUpEnabled;
		if (!pullUpEnabled) {
			footerView.setVisibility(View.GONE);
		}
	}

	public void setOnRefreshListener(DOnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends a pull-down refresh and hides the header. A non-null value also says whether more pages
	 * follow the reloaded first page.
	 */
	public void onStopDownRefresh(Boolean isMoreData) {
		downRefreshing = false;
		headerView.setVisibility(View.GONE);
		if (isMoreData != null) {
			setHasMoreData(isMoreData);
		}
	}

	/**
	 * Ends a pull-up load. With isMoreData false the footer stays, saying there is no more data,
	 * and pull-up no longer calls the listener.
	 */
	public void onStopUpRefresh(boolean isMoreData) {
		upRefreshing = false;
		setHasMoreData(isMoreData);
	}

	private void setHasMoreData(boolean isMoreData) {
		hasMoreData = isMoreData;
		if (isMoreData || !pullUpEnabled) {
			footerView.setVisibility(View.GONE);
		} else {
			footerProgress.setVisibility(View.GONE);
			footerText.setText(R.string.pullrefresh_refresh_not_more);
			footerView.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the header as refreshing and calls onPullDownToRefresh, if pull-down is enabled. */
	public void doPullDownRefresh() {
		if (!pullDownEnabled || downRefreshing) {
			return;
		}
		downRefreshing = true;
		headerArrow.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pullrefresh_header_refresh);
		headerView.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onPullDownToRefresh();
		}
	}

	/** Shows the footer as loading and calls onPullUpToRefresh, if enabled and more data may come. */
	public void doPullUpRefresh() {
		if (!pullUpEnabled || !hasMoreData || upRefreshing) {
			return;
		}
		upRefreshing = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pullrefresh_footer_refresh);
		footerView.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onPullUpToRefresh();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pullMode = PULL_NONE;
			return false;
		}
		return handleMove(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullMode = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			handleMove(ev);
			return true;
		case MotionEvent.ACTION_UP:
			if (pullMode == PULL_DOWN) {
				doPullDownRefresh();
			} else if (pullMode == PULL_UP) {
				doPullUpRefresh();
			}
			pullMode = PULL_NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			cancelPull();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * On a move past the touch slop, starts a pull in the direction the content is ready for and
	 * shows the "pull" header or footer. Returns true once a pull is under way.
	 */
	private boolean handleMove(MotionEvent ev) {
		if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || pullMode != PULL_NONE) {
			return pullMode != PULL_NONE;
		}
		float dy = ev.getY() - downY;
		if (dy > touchSlop && pullDownEnabled && !downRefreshing && isReadyForPullDown()) {
			pullMode = PULL_DOWN;
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerText.setText(R.string.pullrefresh_header_pull_to_refresh);
			headerView.setVisibility(View.VISIBLE);
		} else if (-dy > touchSlop && pullUpEnabled && hasMoreData && !upRefreshing
				&& isReadyForPullUp()) {
			pullMode = PULL_UP;
			footerProgress.setVisibility(View.GONE);
			footerText.setText(R.string.pullrefresh_footer_pull_to_refresh);
			footerView.setVisibility(View.VISIBLE);
		}
		return pullMode != PULL_NONE;
	}

	private void cancelPull() {
		if (pullMode == PULL_DOWN && !downRefreshing) {
			headerView.setVisibility(View.GONE);
		} else if (pullMode == PULL_UP && !upRefreshing) {
			footerView.setVisibility(View.GONE);
		}
		pullMode = PULL_NONE;
	}
}
