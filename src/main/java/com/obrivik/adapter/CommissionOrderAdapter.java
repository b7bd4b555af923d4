/*
 * Binds each TCommissionOrder to a list row. The row shows the order number, commission amount and
 * percentage, buyer account and totals, plus one goods block for each TCommissionGoodInfo. The
 * first good fills the goods views built into the row layout, and each later good gets a view from
 * createView appended to holder.layout. The type field, changed through setType, chooses one
 * payment-state label for all rows. setType calls notifyDataSetChanged so the visible rows rebind
 * with the new label.
 */
package com.obrivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.code.bean.TCommissionGoodInfo;
import com.obrivik.code.bean.TCommissionOrder;
import com.obrivik.code.volley.DVolley;

import java.util.List;

public class CommissionOrderAdapter extends AbstractBaseAdapter<TCommissionOrder>{

	private ShopLevelHolder holder;
/**
 * Selects the state label in getView: 1 gives the awaiting-payment text, 2 the paid text and 3 the
 * finished text. Any other value leaves state_paying unchanged, so the view keeps its previous
 * text.
 */
private int type=1;
	public CommissionOrderAdapter(Context con, List<TCommissionOrder> li) {
		super(con, li);
	}
        public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TCommissionOrder commissionBean=list.get(position);
		if(convertView==null){
			convertView=LayoutInflater.from(this.context).inflate(R.layout.activity_commission_order_listview_item,null);
			holder=new ShopLevelHolder();
// Holds the goods blocks. getView keeps child 0 and removes the others on each bind. Children from
// index 1 on are the per-good views that createView builds.
holder.layout=(LinearLayout) convertView.findViewById(R.id.commission_good_linearLayout1);
			holder.item_username=(TextView) convertView.findViewById(R.id.commission_order_listview_item_username);
			holder.item_money=(TextView) convertView.findViewById(R.id.commission_order_listview_item_money);
			
			holder.item_goods_des=(TextView) convertView.findViewById(R.id.commission_order_listview_item_goods_des);
			holder.item_image_view=(ImageView) convertView.findViewById(R.id.commission_order_listview_item_image_view);
			holder.item_goods_money=(TextView) convertView.findViewById(R.id.commission_order_listview_item_goods_money);
			holder.item_goods_count=(TextView) convertView.findViewById(R.id.commission_order_listview_item_goods_count);
			holder.item_goods_by=(TextView) convertView.findViewById(R.id.commission_order_listview_item_goods_by);
			holder.item_money2=(TextView) convertView.findViewById(R.id.commission_order_listview_item_goods_money2);
			holder.item_buyUsername=(TextView) convertView.findViewById(R.id.commission_order_listview_item_buyUsername);
			holder.item_goods_number_count=(TextView) convertView.findViewById(R.id.commission_order_listview_item_goods_number_count);
			holder.state_paying=(TextView)convertView.findViewById(R.id.state_paying);
			convertView.setTag(holder);
		}
		if(convertView!=null){
			holder=(ShopLevelHolder)convertView.getTag();
			// The order number is written into the view named item_username.
			holder.item_username.setText(commissionBean.getOrder_sn());
			holder.item_money.setText("￥"+commissionBean.getSub_money());
			// A recycled row first drops the extra goods views of the order it showed before.
			holder.layout.removeViews(1, holder.layout.getChildCount() - 1);
			// Example with three goods: after the removal childCount is 1. At i=0 the built-in
			// views are filled. At i=1 the check 1<=3 passes and childCount becomes 2. At i=2 the
			// check 2<=3 passes and childCount becomes 3, so there is one block per good. A null
			// entry is skipped and gets no block.
			for(int i=0;i<commissionBean.getGoodInfos().size();i++){
				TCommissionGoodInfo goodInfo= commissionBean.getGoodInfos().get(i);
				if(goodInfo!=null){
					if(i==0){
			holder.item_goods_money.setText("价格："+"￥"+goodInfo.getPrice());
			holder.item_goods_count.setText("数量："+goodInfo.getQuantity());
			holder.item_goods_des.setText(goodInfo.getGoods_name());
			DVolley.getImage(goodInfo.getGoodsImgURL(),holder.item_image_view, R.drawable.default_image);
			}
                if(i>=1    ){
           int childCount= holder.layout.getChildCount();
                	 if(childCount<=commissionBean.getGoodInfos().size()){
                		
                		 	View view=createView(goodInfo);
                		 	holder.layout.addView(view);
                	 }
                }

		     }  
        
			}


			holder.item_goods_by.setText(commissionBean.getSub_percentage()+"%");
			// The sub_money figure appears twice in the row, here and in item_money.
			holder.item_money2.setText("￥"+commissionBean.getSub_money());
			holder.item_buyUsername.setText("买家帐号："+commissionBean.getUser_name());
			// Uses one pattern for both totals: "共" + total_quantity + "件共" + total_price + "元".
			holder.item_goods_number_count.setText("共"+commissionBean.getTotal_quantity()+"件共"+commissionBean.getTotal_price()+"元");
			  // The label depends only on the adapter-wide type and not on anything in the order
			  // bean, so every row shows the same state.
			  switch(type) {	
              case 1:
                  
              	 
                  holder.state_paying.setText("待付款");
                   
                  break;

              case 2:
             
                  holder.state_paying.setText("已付款");
                
                  
                  break;

              case 3:
             
                  holder.state_paying.setText("已结束");
                
                  break;

          } 
		}
		return convertView;
	}
    /**
     * Builds one goods block for an order's second or later good, filled with its price, quantity,
     * name and image.
     */
    private View createView(TCommissionGoodInfo goodInfo){
    //创建一个LinearLayout.LayoutParams对象
    LinearLayout.LayoutParams para;
    // The view is inflated with a null parent, so the root layout params in the XML are dropped.
    // These params make it fill the LinearLayout's width and wrap its content in height.
    para=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
 

	       View view=LayoutInflater.from(this.context).inflate(R.layout.commissiongoods, null);
	       view.setLayoutParams(para);
			// The IDs are the same as those of the built-in goods views. They are searched only
			// inside the new view, so they resolve to this block's own widgets.
			TextView item_goods_money=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_money);
			TextView item_goods_count=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_count);
			TextView item_goods_des=(TextView) view.findViewById(R.id.commission_order_listview_item_goods_des);
			ImageView item_image_view=(ImageView) view.findViewById(R.id.commission_order_listview_item_image_view);

		 
					item_goods_money.setText("价格："+"￥"+goodInfo.getPrice());
					item_goods_count.setText("数量："+goodInfo.getQuantity());
					item_goods_des.setText(goodInfo.getGoods_name());
					DVolley.getImage(goodInfo.getGoodsImgURL(), item_image_view, R.drawable.default_image);
				

 
   	 return view;
    }
	/**
	 * Caches the row's views through the row tag. beforeView, itemView and infoView are declared
	 * but are not assigned in getView.
	 */
	class ShopLevelHolder{
		ImageView beforeView;
		View itemView;
		LinearLayout layout;

		View infoView;
		TextView item_username,state_paying;
		TextView item_money;
		TextView item_goods_des;
		ImageView item_image_view;
		TextView item_goods_money;
		TextView item_goods_count,item_money2,item_buyUsername,item_goods_number_count;
		TextView item_goods_by;
	}
}
