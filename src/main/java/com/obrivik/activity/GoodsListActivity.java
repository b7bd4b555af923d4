/*
 * Pages through goods from GoodsModel for a category or a keyword. They appear in a list, grid or
 * waterfall view chosen by the theme's goods style. loadPage records requestPage. On reply, page 1
 * clears the adapter, each page is appended, and currentPage moves forward only when the page is
 * non-empty. Pulling down, changing the sort, or refreshing the empty page reloads page 1. Pulling
 * up asks for currentPage + 1. The top button shows once the list has scrolled and jumps back to
 * the first item.
 */
package com.obrivik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.activity.goodslist.GoodsListListener;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.bean.TGoods;
import com.obrivik.code.query.BaseQuery;
import com.obrivik.code.theme.ThemeBean;
import com.obrivik.code.theme.ThemeConfig;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.GoodsModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.theme.ThemeStyle;
import com.obrivik.view.pullrefresh.base.DOnRefreshListener;
import com.obrivik.view.pullrefresh.base.DRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表：extras categoryID 或 keyword；按主题的商品版式显示为列表、网格或瀑布流，
 * 工具栏按销量、价格、时间排序，再点一次换方向；上拉加载下一页
 */
public class GoodsListActivity extends BaseActivity implements GoodsListListener {
	/** 工具栏三个按钮依次对应的排序字段 */
	private static final String[] SORT_NAMES = { BaseQuery.goods_list_sort_sales, BaseQuery.goods_list_sort_price,
			BaseQuery.goods_list_sort_add_time };

	/**
	 * Either categoryID or keyword may be null; both are sent to findGoodsList as they are.
	 */
	private String categoryID;
	private String keyword;
	/**
	 * The default sort is by add time, descending.
	 */
	private String sortName = BaseQuery.goods_list_sort_add_time;
	private String sort = BaseQuery.DESC;
	/** 已显示的最后一页 */
	private int currentPage = 0;
	/**
	 * The page of the request in flight. The response reads it to decide between replacing and
	 * appending.
	 */
	private int requestPage = 1;

	private DRefreshBase<?> refreshView;
	private AbsListView goodsView;
	private ViewGroup toolbar;
	private View topButton;
	private GoodsAdapter adapter;
	private GoodsModel goodsModel;
	private DProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodslist);
		categoryID = getIntent().getStringExtra("categoryID");
		keyword = getIntent().getStringExtra("keyword");
		initView();
		initListener();
		goodsModel = new GoodsModel(this);
		goodsModel.addResponseListener(new GoodsListResponse(this));
		loadPage(1);
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		TextView titleView = (TextView) findViewById(R.id.header_title_view);
		// A search (keyword present) shows the keyword as the title instead of the generic one.
		if (keyword != null) {
			titleView.setText(keyword);
		} else {
			titleView.setText(R.string.goods_list_title);
		}
		ThemeBean.StyleBean styleBean = ThemeStyle.getStyleBean(this);
		// With no style bean, style 1 (the list layout) is used. Any style other than 2 or 3 also
		// keeps the list layout.
		int style = styleBean == null ? ThemeConfig.GOODS_LIST_STYLE_1 : styleBean.goodsStyle;
		int itemLayout = R.layout.activity_goodslist_listview_item;
		int viewID = R.id.goods_refresh_listView;
		if (style == ThemeConfig.GOODS_LIST_STYLE_2) {
			itemLayout = R.layout.activity_goodslist_gridview_item;
			viewID = R.id.goods_refresh_gridView;
		} else if (style == ThemeConfig.GOODS_LIST_STYLE_3) {
			itemLayout = R.layout.activity_goodslist_walldalls_item;
			viewID = R.id.goods_refresh_wallfalls;
		}
		// Only the chosen refresh view is made visible. Its inner AbsListView then gets the
		// adapter and listeners.
		refreshView = (DRefreshBase<?>) findViewById(viewID);
		refreshView.setVisibility(View.VISIBLE);
		refreshView.setPullUpEnabled(true);
		goodsView = (AbsListView) refreshView.getRefreshableView();
		adapter = new GoodsAdapter(this, new ArrayList<TGoods>(), itemLayout);
		goodsView.setAdapter(adapter);
		toolbar = (ViewGroup) findViewById(R.id.goods_list_toolbar_layout);
		topButton = findViewById(R.id.good_list_top_button);
	}

	private void initListener() {
		refreshView.setOnRefreshListener(new DOnRefreshListener() {
			@Override
			public void onPullDownToRefresh() {
				loadPage(1);
			}

			@Override
			public void onPullUpToRefresh() {
				onGoodsListViewPullUpToRefresh();
			}
		});
		goodsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onGoodsListViewClickItem(adapter.getItem(position));
			}
		});
		goodsView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				onGoodsListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			// Toolbar child i maps to SORT_NAMES[i], so the toolbar must not have more than three
			// children.
			final int index = i;
			toolbar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeSort(index);
				}
			});
		}
		topButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goodsView.setSelection(0);
			}
		});
	}

	/** 点同一个排序换方向，点另一个从降序开始；然后从第一页重新加载 */
	private void changeSort(int index) {
		if (SORT_NAMES[index].equals(sortName)) {
			// Example: with price DESC active, tapping price gives price ASC. Tapping sales
			// instead gives sales DESC.
			sort = sort.equals(BaseQuery.DESC) ? BaseQuery.ASC : BaseQuery.DESC;
		} else {
			sortName = SORT_NAMES[index];
			sort = BaseQuery.DESC;
		}
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			// Only the tapped button gets an arrow, down for DESC and up for ASC. The other
			// buttons' arrows are cleared.
			int arrow = sort.equals(BaseQuery.DESC) ? R.drawable.goods_list_toolbarr_down_arrow : R.drawable.goods_list_toolbarr_up_arrow;
			((TextView) toolbar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, 0, i == index ? arrow : 0, 0);
		}
		loadPage(1);
	}

	private void loadPage(int page) {
		// Only page 1 shows the progress dialog. Later pages rely on the refresh view's own
		// footer.
		if (page == 1) progressDialog.show();
		requestPage = page;
		goodsModel.findGoodsList(getUserID(), categoryID, keyword, page, sortName, sort);
	}

	@Override
	public void onGoodsListViewPullUpToRefresh() {
		// If the last pull-up came back empty, currentPage did not move, so the next pull-up asks
		// for the same page again.
		loadPage(currentPage + 1);
	}

	@Override
	public void onGoodsListViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The top button shows as soon as the first visible row is not row 0.
		topButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onGoodsListViewClickItem(TGoods tGoods) {
		Intent intent = new Intent(this, GoodsDetailsActivity.class);
		intent.putExtra("goodsID", tGoods.getGoodsID());
		startActivity(intent);
	}

	class GoodsListResponse extends DResponseAbstract {
		public GoodsListResponse(Activity context) {
			super(context);
		}

		@Override
		protected void onResponseStart() {
			progressDialog.dismiss();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResponseSuccess(ReturnBean returnBean, String message) {
			List<TGoods> list = (List<TGoods>) returnBean.getObject();
			// Page 1 replaces the list and other pages append. For example, page 1 with 20 items
			// and then page 2 with 15 gives 35 rows.
			if (requestPage == 1) {
				adapter.getList().clear();
			}
			adapter.addAllList(list);
			if (list.isEmpty()) {
				// An empty page tells the base class there is no more data and leaves currentPage
				// unchanged.
				setMoreData(false);
			} else {
				currentPage = requestPage;
			}
		}

		@Override
		protected void onResponseEnd(boolean isMoreData) {
			// Both the pull-down and pull-up states are stopped, whichever one started the
			// request.
			refreshView.onStopDownRefresh(isMoreData);
			refreshView.onStopUpRefresh(isMoreData);
		}

		@Override
		protected boolean isShowEmptyPageView() {
			return adapter.getCount() == 0;
		}

		@Override
		protected void onRefresh() {
			loadPage(1);
		}
	}

	static class GoodsAdapter extends AbstractBaseAdapter<TGoods> {
		private int itemLayout;

		public GoodsAdapter(Context context, List<TGoods> list, int itemLayout) {
			// itemLayout is picked in initView. All three item layouts must contain the
			// goods_item_image, goods_item_name and goods_item_price ids.
			super(context, list);
			this.itemLayout = itemLayout;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
				holder = new Holder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.goods_item_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.goods_item_name);
				holder.priceView = (TextView) convertView.findViewById(R.id.goods_item_price);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			TGoods goods = list.get(position);
			holder.nameView.setText(goods.getName());
			holder.priceView.setText("￥" + goods.getPrice());
			DVolley.getImage(goods.getDefaultImage(), holder.imageView, R.drawable.default_image);
			return convertView;
		}

		static class Holder {
			ImageView imageView;
			TextView nameView;
			TextView priceView;
		}
	}
}
