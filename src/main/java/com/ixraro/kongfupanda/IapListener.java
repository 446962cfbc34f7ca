/*
 * Turns purchase SDK callbacks into messages for BillingHandler, so that results reach the
 * activity on the handler's thread. Only init completion and billing completion are acted on; the
 * other callbacks are empty.
 */
package com.ixraro.kongfupanda;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public final class IapListener implements OnPurchaseListener {
	private final String tag = "IAPListener";
	private BillingHandler handler;

	public IapListener(BillingHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public final void onAfterApply() {
	}

	@Override
	public final void onAfterDownload() {
	}

	@Override
	public final void onBeforeApply() {
	}

	@Override
	public final void onBeforeDownload() {
	}

	@Override
	public final void onBillingFinish(int code, HashMap arg1) {
		Log.d(tag, "billing finish, status code = " + code);
		JSONObject obj = new JSONObject();
		// Codes 102, 104 and 1001 count as success and become resultcode "0"; every other code
		// becomes "-1". For example, code 102 is posted as the text {"resultcode":"0"}.
		if (102 == code || 104 == code || 1001 == code) {
			try {
				obj.put("resultcode", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				obj.put("resultcode", "-1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		System.out.println("");
		Message msg = handler.obtainMessage(10001);
		msg.obj = obj.toString();
		msg.sendToTarget();
	}

	@Override
	public final void onInitFinish(int code) {
		Log.d(tag, "Init finish, status code = " + code);
		// A fixed prefix joined with the SDK's reason text for the code is posted as message
		// 10000, which BillingHandler ignores.
		String result = "\u9352\u6fc6\ue78a\u9356\u682b\u7ca8\u93cb\u6ed0\u7d30";
		result += Purchase.getReason(code);

		Message msg = handler.obtainMessage(10000);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public final void onQueryFinish(int code, HashMap arg1) {
	}

	@Override
	public final void onUnsubscribeFinish(int code) {
	}
}
