/*
 * Collects device, network, app and channel details into a string map for reporting. The static
 * fields hold the map keys and a few marker values. KongfuPanda.setFile reads all of them from the
 * fileinfo.txt asset, so setFile must run before buildDeviceInfo. buildDeviceInfo reads channel
 * IDs and the external version from manifest meta-data through readMetaData. It also queries the
 * telephony, connectivity and display services, and writes the text NULL for any missing value.
 */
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
	/**
	 * These are used as map keys by buildDeviceInfo and getPhoneInfo. If two fields hold the same
	 * text from the asset, the later put overwrites the earlier entry.
	 */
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
	/**
	 * netWifi and netMobile are not keys but the values stored under netWork for a connected Wi-Fi
	 * or mobile link. channelId and channelSubId are the names of manifest meta-data entries.
	 */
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
		// Returns null when the package lookup fails or the app has no meta-data bundle (the
		// NullPointerException from a null metaData is caught). Otherwise it returns the raw
		// Bundle value, which can be an Integer, Boolean or String depending on the manifest.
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
		// Each channel ID falls back to NULL when it is absent or empty. If only the main ID is
		// set to 123, the channel entry becomes "123,NULL".
		Object channelIdValue = readMetaData(context, channelId);
		Object subIdValue = readMetaData(context, channelSubId);

		if (channelIdValue == null
				|| TextUtils.isEmpty(channelIdValue.toString())) {
			channelIdValue = "NULL";
		}
		if (subIdValue == null
				|| TextUtils.isEmpty(subIdValue.toString())) {
			subIdValue = "NULL";
		}

		params.put(channel, channelIdValue.toString() + ","
				+ subIdValue.toString());
		// 获取Android版本
		params.put(androidVersion, android.os.Build.VERSION.RELEASE);

		// 获取开通运营商
		params.put(cellLocation, "NULL");

		// 网络类型
		String networkValue;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Wi-Fi takes priority when both links are connected; with neither connected the entry is
		// NULL.
		if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
			networkValue = netWifi;
		} else if (mobileInfo != null
				&& mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
			networkValue = netMobile;
		} else {
			networkValue = "NULL";
		}

		params.put(netWork, networkValue);

		// IMEI码
		String imeiValue;

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// TextUtils.isEmpty treats null and empty alike, so a device ID of either kind is stored
		// as NULL.
		imeiValue = telephonyManager.getDeviceId();
		if (TextUtils.isEmpty(imeiValue)) {
			imeiValue = "NULL";
		}
		params.put(imei, imeiValue);

		// 获取运营商的imsi码
		String imsiValue = telephonyManager.getSubscriberId();
		if (TextUtils.isEmpty(imsiValue)) {
			imsiValue = "NULL";
		}
		params.put(imsi, imsiValue);

		// android sdk 版本
		params.put(sdkVersion, "1.0");
		// 设备分辨率
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// A 720 by 1280 display gives "720x1280".
		params.put(screen, dm.widthPixels + "x" + dm.heightPixels);
		// 设备型号
		params.put(model, android.os.Build.MODEL);
		// 应用包名
		params.put(appPackage, context.getPackageName());
		// 应用版本
		params.put(appVersion, AppVersion.getVersionCode(context));

		// 外部版本号
		String realVersionStr = "RealAppVersion";
		// Unlike the other entries, this key is the literal RealAppVersion, and the same literal
		// is also the meta-data name.
		Object realVersionValue = readMetaData(context, realVersionStr);
		if (realVersionValue == null
				|| TextUtils.isEmpty(realVersionValue.toString())) {
			realVersionValue = "NULL";
		}
		params.put(realVersionStr, realVersionValue.toString());
		// uuid
		String uuIdStr = AssetReader.getInstance(context).readAssetValue(
				FileName, "UU_ID");
		// The key for this entry is read again from the asset's UU_ID value. The value is the uuid
		// that KongfuPanda.setUuid saved through SharedPrefs.
		String uuIdValue = SharedPrefs.getUuid(context);
		if (TextUtils.isEmpty(uuIdValue)) {
			uuIdValue = "NULL";
		}
		params.put(uuIdStr, uuIdValue);

		return params;
	}
	
	private static final String FileName ="fileinfo.txt";
}
