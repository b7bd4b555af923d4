package com.obrivik.view.pullrefresh.base;

/**
 * Told when the user pulls a {@link DRefreshBase} past its top or bottom edge.
 */
public interface DOnRefreshListener {

	void onPullDownToRefresh();

	void onPullUpToRefresh();
}
