/*
 * A picture carousel built as a FrameLayout that stacks one full-size ImageView per picture and
 * shows only the current one. createPicView rebuilds the pages and starts at the first. The
 * nextPage runnable advances currentItem cyclically on a main-thread Handler and reposts itself
 * while autoPlay is on and there are at least two pages. restartAutoPlay drops any pending step
 * before posting a new one, so rebuilding, toggling and reattaching never stack timers, and
 * detaching stops the cycle. A tap reports the page's TPic to every registered listener.
 */
package com.obrivik.view.banner;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrivik.R;
import com.obrivik.code.bean.TPic;
import com.obrivik.code.volley.DVolley;

/**
 * <b>Description:</b><br>
 * 轮播图：one ImageView per {@link TPic}, one page shown at a time. With auto play on, the
 * pages advance every {@link #AUTO_PLAY_DELAY} ms; a tap on a page tells the listeners.
 */
public class BannerImageView extends FrameLayout {

	public static final long AUTO_PLAY_DELAY = 3000;

	public interface Listener {
		void OnClickPicView(TPic pic);
	}

	private final List<ImageView> pageViews = new ArrayList<ImageView>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int currentItem = 0;
	private boolean autoPlay = false;

	/**
	 * Checked on every run, so turning autoPlay off or shrinking to one page ends the cycle
	 * without reposting.
	 */
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (autoPlay && pageViews.size() > 1) {
				// With 3 pages the modulo wraps from index 2 back to 0.
				showPage((currentItem + 1) % pageViews.size());
				handler.postDelayed(this, AUTO_PLAY_DELAY);
			}
		}
	};

	public BannerImageView(Context context) {
		super(context);
	}

	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Replaces the pages with one image per pic and shows the first. */
	public void createPicView(List<TPic> picList) {
		removeAllViews();
		pageViews.clear();
		// Each click listener captures its own final pic, so a tap reports that page's picture
		// whichever page is current.
		for (final TPic pic : picList) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			DVolley.getImage(pic.getImageUrl(), imageView, R.drawable.default_image);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (Listener listener : listeners) {
						listener.OnClickPicView(pic);
					}
				}
			});
			pageViews.add(imageView);
			addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// With an empty list no view is added, currentItem is still set to 0, and restartAutoPlay
		// posts nothing.
		showPage(0);
		restartAutoPlay();
	}

	/**
	 * Turning auto play on schedules the first advance AUTO_PLAY_DELAY ms out; turning it off
	 * removes the pending step at once.
	 */
	public void setAutoPay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		restartAutoPlay();
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	private void showPage(int index) {
		currentItem = index;
		for (int i = 0; i < pageViews.size(); i++) {
			pageViews.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}

	private void restartAutoPlay() {
		// Removing first keeps at most one nextPage pending, so repeated calls cannot make pages
		// advance faster than every 3000 ms.
		handler.removeCallbacks(nextPage);
		if (autoPlay && pageViews.size() > 1) {
			handler.postDelayed(nextPage, AUTO_PLAY_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the cycle so the Handler does not keep running page changes for a view that is off
		// screen.
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the cycle from the current page when the view comes back on screen.
		restartAutoPlay();
	}
}
