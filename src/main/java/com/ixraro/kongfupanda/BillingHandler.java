/*
 * Receives purchase SDK callbacks that IapListener posts, on this handler's thread, and forwards
 * billing results to the activity. Message 10000 (init finished) is ignored. For 10001 it takes
 * "resultcode" from the JSON string in msg.obj and passes it to mmIAPPaySuccess with an empty
 * order id and pay code.
 */
package com.ixraro.kongfupanda;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class BillingHandler extends Handler {
	private final String tag = "successssssssssssss";
	private KongfuPanda activity;

	public BillingHandler(KongfuPanda activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000: // 初始化完成
			break;
		case 10001: // 计费完成
			String billresult = (String) msg.obj;
			Log.d(tag, billresult);
			String result = "";
			// If parsing fails, result stays empty and the empty string is still reported to the
			// activity.
			try {
				JSONObject object = (JSONObject) new JSONTokener(billresult)
						.nextValue();
				result = object.getString("resultcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.e("billFinish--------", "" + result);
			activity.mmIAPPaySuccess("", result, "");
			Log.e("BILL_FINISH----BILL_FINISH", "");
			break;

		}
	}

}
