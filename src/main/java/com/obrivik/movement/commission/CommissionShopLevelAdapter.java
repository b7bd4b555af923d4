/*
 * Builds list rows that fold and unfold when tapped, with the header view toggling the info view
 * and the arrow icon. The open state is kept only in the views, not per position. So every bind,
 * including a recycled row scrolled back in, shows the row folded.
 */
package com.obrivik.movement.commission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrivik.R;
import com.obrivik.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 店铺的返佣关系
 * 
 *
 */
public class CommissionShopLevelAdapter extends AbstractBaseAdapter<String> {

	public CommissionShopLevelAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		//当前的数据
		String text =list.get(position);
		//初始化界面
		ShopLevelHolder holder;
		if(view ==null){
			view =LayoutInflater.from(context).inflate(R.layout.activity_commission_shop_level_listview_item, null);
			holder = new ShopLevelHolder();
			holder.beforeView=(ImageView) view.findViewById(R.id.commission_shop_level_listview_item_before_view);
			holder.itemView=view.findViewById(R.id.commission_shop_level_listview_item_view);
			holder.infoView=view.findViewById(R.id.commission_shop_level_listview_item_info_view);
			//设置TAG属性
			view.setTag(holder);
		}else{
			holder = (ShopLevelHolder) view.getTag();
		}
		// A recycled row starts folded, whatever the row it showed before was.
		holder.beforeView.setImageResource(R.drawable.before_down_gray_icon);
		holder.infoView.setVisibility(View.GONE);
		// The anonymous listener captures this final copy, so a click acts on the views of the row
		// it was set on.
		final ShopLevelHolder holder1=holder;
		//监听事件
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(holder1.infoView.getVisibility()==View.VISIBLE){
					holder1.beforeView.setImageResource(R.drawable.before_down_gray_icon);
					holder1.infoView.setVisibility(View.GONE);
				}else{
					holder1.beforeView.setImageResource(R.drawable.before_up_gray_icon);
					holder1.infoView.setVisibility(View.VISIBLE);
				}
			}
		});
		//返回
		return view;
	}
	
	
	class ShopLevelHolder{
		View itemView;//条目
		View infoView;//内容
		ImageView beforeView;//是否展开
	}

}
