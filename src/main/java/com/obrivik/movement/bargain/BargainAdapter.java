/*
 * Binds rows for the bargain list and forwards taps on each row's button to one registered
 * Listener. getView inflates the row layout once per new view and caches its child views in a
 * GoodsListViewHolder stored as the view's tag. Later calls with a recycled view read that holder
 * back instead of searching the layout again.
 */
package com.obrivik.movement.bargain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * <b>Description:</b><br>
 * 砍价适配器
 * <p>
 *
 */
public class BargainAdapter extends AbstractBaseAdapter<BargainBean>{

	private Listener listener;
	/**
	 * BargainActivity implements this callback to open the instant bargain screen when a row's
	 * button is tapped.
	 */
	public interface Listener{
		public void onImmediatelyClient();
	}
	
	public BargainAdapter(Context context, List<BargainBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BargainBean bargain = list.get(position);
		GoodsListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_bargain_listview_item, null);
			holder = new GoodsListViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.bargain_item_image);
			holder.titleView = (TextView)convertView.findViewById(R.id.bargain_item_title);
			holder.randomlowpriceView = (TextView)convertView.findViewById(R.id.bargain_item_randomlowprice);
			holder.lowpriceView = (TextView)convertView.findViewById(R.id.bargain_item_lowprice);
			holder.stockView = (TextView)convertView.findViewById(R.id.bargain_item_stock);
			holder.immediatelyButton = (LinearLayout)convertView.findViewById(R.id.bargain_item_immediately);
			convertView.setTag(holder);
		} else {
			// A recycled view carries a holder, because each view is tagged when it is first
			// inflated.
			holder = (GoodsListViewHolder) convertView.getTag();
		}
		// The handler is set on every call because rows are recycled. It reads listener at click
		// time, so a listener added after binding still applies, and a null listener makes the tap
		// do nothing.
		holder.immediatelyButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onImmediatelyClient();
				}
				
			}
		});
		return convertView;
	}
	
	class GoodsListViewHolder {
		public ImageView imageView;
		public TextView titleView;
		public TextView randomlowpriceView;
		public TextView lowpriceView;
		public TextView stockView;	
		public LinearLayout immediatelyButton;
	}
	
	/**
	 * Holds one listener; a second call replaces the first.
	 */
	public void addListener(Listener listener){
		this.listener = listener;
	}
}
