/*
 * Static front end over one shared Volley queue and image loader. init must run first, because
 * every request method uses the fields it sets. GET puts parameters in the query string and POST
 * sends them as form fields. Both disable Volley's response cache and use the same
 * DResponseService for success and error.
 */
package com.obrivik.code.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obrivik.code.volley.image.BitmapLruCache2_3;
import com.obrivik.util.FileUtils;

import java.util.Map;

/**
 * Volley 请求入口：GET 参数拼进地址，POST 参数放在表单里
 */
public class DVolley {
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache2_3(context));
	}

	public static void get(String url, Map<String, String> params, DResponseService listener) {
		StringBuilder sb = new StringBuilder(url);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=').append(entry.getValue());
		}
		StringRequest request = new StringRequest(Request.Method.GET, sb.toString(), listener, listener);
		// Volley will neither store this response nor serve it from its own cache.
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * isReadCache 时先把缓存文件的内容交给回调（isCache() 为 true），再请求网络
	 */
	public static void get(String url, Map<String, String> params, final DResponseService listener,
			boolean isReadCache, String cacheDataPath) {
		// The cached text is posted to the main thread, and the network request still goes out
		// right after. The listener can therefore fire twice: first with isCache true, then with
		// the live reply. Empty or missing cache content skips the replay.
		if (isReadCache) {
			final String data = FileUtils.readStr(cacheDataPath);
			if (data != null && !data.equals("")) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onResponse(data, true);
					}
				});
			}
		}
		get(url, params, listener);
	}

	public static void post(String url, final Map<String, String> params, DResponseService listener) {
		StringRequest request = new StringRequest(Request.Method.POST, url, listener, listener) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	public static void getImage(String url, ImageView imageView) {
		getImage(url, imageView, 0);
	}

	/**
	 * A defaultImage of 0 leaves the view untouched, and Volley's listener then also leaves it
	 * alone on error.
	 */
	public static void getImage(String url, ImageView imageView, int defaultImage) {
		if (defaultImage != 0) {
			imageView.setImageResource(defaultImage);
		}
		if (url != null && !url.equals("")) {
			imageLoader.get(url, ImageLoader.getImageListener(imageView, defaultImage, defaultImage));
		}
	}

	/**
	 * isCircle 时把图片裁成圆形（头像）
	 */
	public static void getImage(String url, final ImageView imageView, int defaultImage, boolean isCircle) {
		if (!isCircle) {
			getImage(url, imageView, defaultImage);
			return;
		}
		imageView.setImageResource(defaultImage);
		if (url == null || url.equals("")) {
			return;
		}
		imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley may call back immediately with a null bitmap while the load is in flight;
				// the null check keeps the placeholder until the real image arrives.
				Bitmap bitmap = response.getBitmap();
				if (bitmap != null) {
					// The side of the square is the shorter edge, and the shader maps the source
					// from its top-left corner. A 200x120 image therefore gives a 120x120 result:
					// a circle of radius 60 over the left 120 columns.
					int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
					Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
					new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
					imageView.setImageBitmap(circle);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
