// Stand-in for the DataEye analytics service, which is not rebuilt here: the calls the game
// makes, each only logged; nothing is reported anywhere.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public final class DCAgent {
	private static final String TAG = "DCAgent";

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void setReportMode(int mode) {
		Log.d(TAG, "setReportMode " + mode);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onKillProcessOrExit() {
		Log.d(TAG, "onKillProcessOrExit");
	}
}
