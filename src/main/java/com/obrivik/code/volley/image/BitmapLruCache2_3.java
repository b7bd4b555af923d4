/*
 * Implements Volley's ImageLoader.ImageCache with two tiers: a soft-reference memory cache and
 * files under the SD-card cache directory. Both tiers are keyed by the EncryptionUtil.MD5_32 hash
 * of the image URL. Lookups try memory first and fall back to the file; stores write to both.
 */
package com.obrivik.code.volley.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.obrivik.Constants;
import com.obrivik.code.util.EncryptionUtil;
import com.obrivik.util.ImageUtil;

@SuppressLint("NewApi")
public class BitmapLruCache2_3 implements ImageLoader.ImageCache {
	private BitmapSoftRefCache softRefCache = new BitmapSoftRefCache();

	/**
	 * 在SDCard开辟的一个Cache
	 */
	private String CACHE_DIR;

	public BitmapLruCache2_3(Context context) {
		CACHE_DIR =  Constants.getSDCachePath(context);
	}

	//先从软引用缓存取，取不到再从文件得到 Bitmap
	@Override
	public Bitmap getBitmap(String imageUrl) {
		Bitmap bitmap = softRefCache.getBitmap(EncryptionUtil.MD5_32(imageUrl));
		if (bitmap == null) {
			bitmap = ImageUtil.getBitmapFromFile(CACHE_DIR + EncryptionUtil.MD5_32(imageUrl) );
		}
		return bitmap;
	}

	//保存数据
	@Override
	public void putBitmap(String imageUrl, Bitmap bitmap) {
		// The file is written before the memory entry, and the same hash names both, so the two
		// tiers stay keyed alike.
		ImageUtil.saveBitmapToLocalFile(CACHE_DIR + EncryptionUtil.MD5_32(imageUrl), bitmap);
		softRefCache.putBitmap(EncryptionUtil.MD5_32(imageUrl), bitmap);
	}

}
