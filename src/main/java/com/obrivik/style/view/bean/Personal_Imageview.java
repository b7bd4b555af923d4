package com.obrivik.style.view.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws its bitmap clipped to a round shape, on top of a white disc.
 */
public class Personal_Imageview extends ImageView {
	
	// ----------------------------------图显示
	private RectF mRect;
	private int borderWidth;
	private Paint mBitmapPaint, mBackgroundPaint;
	private Bitmap mBitmap;
	private BitmapShader mBitmapShader;
	private RectF mBitmapRect;
	private Matrix shaderMatrix;
	
	public Personal_Imageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public Personal_Imageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	
	}

	public Personal_Imageview(Context context) {
		super(context);
		init();
	}

	private void init() {
		
		// ----------------------------------图显示
		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);
		mBackgroundPaint = new Paint();
		mBackgroundPaint.setAntiAlias(true);
		mBackgroundPaint.setColor(Color.WHITE);
		// The image is inset by this many pixels, so a white ring this wide shows around it.
		borderWidth = 5;
		mRect = new RectF();
		shaderMatrix = new Matrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}

	// -------------------------图显示
	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable must be a BitmapDrawable. Any other type fails this cast; with none set,
		// nothing is drawn.
		BitmapDrawable bd = (BitmapDrawable)this.getDrawable();
		Bitmap bitmap = bd == null ? null : bd.getBitmap();
		if (bitmap != mBitmap) {
			// A new image: the shader and source rect are built again from it below.
			mBitmapShader = null;
			mBitmapRect = null;
		}
		mBitmap = bitmap;
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (mBitmap == null) {
			return;
		}

		final int paddingLeft = 0;
		final int paddingTop = 0;
		final int paddingRight = 0;
		final int paddingBottom = 0;

		final int contentWidth = getWidth() - paddingLeft - paddingRight;
		final int contentHeight = getHeight() - paddingTop - paddingBottom;

		final int innerWidth = Math.min(contentWidth, contentHeight);
		// Integer division: an innerWidth of 101 gives a radius of 50.
		final float halfWidth = innerWidth / 2;
		final float halfHeight = innerWidth / 2;

		// 图片圆处理
		// 画白色背景
		canvas.drawCircle(contentWidth / 2, contentHeight / 2, innerWidth / 2,
				mBackgroundPaint);

		// The shader and source rect are built from the bitmap drawn and then kept. Later redraws
		// of the same bitmap reuse them.
		if (mBitmapShader == null) {

			mBitmapShader = new BitmapShader(mBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
		 
		}
		
		if (mBitmapRect == null) {
			// Trims borderWidth pixels off each edge of the source bitmap before it is stretched.
			mBitmapRect = new RectF(borderWidth, borderWidth, mBitmap.getWidth() - borderWidth, mBitmap.getHeight() - borderWidth);
		}

		// 绘制shader
		mBitmapPaint.setShader(mBitmapShader);
		mRect.set(borderWidth, borderWidth, contentWidth - borderWidth,
				contentHeight - borderWidth);
		
		// 矩阵设置
		shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.FILL);
		
		
		mBitmapShader.setLocalMatrix(shaderMatrix);

		// Draw a rounded rectangle with shader.
		canvas.drawRoundRect(mRect, halfWidth, halfHeight, mBitmapPaint);

	}

}
