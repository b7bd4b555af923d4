package com.obrivik.view.waterfalls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.obrivik.R;

/**
 * The multi-column list used by DWallFallsScrollView: a grid whose column count comes from
 * setNumColumns, android:numColumns, or the DWaterfallsListView numColumns attribute.
 */
public class DWaterfallsListView extends GridView {

	public DWaterfallsListView(Context context) {
		super(context);
	}

	public DWaterfallsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public DWaterfallsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DWaterfallsListView);
		int columns = a.getInt(R.styleable.DWaterfallsListView_numColumns, 0);
		a.recycle();
		if (columns > 0) {
			setNumColumns(columns);
		}
	}
}
