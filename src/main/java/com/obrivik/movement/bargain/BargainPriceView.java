/*
 * Draws a tilted stamp: two concentric outlined circles, a thin band across them, and centered
 * price text. Sizes come from the bargain_view styled attributes read in initView. onDraw rotates
 * the canvas about the view's center and draws every shape with one STROKE-style Paint, changing
 * only the stroke width between shapes.
 */
package com.obrivik.movement.bargain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obrivik.R;

/**
 * <b>Description:</b><br>
 * 砍价View
 * <p>
 *
 */
public class BargainPriceView extends View {
	
	private final Context context;
	private Paint paint;
	private int circleR;
	private int strokeWidth;
	private int rectHeight;
	private Rect textRect = new Rect(0, 0, 0, 0);
	private String text = "减0元";

	public BargainPriceView(Context context) {
		super(context);
		this.context = context;
		initView(null);
	}

	public BargainPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(attrs);
	}

	public BargainPriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(attrs);
	}
	
	private void initView(AttributeSet attrs){		
		// Missing attributes default to 100, 6 and 6 px. Without attrs all three stay 0.
		if(attrs != null){
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.bargain_view);
			circleR = ta.getDimensionPixelSize(R.styleable.bargain_view_circleR, 100);// 圆半径
			strokeWidth = ta.getDimensionPixelSize(R.styleable.bargain_view_strokeWidth, 6);// 画笔线条的宽度
			rectHeight = ta.getDimensionPixelSize(R.styleable.bargain_view_rectHeight, 6);// 矩形的高度
			ta.recycle();
		}
			
		paint = new Paint();	
		paint.setAntiAlias(true); 
		paint.setStyle(Paint.Style.STROKE);// 设置描边	
		paint.setColor(context.getResources().getColor(R.color.bargain_dialog_text_color));
		paint.setTextSize(context.getResources().getDimension(R.dimen.fontSize_bargain_price));
	}

	@Override
    protected void onDraw(Canvas canvas) {	
        final int centerX = getWidth()/2;  
        final int centerY = getHeight()/2;  
  
        // The turn is 25 degrees counter-clockwise, and it applies to every shape and to the text
        // drawn below.
        canvas.rotate(-25, centerX, centerY);// 旋转一定角度		
		paint.setStrokeWidth(strokeWidth);//设置画笔的宽度
		// 绘制圆
		canvas.drawCircle(centerX, centerY, circleR, paint);

		// The inner ring and the band are drawn 1 px thinner. With the defaults (radius 100, band
		// height 6) in a 300 by 300 view, the inner ring has radius 75 and the band spans x 30 to
		// 270 and y 147 to 153.
		paint.setStrokeWidth(strokeWidth-1);
        canvas.drawCircle(centerX, centerY, circleR-25, paint);
		
		// 绘制矩形
		canvas.drawRect(centerX - circleR - 20, centerY - rectHeight / 2, centerX + circleR + 20, centerY + rectHeight / 2, paint);		
		// Width 0 draws a hairline, and because the style is still STROKE the text glyphs come out
		// outlined.
		paint.setStrokeWidth(0);
		// textRect is reused on each draw to hold the bounds that center the text. For example, 80
		// by 30 bounds in a 300 by 300 view put the text at x 110 with its baseline at y 160.
		paint.getTextBounds(text, 0, text.length(), textRect);
		// 绘制价格
		canvas.drawText(text, centerX - textRect.width()/2, centerY + textRect.height()/2 - 5, paint);
		
        super.onDraw(canvas);
    }
	
	public void setText(String text){
		// Stores the text only; it appears at the next redraw.
		this.text = text;
	}
}
