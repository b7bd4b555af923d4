package com.obrivik.view.waterfalls;

import android.content.Context;
import android.widget.GridView;

/**
 * The multi-column list used by DWallFallsScrollView: a grid whose column count comes from
 * setNumColumns.
 */
public class DWaterfallsListView extends GridView {

	public DWaterfallsListView(Context context) {
		super(context);
	}
}
