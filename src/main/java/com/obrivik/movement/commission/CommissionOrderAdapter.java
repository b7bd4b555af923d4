/*
 * Turns each TCommissionOrder into a list row showing its order number, commission money and rate,
 * buyer account, totals and its goods. getView inflates a row once and caches its child views in a
 * ShopLevelHolder stored as the view's tag. On every bind it refills them from the order at that
 * position. The first good fills the row's fixed views; each later good gets its own view from
 * createView, appended to the goods layout after the extra views of the row's previous order are
 * removed.
 */
package com.obrivik.movement.commission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.bean.TCommissionGoodInfo;
import com.obrivik.code.bean.TCommissionOrder;
import com.obrivik.code.volley.DVolley;

import java.util.List;

/**
 * 佣金订单列表适配器
 *
 *
 */
public class CommissionOrderAdapter extends AbstractBaseAdapter<TCommissionOrder> {
/**
 * Reassigned on every getView call, so between calls it only points at the last row bound.
 */
private ShopLevelHolder holder;
	public CommissionOrderAdapter(Context context, List<TCommissionOrder> list) {
		super(context, list);
	}

	public void getData() {
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		//当前的数据
		final TCommissionOrder commissionBean=list.get(position);
		//初始化界面
		if(view ==null){
			view =LayoutInflater.from(context).inflate(R.layout.activity_commission_order_listview_item, null);
			holder = new ShopLevelHolder();
			// The goods layout keeps its first child; every child after it is an added extra good
			// and is removed on each bind.
			holder.layout=(LinearLayout) view.findViewById(R.id.commission_good_linearLayout1);
			holder.item_username=(TextView) view.findViewById(R.id.commission_order_listview_item_username);
			holder.item_money=(TextView) view.findViewById(R.id.commission_order_listview_item_money);
			
			holder.item_goods_des=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_des);	
			holder.item_image_view=(ImageView) view.findViewById(R.id.commission_order_listview_item_image_view);	
			holder.item_goods_money=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_money);	
			holder.item_goods_count=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_count);	
			holder.item_goods_by=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_by);	
			
			holder.item_money2=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_money2);	
			holder.item_buyUsername=(TextView) view.findViewById(R.id.commission_order_listview_item_buyUsername);	
			holder.item_goods_number_count=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_number_count);	
			
			
			//设置TAG属性
			view.setTag(holder);
		}
		//如果view已经初始化过
		if (view != null) {
			//获取视图组件
			holder = (ShopLevelHolder) view.getTag();
			//展示数据
			holder.item_username.setText(commissionBean.getOrder_sn());
			// The same sub_money value is also written to item_money2 further down.
			holder.item_money.setText("￥"+commissionBean.getSub_money());
			// A recycled row first drops the extra goods views of the order it showed before.
			holder.layout.removeViews(1, holder.layout.getChildCount() - 1);
			//商品列表：第一个商品填入固定视图，其余商品追加到布局中
				for(int i =0;i<commissionBean.getGoodInfos().size();i++){
					TCommissionGoodInfo good=commissionBean.getGoodInfos().get(i);
					if(good!=null){
						if(i==0){
							holder.item_goods_money.setText("价格："+"￥"+good.getPrice());
							holder.item_goods_count.setText("数量："+good.getQuantity());
							holder.item_goods_des.setText(good.getGoods_name());
							DVolley.getImage(good.getGoodsImgURL(), holder.item_image_view, R.drawable.default_image);
						}
						// Example: after the removal the layout has 1 child; for 3 goods, i=1
						// checks 1<=3 and adds, i=2 checks 2<=3 and adds, leaving 3 children, one
						// per good.
						if(i>=1){
							// An extra view is added only while the layout has no more children
							// than the order has goods.
							if(holder.layout.getChildCount()<=commissionBean.getGoodInfos().size()){
								View v=createView(good);
								holder.layout.addView(v);
							}
						}	
					}
				}
			// The rate is shown with a percent sign, so a sub_percentage of 10 reads "10%".
			holder.item_goods_by.setText(commissionBean.getSub_percentage()+"%");
			holder.item_money2.setText("￥"+commissionBean.getSub_money());
			holder.item_buyUsername.setText("买家帐号："+commissionBean.getUser_name());
			// For 3 items worth 120 in total this reads "共3件共120元".
			holder.item_goods_number_count.setText("共"+commissionBean.getTotal_quantity()+"件"
					+"共"+commissionBean.getTotal_price()+"元");	
			//返回
			return view;
		} 
		return view;
	}
	
	/**展开之后多余商品创建视图
	 * @param good
	 * @return
	 */
	private View createView(TCommissionGoodInfo good) {
		
			// The explicit params give full width and wrapped height, since inflating with a null
			// parent applies none of the layout file's root layout attributes.
			LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			View view=LayoutInflater.from(context).inflate(R.layout.commissiongoods, null);
			view.setLayoutParams(params);
			TextView money=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_money);
			TextView count=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_count);
			TextView des=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_des);	
			ImageView img=(ImageView) view.findViewById(R.id.commission_order_listview_item_image_view);	
			// Same text formats as the first good's fixed views, so every good in the row reads
			// alike.
			money.setText("价格："+"￥"+good.getPrice());
			count.setText("数量："+good.getQuantity());
			des.setText(good.getGoods_name());
			DVolley.getImage(good.getGoodsImgURL(), img, R.drawable.default_image);
		return view;
	}
	
	/**
	 * Holds a row's child views, so a recycled row is refilled without looking them up again.
	 */
	class ShopLevelHolder{
		View itemView;//条目
		View infoView;//内容
		ImageView beforeView;//是否展开
		TextView item_username;
		TextView item_money;
		TextView item_goods_des;
		TextView item_goods_money;
		TextView item_goods_count;
		TextView item_goods_by;
		TextView item_money2;
		TextView item_buyUsername;
		TextView item_goods_number_count;
		LinearLayout layout;
		ImageView item_image_view;
		
	}
}
