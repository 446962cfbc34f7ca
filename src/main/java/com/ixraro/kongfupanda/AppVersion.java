/*
 * Reads the installed package's version code through the PackageManager and returns it as a
 * string.
 */
package com.ixraro.kongfupanda;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersion {
	public static String getVersionCode(Context context) {
		String versionCode;
		PackageManager pm = context.getPackageManager();
		try {
			versionCode = String.valueOf(pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package yields the literal text NULL, not a null reference.
			versionCode = "NULL";
			e.printStackTrace();
		}
		return versionCode;
	}
}
