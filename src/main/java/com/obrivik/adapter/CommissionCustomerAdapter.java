/*
 * Binds each TCommissionCustomerUserInfo in the adapter's list to a row inflated from the
 * commission customer item layout. Each row shows the name, phone number, order count and spending
 * total, and the avatar is requested through DVolley.getImage with R.drawable.default_image passed
 * alongside. A CustomerHolder keeps the row's child views in the row's tag, so recycled rows skip
 * the findViewById lookups.
 */
package com.obrivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.code.bean.TCommissionCustomerUserInfo;
import com.obrivik.code.volley.DVolley;

import java.util.List;

public class CommissionCustomerAdapter extends AbstractBaseAdapter<TCommissionCustomerUserInfo>{

    /**
     * One holder field is shared by every row. getView reloads it from the bound row's tag before
     * it touches any view, so during binding it always refers to the current row.
     */
    private CustomerHolder holder=null;

    public CommissionCustomerAdapter(Context con, List<TCommissionCustomerUserInfo> li) {
        super(con, li);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TCommissionCustomerUserInfo customer=list.get(position);
        // A row is inflated and its child views are looked up only when the list supplies no
        // recycled view. The holder is saved as the row's tag so that later reuse can find it.
        if(convertView==null){
            convertView=LayoutInflater.from(this.context).inflate(R.layout.activity_commission_customer_listview_item,null);
            holder=new CustomerHolder();
            holder.beforeView=(ImageView)convertView.findViewById(R.id.commission_customer_listview_item_before_view);
            holder.itemView=convertView.findViewById(R.id.commission_customer_listview_item_view);
            holder.infoView=convertView.findViewById(R.id.commission_customer_listview_item_info_view);
            holder.userName=(TextView)convertView.findViewById(R.id.username);
            holder.time=(TextView)convertView.findViewById(R.id.time);
            holder.userImg=(ImageView)convertView.findViewById(R.id.commission_customer_listview_item_image_view);

            holder.mob_number=(TextView)convertView.findViewById(R.id.mob_number);
            holder.order=(TextView)convertView.findViewById(R.id.order);
            holder.money=(TextView)convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        }
        // convertView is non-null here in both cases, so every row, new or recycled, is rebound
        // with the current customer's values.
        if(convertView!=null){
            holder=(CustomerHolder)convertView.getTag();
            holder.userName.setText(customer.getUserName());
            holder.time.setText("2015/12/24   11:12:24");
            DVolley.getImage(customer.getImgURL(), holder.userImg, R.drawable.default_image);

            holder.mob_number.setText("手机："+customer.getMob_number());
            holder.order.setText("订单总数（笔）："+customer.getOrder()+"笔");
            holder.money.setText("消费总数（元）："+customer.getMoney()+"元");
        }
        return convertView;
    }
    class CustomerHolder{
        ImageView beforeView;
        View itemView;
        View infoView;
        TextView userName,time,mob_number,order,money;
        ImageView userImg;
    }
}
