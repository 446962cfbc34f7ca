package com.ixraro.kongfupanda;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * 唯一标识设备信息
 * 
 */
public final class DeviceInfo {
	public static String channel = "";
	public static String androidVersion = "";
	public static String cellLocation = "";
	public static String reservedKey = "";
	public static String netWork = "";
	public static String imei = "";
	public static String imsi = "";
	public static String sdkVersion = "";
	public static String screen = "";
	public static String model = "";
	public static String appPackage = "";
	public static String appVersion = "";
	public static String permission = "";
	public static String phoneNumber = "";
	public static String uuId = "";
	public static String appId = "";
	public static String netWifi = "";
	public static String netMobile = "";
	public static String channelId = "";
	public static String channelSubId = "";

	/**
	 * 读取key对应的值
	 * 
	 * @param context
	 *            context
	 * @param key
	 *            key
	 * @return Object
	 */
	static Object readMetaData(Context context, String key) {
		Object obj = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			obj = appInfo.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static HashMap<String, String> buildDeviceInfo(Context context) {
		HashMap<String, String> params = new HashMap<String, String>();
		String channelIdStr = channelId;
		String subIdStr = channelSubId;
		Object channelId_objectValue = readMetaData(context, channelIdStr);
		Object subId_objectValue = readMetaData(context, subIdStr);

		if (channelId_objectValue == null
				|| TextUtils.isEmpty(channelId_objectValue.toString())) {
			channelId_objectValue = "NULL";
		}
		if (subId_objectValue == null
				|| TextUtils.isEmpty(subId_objectValue.toString())) {
			subId_objectValue = "NULL";
		}

		String channelStr = channel;
		params.put(channelStr, channelId_objectValue.toString() + ","
				+ subId_objectValue.toString());
		// 获取Android版本
		String androidVersionStr = androidVersion;
		String androidVersionValue = android.os.Build.VERSION.RELEASE;
		params.put(androidVersionStr, androidVersionValue);

		// 获取开通运营商
		String cellLocationStr = cellLocation;
		String cellLocationValue = "NULL";

		params.put(cellLocationStr, cellLocationValue);

		// 网络类型
		String networkStr = netWork;
		String networkValue;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
			networkValue = netWifi;
		} else if (mobileInfo != null
				&& mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
			networkValue = netMobile;
		} else {
			networkValue = "NULL";
		}

		params.put(networkStr, networkValue);

		// IMEI码
		String imeiStr = imei;
		String imeiValue;

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imeiValue = telephonyManager.getDeviceId();
		if (TextUtils.isEmpty(imeiValue)) {
			imeiValue = "NULL";
		}
		params.put(imeiStr, imeiValue);

		// 获取运营商的imsi码
		String imsiStr = imsi;
		String imsiValue;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imsiValue = tm.getSubscriberId();
		if (TextUtils.isEmpty(imsiValue)) {
			imsiValue = "NULL";
		}
		params.put(imsiStr, imsiValue);

		// android sdk 版本
		String sdkVersionStr = sdkVersion;
		String sdkVersionValue = "1.0";
		params.put(sdkVersionStr, sdkVersionValue);
		// 设备分辨率
		String screenStr = screen;
		String screenValue;
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		screenValue = dm.widthPixels + "x" + dm.heightPixels;
		params.put(screenStr, screenValue);
		// 设备型号
		String modelStr = model;
		String modelValue = android.os.Build.MODEL;
		params.put(modelStr, modelValue);
		// 应用包名
		String appPackageStr = appPackage;
		String appPackageValue = context.getPackageName();
		params.put(appPackageStr, appPackageValue);
		// 应用版本
		String appVersionStr = appVersion;
		String appVersionValue = AppVersion.getVersionCode(context);
		params.put(appVersionStr, appVersionValue);

		// 外部版本号
		String realVersionStr = "RealAppVersion";
		Object realVersionValue = readMetaData(context, realVersionStr);
		if (realVersionValue == null
				|| TextUtils.isEmpty(realVersionValue.toString())) {
			realVersionValue = "NULL";
		}
		params.put(realVersionStr, realVersionValue.toString());
		// uuid
		String uuIdStr = AssetReader.getInstance(context).readAssetValue(
				FileName, "UU_ID");
		String uuIdValue = SharedPrefs.getUuid(context);
		if (TextUtils.isEmpty(uuIdValue)) {
			uuIdValue = "NULL";
		}
		params.put(uuIdStr, uuIdValue);

		return params;
	}
	
	private static final String FileName ="fileinfo.txt";
}
