/*
 * Draws a row of scalloped half-ellipses along the top edge of the view, sized from dimension
 * resources. onDraw steps across the width and calls freeDraw once per scallop. freeDraw first
 * strokes an outline in the border color, then fills a copy shifted down by the stroke width in
 * the app background color. Both passes share one Paint, so its style and color are set again for
 * each pass.
 */
package com.obrivik.movement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrivik.R;
import com.obrivik.theme.ThemeStyle;

/**
 * <b>Description:</b><br>
 * WaveView，自定义View
 * <p>
 *
 */
public class WaveView extends View {
	
	private final Context context;
	private Paint paint;
	private int ovalWidth;
	private int ovalHeight;
	private int bgColor;
    private int borderColor;

	public WaveView(Context context) {
		super(context);
		this.context = context;
		initView(null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(attrs);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(attrs);
	}
	
	private void initView(AttributeSet attrs){		
		paint = new Paint();	
		paint.setAntiAlias(true); 
		paint.setStrokeWidth(2);// 设置画笔的宽度		
		borderColor = context.getResources().getColor(R.color.border_color_dddddd);
		bgColor = ThemeStyle.getAppBgColor(context);
		ovalWidth = (int)context.getResources().getDimension(R.dimen.width_waveview_oval);
		ovalHeight = (int)context.getResources().getDimension(R.dimen.height_waveview_oval);
	}

	@Override
    protected void onDraw(Canvas canvas) {	
		int width = this.getWidth(); //得到控件宽度(像素) 
        // ovalWidth is the loop step and must be above zero. For example, a width of 300 with
        // ovalWidth 40 draws scallops at 0, 40 … 280, and the last one reaches 320 and is cut off
        // at the edge.
        for(int i=0,l=width;i<l;i+=ovalWidth){  
        	freeDraw(canvas, i);        	
        } 
        super.onDraw(canvas);
    }
	
	private void freeDraw(Canvas canvas,int left){		
		//描边绘制边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(borderColor);
		RectF re1 = new RectF(left, 0, left+ovalWidth, ovalHeight);
        // A start of 180 with a sweep of 180 runs clockwise from the left point over the top to
        // the right, so only the upper half is drawn.
        canvas.drawArc(re1, 180, 180, false, paint);
        
        paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
        // The 2 px offset keeps the top of the outline visible above the fill, and useCenter true
        // closes the half into a filled wedge.
        RectF re2 = new RectF(left, paint.getStrokeWidth(), left+ovalWidth, paint.getStrokeWidth()+ovalHeight);
        canvas.drawArc(re2, 180, 180, true, paint);
	}
		
}
