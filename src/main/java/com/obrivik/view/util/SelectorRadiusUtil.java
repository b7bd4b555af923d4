/*
 * Builds pressed-aware rounded backgrounds. Both public overloads call createSelector, which asks
 * createRadius for two GradientDrawables from the same border and padding: one in a darkened
 * colour for the pressed state and one in the given colour for every other state. Corner radius
 * and border width are kept in dp and are converted with the display density on each call.
 */
package com.obrivik.view.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Rounded-corner backgrounds: the given colour normally, a darker one while pressed. The
 * padding is carried by the drawables so the view keeps it.
 */
public class SelectorRadiusUtil {

	/**
	 * Values are in dp; createRadius multiplies each by the screen density.
	 */
	private static final float RADIUS_DP = 5;
	private static final float BORDER_DP = 1;

	public static StateListDrawable createRadiusSelector(Context context, int bgColor, Rect padding) {
		// A null border colour tells createRadius to skip the stroke.
		return createSelector(context, bgColor, null, padding);
	}

	/**
	 * The int is autoboxed to a non-null Integer, so this overload always draws a border.
	 */
	public static StateListDrawable createRadiusSelector(Context context, int bgColor, int borderColor, Rect padding) {
		return createSelector(context, bgColor, borderColor, padding);
	}

	private static StateListDrawable createSelector(Context context, int bgColor, Integer borderColor, Rect padding) {
		StateListDrawable selector = new StateListDrawable();
		// The pressed state must be added first. StateListDrawable uses the first entry that
		// matches, and the empty state set added next matches every state, so swapping the two
		// would hide the pressed colour.
		selector.addState(new int[] { android.R.attr.state_pressed },
				createRadius(context, darker(bgColor), borderColor, padding));
		selector.addState(new int[] {}, createRadius(context, bgColor, borderColor, padding));
		return selector;
	}

	private static GradientDrawable createRadius(Context context, int color, Integer borderColor, Rect padding) {
		float density = context.getResources().getDisplayMetrics().density;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(RADIUS_DP * density);
		if (borderColor != null) {
			// The width is at least one pixel. At density 0.75, 1dp truncates to 0, and without
			// the floor no border would be drawn.
			drawable.setStroke(Math.max(1, (int) (BORDER_DP * density)), borderColor);
		}
		if (padding != null) {
			drawable.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		}
		return drawable;
	}

	/** The colour with red, green and blue scaled to 80%. */
	private static int darker(int color) {
		// Alpha is kept and each channel is truncated. For example red 100, green 200, blue 255
		// become 80, 160, 204.
		return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f),
				(int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
	}
}
