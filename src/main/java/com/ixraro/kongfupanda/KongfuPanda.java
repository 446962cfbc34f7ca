/*
 * Hosts the Cocos2d-x game and exposes Java services to native code through the static
 * jniInstance: device and network queries, uuid and new-user storage, and payment entry points.
 * onCreate loads the asset-driven keys with setFile, builds the BillingHandler and IapListener
 * pair, and initialises Purchase. Every pay entry point ends in pay(), which orders mIAPPayCode.
 * The result comes back through IapListener, BillingHandler and mmIAPPaySuccess to
 * nativeJoloPResult. UI work is posted to DialogHandler or run on the UI thread through PayTask.
 */
package com.ixraro.kongfupanda;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.dataeye.DCAgent;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class KongfuPanda extends Cocos2dxActivity implements
		DialogInterface.OnClickListener {
	/**
	 * Gates every pay() call; when it is false, the pay methods only log and still return true.
	 */
	public static final Boolean REAL_PAY = true;
	static final int DIALOG_CONFIRM_DOWNLOAD = 1;
	static final int DIALOG_PROGRESS = 2;
	static final int MSG_SHOW_DIALOG = 1;
	static final int MSG_SHOW_PROGRESS = 2;
	private static final int MSG_SHOW_ERROR = 3;
	static final int MSG_SHOW_WEBVIEW = 4;
	private static final int MSG_SHOW_MMIAP = 5;
	private static final String EXTRA_TIME = "time";
	private static final String EXTRA_TYPE = "type";
	private static final String TAG = "KongfuPanda";
	/**
	 * Set in onCreate. The static getters below dereference it, so native code must not call them
	 * before the activity exists.
	 */
	public static Activity jniInstance;
	private int pSDKType = 3;
	private ProgressDialog mProgressDialog;// 进度条对象
	private String mUUID = "";
	private static final String FileName = "fileinfo.txt";
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
	private static final String CHANNEL_FILE = "mmiap.xml";

	static {
		// Loaded when the class initialises, so the native methods declared here are available
		// before onCreate runs.
		System.loadLibrary("kongfupanda");
	}

	/**
	 * Created with the activity, so it is bound to the main Looper and DialogHandler runs
	 * showDialog and startActivity on that thread.
	 */
	private Handler mHandler = new DialogHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		jniInstance = this;
		// Loads the stored uuid early, so getUUID returns it even if setUuid is never called in
		// this session.
		mUUID = SharedPrefs.getUuid(this);
		mProgressDialog = new ProgressDialog(this);// 得到对象
		mProgressDialog.setIndeterminate(true);
		context = this;
		// Must run before any DeviceInfo use, because it loads the map keys and meta-data names
		// from the asset.
		setFile();
		DCAgent.setDebugMode(true);
		DCAgent.setReportMode(2);
		BillingHandler handler = new BillingHandler(this);
		mListener = new IapListener(handler);

		// purchase is static and shared with pay(). init gets the same listener that pay() hands
		// to order, so both init and billing results reach BillingHandler. An init failure is only
		// logged.
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY, 1);
			purchase.init(jniInstance, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMMIAPSDKView() {
		Log.d("tangtang", "showMMIAPSDKView");
		Message m = mHandler.obtainMessage(MSG_SHOW_MMIAP);
		mHandler.sendMessage(m);
	}

	private static native void motorhreatService();

	public static Object getJniInstance() {
		return jniInstance;
	}

	public static String getApkVersionName() {
		// Returns an empty string if the package lookup fails; jniInstance must already be set,
		// because it is used before the try.
		PackageManager pManager = jniInstance.getPackageManager();
		String versionName = "";
		try {
			PackageInfo pInfo = pManager.getPackageInfo(
					jniInstance.getPackageName(), PackageManager.GET_ACTIVITIES);
			versionName = pInfo.versionName.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getApkVersionCode() {
		PackageManager pManager = jniInstance.getPackageManager();
		String versionCode = "";
		try {
			PackageInfo pInfo = pManager.getPackageInfo(
					jniInstance.getPackageName(), PackageManager.GET_ACTIVITIES);

			// versionCode is an int, so a code of 12 is returned as "12".
			versionCode = String.valueOf(pInfo.versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static boolean getNetIsOpen() {
		// Any positive state counts as open (mobile 1, Wi-Fi 2, both 3); -1 and 0 do not.
		int netState = ((KongfuPanda) jniInstance).getNetState();
		if (netState > 0) {
			return true;
		} else {
			return false;
		}
	}

	private int getNetState() {
		int netState = -1;
		// -1表示没有SIM卡或处于飞行模式 0表示没有网络 1代表移动网络 2代表wifi 3代表2个都有

		String operator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getSimOperator();

		String number = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();

		Log.d("panda", "************getSimOperator -> " + operator);
		Log.d("panda", "************getSubscriberId -> " + number);
		// Without a SIM operator and subscriber ID, or in airplane mode, this returns -1 before
		// checking connectivity. A Wi-Fi-only device with no SIM therefore reports no network.
		if (operator == null || "".equals(operator) || number == null
				|| "".equals(number)
				|| isAirPlaneMode()) {
			Log.d("panda", "*************************no sim card -> no net!!");
			return netState;
		} else {
			netState = 0;
		}

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Mobile adds 1 and Wi-Fi adds 2, but only while an active network exists. Wi-Fi alone
		// gives 0 + 2 = 2.
		NetworkInfo.State mobile = cm.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
		NetworkInfo mnetworkInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State wifi = cm.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		NetworkInfo wnetworkInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (networkInfo != null && networkInfo.isAvailable()) {

			if (mobile == NetworkInfo.State.CONNECTED
					&& mnetworkInfo != null
					&& mnetworkInfo.isAvailable()) {
				Log.d("panda", "___mobile is open");
				netState += 1;
			}

			if (wifi == NetworkInfo.State.CONNECTED && wnetworkInfo != null
					&& wnetworkInfo.isAvailable()) {
				Log.d("panda", "___wifi is open");
				netState += 2;
			}
		}

		return netState;
	}

	private boolean isAirPlaneMode() {
		// Treats 1 as on and a missing setting as off (default 0).
		return Settings.System.getInt(getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	private boolean getSimCardState(Context context) {
		TelephonyManager telmag = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (telmag.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			return false;
		}
		return true;
	}

	// ---------------------------------------

	public boolean asyncWooPayMoneyByCent(int pMoneyInCent, String pointName,
			String pPhoneType) {
		Log.i("hx", "asyncWooPayMoneyByCent--->" + pointName + "____"
				+ pMoneyInCent + "___" + pPhoneType);
		// The amount, point name and phone type are only logged; the order uses the pay code last
		// stored by pByCentAsync.
		if (REAL_PAY) {
			pay(context, mListener);
		}
		return true;
	}

	public String getChannelId() {
		// The meta-data entry must exist, because the null that readMetaData returns for a missing
		// entry is not checked before toString.
		return DeviceInfo.readMetaData(this, DeviceInfo.channelId).toString();
	}

	public String getSubChannelId() {
		return DeviceInfo.readMetaData(this, DeviceInfo.channelSubId)
				.toString();
	}

	// 获取基站编码
	public String getBaseStationInfo() {
		String baseStation = "";

		TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = mTelephonyManager.getNetworkOperator();

		// The first three digits are the MCC and the rest the MNC. Operator "46000" gives mcc 460
		// and, for the GSM types, mnc 0. Network types not listed below leave the result empty.
		if (!TextUtils.isEmpty(networkOperator)
				&& networkOperator.length() >= 4) {
			int mcc = Integer.parseInt(networkOperator.substring(0, 3));

			int nwType = mTelephonyManager.getNetworkType();
			switch (nwType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				GsmCellLocation gsmCell = (GsmCellLocation) mTelephonyManager
						.getCellLocation();
				if (gsmCell == null)
					return baseStation;

				int mnc = Integer.parseInt(networkOperator.substring(3));
				int cid = gsmCell.getCid();
				int lac = gsmCell.getLac();
				baseStation = mcc + "," + mnc + "," + cid + "," + lac;
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				CdmaCellLocation cdmaCell = (CdmaCellLocation) mTelephonyManager
						.getCellLocation();
				if (cdmaCell == null)
					return baseStation;

				int bsid = cdmaCell.getBaseStationId();
				int networkId = cdmaCell.getNetworkId();
				int systemId = cdmaCell.getSystemId();

				// The CDMA order is mcc, system ID, base station ID, network ID, unlike the GSM
				// order mcc, mnc, cid, lac.
				baseStation = mcc + "," + systemId + "," + bsid + ","
						+ networkId;
				break;
			}
		}
		return baseStation;
	}

	// 异步支付
	public boolean asyncjoloPayMoneyByCent(int pMoneyInCent, int pTypeCode,
			String pTypeName) {
		this.mPTypeName = pTypeName;
		Log.i("hx", "asyncPay->" + pTypeName + "____" + pMoneyInCent + "____"
				+ pTypeCode);
		if (REAL_PAY) {
			pay(context, mListener);
		}
		return true;
	}

	// 同步支付
	public boolean syncJoloPayMoneyByCent(int pMoneyInCent, int pTypeCode,
			String pTypeName) {
		// Like the async variant, this returns true whatever happens; the purchase outcome arrives
		// only later through the listener and nativeJoloPResult.
		this.mPTypeName = pTypeName;

		Log.i("hx", "syncPay->" + pTypeName + "____" + pMoneyInCent + "____"
				+ pTypeCode);

		if (REAL_PAY) {
			pay(context, mListener);
		}
		return true;
	}

	// 同步支付
	public boolean pByCentNormal(int pMoneyInCent, int pTypeCode,
			String pTypeName) {
		Log.i("hx", "pByCentNormal->" + pTypeName + "____" + pMoneyInCent
				+ "____" + pTypeCode);
		if (REAL_PAY) {
			pay(context, mListener);
		}
		return true;
	}

	public void openWebViewWithUrl(String url) {
		// The URL travels in msg.obj; DialogHandler opens it and then finishes this activity.
		Message m = mHandler.obtainMessage(MSG_SHOW_WEBVIEW, url);
		mHandler.sendMessage(m);
	}

	// ios平台删除订单号方法
	public void cmgeshowOrderId() {

	}

	// ------------------移动支付
	public static Purchase purchase;
	IapListener mListener;
	Context context;

	/**
	 * Every caller here passes the activity's context and mListener. An exception from order is
	 * only logged, and nothing is sent to native code from here.
	 */
	public void pay(Context context, OnPurchaseListener listener) {

		try {
			// mIAPPayCode is null until pByCentAsync has run, so the other pay entry points depend
			// on it having been called first.
			purchase.order(context, mIAPPayCode, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void mmIAPPaySuccess(String orderId, String pResult, String payCode) {
		Log.e("mmIAPPaySuccess--------", "" + pResult);
		// BillingHandler passes an empty orderId and payCode, so native code receives "0", "-1",
		// or an empty string if the billing JSON could not be parsed.
		nativeJoloPResult(orderId, "", pResult, payCode);
	}

	// 设置uuid、是否是新用户
	public void setUuid(String uuidJson) {
		// An empty string leaves the stored uuid unchanged. Otherwise the JSON must contain UUID
		// and isNew, e.g. {"UUID":"abc","isNew":true}; if either is missing, the JSONException is
		// logged and nothing is saved.
		boolean jsonIsNull = "".equals(uuidJson);
		try {
			if (!jsonIsNull) {
				JSONObject jsonObject = new JSONObject(uuidJson);
				String uuid = jsonObject.getString("UUID");
				boolean isNew = jsonObject.getBoolean("isNew");
				SharedPrefs.saveUuid(this, uuid);
				SharedPrefs.saveNewUserFlag(this, isNew);

				mUUID = uuid;
				Log.d("uuid", uuid + (isNew ? "//true" : "//false"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 获取uuid
	public String getUUID() {
		return mUUID;
	}

	// 判断是否是新用户
	public boolean isNewUser() {
		// Reads the flag and then clears it, so only the first call after setUuid stored true
		// returns true.
		boolean isNewUser = SharedPrefs.isNewUser(this);
		// 第一次为true 第一次调用后赋值false
		if (isNewUser) {
			SharedPrefs.saveNewUserFlag(this, false);
		}
		return isNewUser;
	}

	// 获取运营商的imsi码
	public String getImsi() {
		// A null IMSI becomes an empty string here, whereas getImei substitutes NULL.
		String imsi = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		if (imsi == null || "".equals(imsi)) {
			imsi = "";
		}
		return imsi;
	}

	// 获取设备imei
	public String getImei() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();

		if (TextUtils.isEmpty(imei)) {
			imei = "NULL";
		}

		return imei;
	}

	public String getSdkIdByHttp() {
		return "";
	}

	public String getPhoneInfo() throws JSONException {
		// Entries are copied under the same DeviceInfo key values that buildDeviceInfo used, plus
		// the literal RealAppVersion. A key missing from the map gives null, and JSONObject.put
		// with null removes that key.
		HashMap<String, String> info = DeviceInfo.buildDeviceInfo(this);
		JSONObject json = new JSONObject();
		String jsonStr = "";
		for (int i = 0; i < info.size(); i++) {
			json.put(DeviceInfo.channel, info.get(DeviceInfo.channel));
			json.put(DeviceInfo.androidVersion,
					info.get(DeviceInfo.androidVersion));
			json.put(DeviceInfo.cellLocation, info.get(DeviceInfo.cellLocation));
			json.put(DeviceInfo.netWork, info.get(DeviceInfo.netWork));
			json.put(DeviceInfo.imei, info.get(DeviceInfo.imei));
			json.put(DeviceInfo.imsi, info.get(DeviceInfo.imsi));
			json.put(DeviceInfo.sdkVersion, info.get(DeviceInfo.sdkVersion));
			json.put(DeviceInfo.screen, info.get(DeviceInfo.screen));
			json.put(DeviceInfo.model, info.get(DeviceInfo.model));
			json.put(DeviceInfo.appPackage, info.get(DeviceInfo.appPackage));
			json.put(DeviceInfo.appVersion, info.get(DeviceInfo.appVersion));
			json.put(DeviceInfo.permission, info.get(DeviceInfo.permission));
			json.put(DeviceInfo.phoneNumber, info.get(DeviceInfo.phoneNumber));
			json.put(DeviceInfo.uuId, info.get(DeviceInfo.uuId));
			json.put("RealAppVersion", info.get("RealAppVersion"));
			jsonStr = json.toString();
		}
		return jsonStr;
	}

	public void pByCentAsync(int pMoneyInCent, int pTypeCode, String pCode,
			String pTag) {
		Log.e("pByCentAsync--->tag", pTag);
		Log.e("pByCentAsynfc--->pCode", pCode);
		// Stores the item tag, pay code and amount, then runs PayTask on the UI thread to place
		// the order. This is the only place mIAPPayCode is set.
		this.mGoodsName = pTag;
		this.mIAPPayCode = pCode;
		this.mIAPPayMoney = pMoneyInCent;
		runOnUiThread(new PayTask(this));

	}

	/**
	 * Implemented in the native library loaded above; receives the order ID, an empty transaction
	 * type, the result code and the pay code.
	 */
	public static native void nativeJoloPResult(String pTransactionRecordID,
			String pTranscationType, String pResult, String pPayCode);

	public int getPSDKType() {
		return pSDKType;
	}

	public void showNotice(String utoolkitStr, String noticeairDStr) {
	}

	// ios平台保存订单号方法
	public String getOrderId() {
		return "";
	}

	public void appNormalClose() {
	}

	// 获取设备型号
	public String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	// 获取Android版本
	public String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	private boolean isSdcardMounted() {
		String sdState = Environment.getExternalStorageState();
		return sdState.equals(Environment.MEDIA_MOUNTED);
	}

	private void showDownload(final String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
		finish();
	}

	private void showWebView(final String url) {

	}

	/**
	 * 检查更新
	 */
	public void checkAppUpdate() {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// DCAgent is notified on every pause and resume, and of exit in onDestroy.
		DCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DCAgent.onKillProcessOrExit();
	}

	/**
	 * Written by pByCentAsync; pay() reads mIAPPayCode as the pay code for the order.
	 */
	private String mGoodsName;
	private String mIAPPayCode;
	private int mIAPPayMoney;
	private String mPTypeName;

	/**
	 * Each key is looked up with its own readAssetValue call, which reopens and parses
	 * fileinfo.txt. A missing key sets that field to an empty string.
	 */
	public void setFile() {
		DeviceInfo.channel = AssetReader.getInstance(this).readAssetValue(
				FileName, "CHANNEL");
		DeviceInfo.androidVersion = AssetReader.getInstance(this)
				.readAssetValue(FileName, "ANDROID_VERSION");
		DeviceInfo.cellLocation = AssetReader.getInstance(this).readAssetValue(
				FileName, "CELL_LOCATION");
		DeviceInfo.netWork = AssetReader.getInstance(this).readAssetValue(
				FileName, "NET_WORK");
		DeviceInfo.imei = AssetReader.getInstance(this).readAssetValue(
				FileName, "IM_EI");
		DeviceInfo.imsi = AssetReader.getInstance(this).readAssetValue(
				FileName, "IM_SI");
		DeviceInfo.sdkVersion = AssetReader.getInstance(this).readAssetValue(
				FileName, "SDK_VERSION");
		DeviceInfo.screen = AssetReader.getInstance(this).readAssetValue(
				FileName, "SCREEN");
		DeviceInfo.model = AssetReader.getInstance(this).readAssetValue(
				FileName, "MODEL");
		DeviceInfo.appPackage = AssetReader.getInstance(this).readAssetValue(
				FileName, "APP_PACKAGE");
		DeviceInfo.appVersion = AssetReader.getInstance(this).readAssetValue(
				FileName, "APP_VERSION");
		DeviceInfo.permission = AssetReader.getInstance(this).readAssetValue(
				FileName, "PERMISSION");
		DeviceInfo.phoneNumber = AssetReader.getInstance(this).readAssetValue(
				FileName, "PHONE_NUMBER");
		DeviceInfo.uuId = AssetReader.getInstance(this).readAssetValue(
				FileName, "UU_ID");
		DeviceInfo.appId = AssetReader.getInstance(this).readAssetValue(
				FileName, "APPID");
		DeviceInfo.netWifi = AssetReader.getInstance(this).readAssetValue(
				FileName, "NET_WIFI");
		DeviceInfo.netMobile = AssetReader.getInstance(this).readAssetValue(
				FileName, "NET_MOBILE");
		DeviceInfo.channelId = AssetReader.getInstance(this).readAssetValue(
				FileName, "CHANNEL_ID");
		DeviceInfo.channelSubId = AssetReader.getInstance(this).readAssetValue(
				FileName, "CHANNEL_SUBID");
	}
}
