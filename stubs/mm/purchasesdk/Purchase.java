// Stand-in for the billing SDK, which is not rebuilt here: no payment is ever made.
// init answers through onInitFinish; order always answers unpaid through onBillingFinish,
// unless a test's own call to setBillingCode has set another code.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class Purchase {
	public static final int INIT_OK = 100;
	public static final int NOT_PAID = 401;
	private static final Purchase instance = new Purchase();
	private int billingCode = NOT_PAID;

	public static Purchase getInstance() {
		return instance;
	}

	public static String getReason(int code) {
		return code == INIT_OK ? "init ok" : code == NOT_PAID ? "not paid" : "code " + code;
	}

	/** For tests only: the code that the next orders answer with. */
	public void setBillingCode(int code) {
		billingCode = code;
	}

	/**
	 * Stores nothing, unlike the billing SDK, which keeps the app id and key for later orders.
	 */
	public void setAppInfo(String appId, String appKey, int skinType) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		Log.d("Purchase", "order " + payCode);
		listener.onBillingFinish(billingCode, new HashMap<String, String>());
	}
}
