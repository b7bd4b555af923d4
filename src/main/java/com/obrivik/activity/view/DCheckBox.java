/*
 * Draws the checkbox itself: after the normal CheckBox drawing, a checked box gets a filled red
 * circle with a white tick drawn over it, and an unchecked box gets a thin black anti-aliased
 * circle outline. The view keeps no state of its own, because each redraw reads isChecked().
 */
package com.obrivik.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class DCheckBox extends CheckBox {
	private Context context;
	public DCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	public DCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public DCheckBox(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView() {
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		// 获取当前组件的宽度和高度  
		int width = getWidth();  
		int height = getHeight();; 
		// The circle is centred in the view, and its radius comes from the width alone. A view 40
		// wide therefore gets a circle of radius 20 centred at (20, height/2), whatever its
		// height.
		int x = width/2;
		int y = height/2;
		int radius = width/2;
		if(isChecked()) {
			p.setStyle(Paint.Style.FILL);
			p.setColor(Color.RED);
			canvas.drawCircle(x, y, radius, p);
			p.setColor(Color.WHITE);
			canvas.drawText("✓", x, y, p);
		}
		else {
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.BLACK);
			p.setStrokeWidth(2f);
			p.setAntiAlias(true);
			canvas.drawCircle(x, y, radius, p);
		}
	}
}
