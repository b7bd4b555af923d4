/*
 * Loads the goods categories from GoodsCategoryModel and lists each one as an image with a name.
 * Tapping a row opens GoodsListActivity with that category's ID in the "categoryID" extra.
 * onCreate builds the views, registers CategoryResponse on the model, then calls loadData.
 * loadData shows the progress dialog and requests the list. CategoryResponse closes the dialog,
 * swaps in the returned list, and tells DResponseAbstract whether to show the empty page and how
 * to reload.
 */
package com.obrivik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.bean.TGoodsCategory;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.GoodsCategoryModel;
import com.obrivik.dialog.DProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类：点击分类打开该分类的商品列表
 */
public class GoodsCategoryActivity extends BaseActivity {
	/**
	 * The adapter is created with an empty list when the field is initialized, so initView can
	 * bind it before any data arrives.
	 */
	private CategoryAdapter adapter = new CategoryAdapter(this, new ArrayList<TGoodsCategory>());
	private GoodsCategoryModel categoryModel;
	private DProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodscategory);
		initView();
		// The model is created after initView because loadData needs the progressDialog that
		// initView creates.
		categoryModel = new GoodsCategoryModel(this);
		categoryModel.addResponseListener(new CategoryResponse(this));
		loadData();
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		((TextView) findViewById(R.id.header_title_view)).setText(R.string.goods_category_title);
		ListView listView = (ListView) findViewById(R.id.goodscategory_listView1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GoodsCategoryActivity.this, GoodsListActivity.class);
				intent.putExtra("categoryID", adapter.getItem(position).getCategoryID());
				startActivity(intent);
			}
		});
	}

	private void loadData() {
		progressDialog.show();
		categoryModel.findCategoryList();
	}

	class CategoryResponse extends DResponseAbstract {
		public CategoryResponse(Activity context) {
			super(context);
		}

		@Override
		protected void onResponseStart() {
			// Closes the dialog that loadData opened, before the reply is handled.
			progressDialog.dismiss();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResponseSuccess(ReturnBean returnBean, String message) {
			// The reply object is cast to a category list without a check. setList replaces the
			// whole list, and the notify call redraws the rows.
			adapter.setList((List<TGoodsCategory>) returnBean.getObject());
			adapter.notifyDataSetChanged();
		}

		@Override
		protected boolean isShowEmptyPageView() {
			// Returns true only while the adapter holds no categories.
			return adapter.getCount() == 0;
		}

		@Override
		protected void onRefresh() {
			// A reload goes through loadData, so the progress dialog shows again.
			loadData();
		}
	}

	static class CategoryAdapter extends AbstractBaseAdapter<TGoodsCategory> {
		public CategoryAdapter(Context context, List<TGoodsCategory> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// New rows are inflated once and tagged with a Holder. Recycled rows reuse the tagged
			// views instead of calling findViewById again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_goodscategory_listview_item1, parent, false);
				holder = new Holder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.goodscategory_item_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.goodscategory_item_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			TGoodsCategory category = list.get(position);
			holder.nameView.setText(category.getCategoryName());
			// default_image is passed to DVolley.getImage for the image view, along with the
			// category's image.
			DVolley.getImage(category.getImage(), holder.imageView, R.drawable.default_image);
			return convertView;
		}

		static class Holder {
			ImageView imageView;
			TextView nameView;
		}
	}
}
