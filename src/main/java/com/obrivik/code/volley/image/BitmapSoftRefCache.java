/*
 * Caches bitmaps under string keys through soft references, so the garbage collector may reclaim
 * them under memory pressure.
 */
package com.obrivik.code.volley.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 软引用的图片内存缓存
 */
public class BitmapSoftRefCache {
	private Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public Bitmap getBitmap(String key) {
		SoftReference<Bitmap> ref = cache.get(key);
		// Returns null both for an unknown key and for an entry whose bitmap has been reclaimed,
		// so callers must reload the image in either case.
		return ref == null ? null : ref.get();
	}

	public void putBitmap(String key, Bitmap bitmap) {
		cache.put(key, new SoftReference<Bitmap>(bitmap));
	}
}
