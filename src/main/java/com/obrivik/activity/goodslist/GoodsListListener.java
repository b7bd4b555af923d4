package com.obrivik.activity.goodslist;

import com.obrivik.code.bean.TGoods;

/**
 * Callbacks a goods list raises on pull-up refresh, scroll and item click.
 */
public interface GoodsListListener {
	/**
	 * 上拉刷新监听
	 */
	void onGoodsListViewPullUpToRefresh();
	/**
	 * 滚动监听
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	void onGoodsListViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
	/**
	 * 项单监听
	 * @param tGoods
	 */
	void onGoodsListViewClickItem(TGoods tGoods);
	
}
