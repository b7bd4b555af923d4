/*
 * Binds a list of HomeBean rows into a ListView, each row showing a category name with a tinted
 * icon and three goods images. getView reuses recycled rows through a holder kept on the view's
 * tag, then rebinds text, images and click handlers for the current position. Clicks go to the
 * single Listener set by addListener: the category name reports the category ID, and each image
 * reports its own slot's fixed, href and name values. Nothing is reported while no listener is
 * set.
 */
package com.obrivik.style.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.volley.DVolley;
import com.obrivik.style.view.bean.HomeBean;
import com.obrivik.style_869.R;
import com.obrivik.theme.ThemeStyle;
import com.obrivik.util.ImageUtil;

import java.util.List;

public class HomeListViewAdapter extends AbstractBaseAdapter<HomeBean>{
    
    /**
     * Caches the three image views and the category name on the row view's tag, so recycled rows skip findViewById.
     */
    class HomeBeanHolder {
        ImageView goodsImageView1, goodsImageView2, goodsImageView3;
        TextView categoryNameView;
    }
    
    /**
     * Receives the category and goods clicks; while it is null, every click handler below does
     * nothing.
     */
    private Listener listener;
    
    /**
     * Category icon tinted with the header background color. It is built on the first getView and
     * then shared by every row, so a header color change made after that does not reach it.
     */
    private Drawable drawable;
    
    public HomeListViewAdapter(Context context, List<HomeBean> list){
        super(context, list);
        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is final so the click handlers below capture the item for this position. They
        // are replaced on every bind, so a recycled row never reports the item it showed before.
        final HomeBean homeBean = list.get(position);
        HomeBeanHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_home_listview_item, null);
            holder = new HomeBeanHolder();
            holder.goodsImageView1 = (ImageView) convertView.findViewById(R.id.home_goods_image1);
            holder.goodsImageView2 = (ImageView) convertView.findViewById(R.id.home_goods_image2);
            holder.goodsImageView3 = (ImageView) convertView.findViewById(R.id.home_goods_image3);
            holder.categoryNameView = (TextView) convertView.findViewById(R.id.home_category_name);
            
            convertView.setTag(holder);
        } else {
            holder = (HomeBeanHolder) convertView.getTag();
        }
        
        if(drawable == null){
            // getAppHeaderBgColor casts the context to Activity, so the adapter must be built with
            // an Activity context.
            drawable = ImageUtil.getColorOverlay(context, R.drawable.home_category_icon, ThemeStyle.getAppHeaderBgColor(context));
        }
        holder.categoryNameView.setText(homeBean.categoryName);
        // The intrinsic-bounds variant sets the icon's bounds itself, so none are set on the
        // drawable here.
        holder.categoryNameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.categoryNameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickGoodsCategory(homeBean.categoryID);
                }
            }
            
        });
        
        // Each image slot loads its own URL into its own view, with default_image as the
        // placeholder. Slots 2 and 3 below repeat this with their numbered fields.
        DVolley.getImage(homeBean.goodsImageUrl1, holder.goodsImageView1, R.drawable.default_image);
        holder.goodsImageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickGoods(homeBean.goodsFixed1, homeBean.goodsHref1, homeBean.goodsName1);
                }
            }
            
        });
        
        DVolley.getImage(homeBean.goodsImageUrl2, holder.goodsImageView2, R.drawable.default_image);
        holder.goodsImageView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickGoods(homeBean.goodsFixed2, homeBean.goodsHref2, homeBean.goodsName2);
                }
            }
            
        });
        
        DVolley.getImage(homeBean.goodsImageUrl3, holder.goodsImageView3, R.drawable.default_image);
        holder.goodsImageView3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickGoods(homeBean.goodsFixed3, homeBean.goodsHref3, homeBean.goodsName3);
                }
            }
            
        });
        
        
        return convertView;
    }

    
    public interface Listener {
        void clickGoodsCategory(String categoryId);
        void clickGoods(String goodsFixed, String goodsHref, String goodsName);
    }
    
    /**
     * Replaces rather than adds: a second call drops the earlier listener.
     */
    public void addListener(Listener listener){
        this.listener = listener;
    }
}
