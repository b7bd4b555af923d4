/*
 * Builds directory paths and status-code lookup tables for the app. The path helpers prefer
 * external storage when Environment reports it as mounted. If it is not mounted, most of them fall
 * back to the app's private files directory. They create missing directories before returning, and
 * every returned directory path except the WebView one ends with a separator. The map methods
 * translate the server's string or integer codes, held in the public static fields, into Chinese
 * display labels.
 */
package com.obrivik;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {
	// 调试开关
	public static final boolean DEBUG = true;
	// sdcard目录名称
	private static final String SD_CARD_DIR = "sdcard_temp";
	// cache目录名称
	private static final String CACHE_DIR = "cache_temp";
	// 图片保存目录名称
	private static final String IMAGE_DIR = "dtouch_image";

	/*
	 * 商品评论类型
	 */
	public static int COMMENT_TYPE0 = 0;//全部
	public static int COMMENT_TYPE1 = 1;//好评
	public static int COMMENT_TYPE2 = 2;//中评
	public static int COMMENT_TYPE3 = 3;//差评

	/**
	 * Order statuses are strings, not ints, so callers look them up by string key in
	 * ORDER_STATUS_MAP rather than comparing numbers.
	 */
	public static String ORDER_STSTUS_0 = "0";//已取消
	public static String ORDER_STSTUS_10 = "10";//待发货
	public static String ORDER_STSTUS_11 = "11";//待付款
	public static String ORDER_STSTUS_20 = "20";//待发货
	public static String ORDER_STSTUS_30 = "30";//待确认收货
	public static String ORDER_STSTUS_40 = "40";//交易成功
	public static String ORDER_STSTUS_50 = "50";//申请退款中
	public static String ORDER_STSTUS_51 = "51";//已退款

	public static String SHARE_LOGIN_QQ = "QQ";
	public static String SHARE_LOGIN_SINA_WEIBO = "SinaWeiBo";
	public static String SHARE_LOGIN_WEIXIN = "Weixin";
	public static String SHARE_LOGIN_ALIPAY = "Alipay";


	public static int GROUP_STATUS_1 = 1; //团购状态
	/*
	 * 支付类型
	 */
	public static String ORDER_PAYMENT_cod = "cod";
	public static String ORDER_PAYMENT_bank = "bank";
	public static String ORDER_PAYMENT_alipayfree = "alipayfree";
	public static String ORDER_PAYMENT_alipaymobile = "alipaymobile";
	public static String ORDER_PAYMENT_weizhifuapp = "weizhifuapp";
	public static String ORDER_PAYMENT_upmpapp = "upmpapp";
	public static String ORDER_PAYMENT_alipay = "alipay";
	public static String ORDER_PAYMENT_balance = "balance";//余额

	public static String COUPON_STATUS_1 = "1";  //优惠券状态 1:未领取 2:已领取 3:已领完 4:已过期  5:未使用  6:已使用
	public static String COUPON_STATUS_2 = "2";
	public static String COUPON_STATUS_3 = "3";
	public static String COUPON_STATUS_4 = "4";
	public static String COUPON_STATUS_5 = "5";
	public static String COUPON_STATUS_6 = "6";




	/**
	 * 获取订单状态
	 */
	public static Map<String,String> ORDER_STATUS_MAP(){
		// A fresh HashMap is built on every call, so a caller that edits the returned map affects
		// no other caller, but frequent calls allocate each time.
		Map<String,String> orderStatusMap = new HashMap<String, String>();
		orderStatusMap.put(ORDER_STSTUS_0, "订单已取消");
		orderStatusMap.put(ORDER_STSTUS_10, "待发货");
		orderStatusMap.put(ORDER_STSTUS_11, "待付款");
		orderStatusMap.put(ORDER_STSTUS_20, "待发货");
		orderStatusMap.put(ORDER_STSTUS_30, "待确认收货");
		orderStatusMap.put(ORDER_STSTUS_40, "交易成功");
		orderStatusMap.put(ORDER_STSTUS_50, "申请退款中");
		orderStatusMap.put(ORDER_STSTUS_51, "已退款");
		return orderStatusMap;
	}

	/**
	 * 提现记录状态
	 */
	public static Map<String,String> WITHDRAW_RECORD_STATUS_MAP(){
		Map<String,String> withdrawCashMap = new HashMap<String, String>();
		withdrawCashMap.put("1", "正在审核");
		withdrawCashMap.put("2", "提现成功");
		withdrawCashMap.put("3", "提现失败");
		return withdrawCashMap;
	}
	/**
	 * 团购状态
	 */
	public static Map<String,String> GROUP_STATUS_MAP(){
		Map<String,String> groupStatusMap = new HashMap<String, String>();
		groupStatusMap.put("0", "未开始");
		groupStatusMap.put("1", "进行中");
		groupStatusMap.put("2", "已结束");
		groupStatusMap.put("3", "已完成");
		groupStatusMap.put("4", "已取消");
		return groupStatusMap;
	}

	/**
	 * 支付方式
	 */
	public static Map<String,String> ORDER_PAYMENT_MAP(){
		Map<String,String> paymentMap = new HashMap<String, String>();
		// Only four payment codes are mapped, so looking up any other code, such as balance or
		// weizhifuapp, returns null from get.
		paymentMap.put("cod", "货到付款");
		paymentMap.put("bank", "等待付款");
		paymentMap.put("alipayfree", "支付宝免签接口");
		paymentMap.put("alipay", "支付宝");
		return paymentMap;
	}

	/**
	 * 优惠券状态
	 */
	public static Map<String,String> COUPON_STATUS_1_MAP(){
		Map<String,String> couponStatusMap = new HashMap<String, String>();
		couponStatusMap.put(COUPON_STATUS_1, "未领取");
		couponStatusMap.put(COUPON_STATUS_2, "已领取");
		couponStatusMap.put(COUPON_STATUS_3, "已领完");
		couponStatusMap.put(COUPON_STATUS_4, "已过期");
		couponStatusMap.put(COUPON_STATUS_5, "未使用");
		couponStatusMap.put(COUPON_STATUS_6, "已使用");
		return couponStatusMap;
	}

	/**
	 * 获取SD卡缓存目录
	 *
	 * @param context
	 *            应用上下文
	 * @return 返回缓存目录路径
	 */
	public static String getSDCachePath(Context context) {
		// Stays null unless external storage is usable, which is how the fallback below is
		// triggered.
		String cachePathString = null;
		// 获取SD卡状态
		String sdStatus = Environment.getExternalStorageState();
		// 判断SD卡是否可用
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)
				&& context.getExternalCacheDir() != null) {
			// 获取缓存路径
			cachePathString = context.getExternalCacheDir().getPath()
					+ File.separator;
		}
		// Example: with no mounted storage the result is the files directory plus "/sdcard_temp/",
		// so callers can append a file name directly.
		if (cachePathString == null) {
			// 获取私有缓存路径
			cachePathString = context.getFilesDir().getPath() + File.separator
					+ SD_CARD_DIR + File.separator;
		}
		// 创建缓存目录
		File file = new File(cachePathString);
		// The result of mkdirs is ignored, so the path is returned even if the directory could not
		// be created.
		if (!file.exists()) {
			file.mkdirs();
		}
		return cachePathString;
	}

	/**
	 * 获取私有缓存目录
	 *
	 * @param context
	 *            应用上下文
	 * @return 返回缓存目录路径
	 */
	public static String getCachePath(Context context) {
		// 获取私有缓存路径
		String cachePathString = context.getFilesDir().getPath() + File.separator
				+ CACHE_DIR + File.separator;
		// 创建缓存目录
		File file = new File(cachePathString);
		// mkdirs also creates any missing parents, though the files directory normally already
		// exists.
		if (!file.exists()) {
			file.mkdirs();
		}
		return cachePathString;
	}

	/**
	 * 获取SD卡图片保存路径
	 *
	 * @return 返回图片路径，SD卡不可用时为null
	 */
	public static String getSDPicturesPath() {
		String sdStatus = Environment.getExternalStorageState();
		// 判断SD卡是否可用
		String picturesPath = null;
		// Unlike the other helpers this has no private-storage fallback, so callers must handle a
		// null return.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			picturesPath = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
					+ File.separator + IMAGE_DIR + File.separator;
			File file = new File(picturesPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return picturesPath;
	}

	/**
	 * 获取高德地图离线地图路径
	 *
	 * @param context
	 *            应用上下文
	 * @return 高德地图离线地图sd卡路径
	 */
	public static String getGaoDeSdCacheDir(Context context) {
		String cacheDirString;
		// 获取SD卡状态
		String sdStatus = Environment.getExternalStorageState();
		// Uses the root of external storage rather than the app-specific cache directory.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			File amapsdk = new File(file, "amapsdk");
			// mkdir creates only one level, so the parent folder must be made before the
			// offlineMap child below.
			if (!amapsdk.exists()) {
				amapsdk.mkdir();
			}
			File oflinefile = new File(amapsdk, "offlineMap");
			if (!oflinefile.exists()) {
				oflinefile.mkdir();
			}
			// A literal slash is appended to match the trailing separator returned by the fallback
			// branch.
			cacheDirString = oflinefile.toString() + "/";
		} else {
			// The fallback is the general cache directory, so offline map files end up mixed with
			// other cached files.
			cacheDirString = getSDCachePath(context);
		}
		return cacheDirString;
	}

	/**
	 * 获取APK包sd卡保存路径
	 *
	 * @param context
	 *            应用上下文
	 * @return APK包保存路径
	 */
	public static String getAPKDownloadDir(Context context) {
		String cacheDirString;
		// 获取SD卡状态
		String sdStatus = Environment.getExternalStorageState();
		// Example: when mounted the result is the external storage root plus "/sdcard_temp/". The
		// same folder name is reused under the private files directory when storage is not
		// mounted.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			File sdfile = Environment.getExternalStorageDirectory();
			File sdcardfile = new File(sdfile, SD_CARD_DIR);
			if (!sdcardfile.exists()) {
				sdcardfile.mkdir();
			}
			cacheDirString = sdcardfile.toString() + "/";
		} else {
			cacheDirString = getSDCachePath(context);
		}
		return cacheDirString;
	}

	/**
	 * 获取私有缓存WebView缓存路径
	 *
	 * @param context
	 *            应用上下文
	 * @return WebView缓存路径
	 */
	public static String getWebViewCachePath(Context context) {
		// Unlike the other helpers, this one neither appends a trailing separator nor creates the
		// directory.
		return context.getFilesDir().getAbsolutePath() + "/webcache";
	}
}
