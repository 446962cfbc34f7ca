/*
 * Keeps a UUID and a new-user flag in private shared preferences; the preferences file name and
 * both entry keys are looked up in the fileinfo.txt asset through AssetReader.
 */
package com.ixraro.kongfupanda;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
	/**
	 * Opened lazily by whichever method runs first and then shared by all four, so later calls
	 * reuse the first file name read.
	 */
	private static SharedPreferences prefs = null;

	public static String getUuid(Context context) {
		String KEY_UUID = AssetReader.getInstance(context).readAssetValue("fileinfo.txt", "UUID");
		if (prefs == null)
			prefs = context.getSharedPreferences(AssetReader.getInstance(context).readAssetValue("fileinfo.txt", "PREFS_NAME"), Context.MODE_PRIVATE);

		// Returns null until saveUuid has stored a value.
		return prefs.getString(KEY_UUID, null);
	}

	public static boolean saveUuid(Context context, String uuid) {
		String KEY_UUID = AssetReader.getInstance(context).readAssetValue("fileinfo.txt", "UUID");
		if (prefs == null)
			prefs = context.getSharedPreferences(AssetReader.getInstance(context).readAssetValue("fileinfo.txt", "PREFS_NAME"), Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_UUID, uuid);
		// commit writes synchronously and reports success, which becomes the return value.
		return editor.commit();
	}

	public static boolean saveNewUserFlag(Context context, boolean newUser) {
		String KEY_NEW_USER = AssetReader.getInstance(context).readAssetValue("fileinfo.txt", "NEW_USER");
		if (prefs == null)
			prefs = context.getSharedPreferences(AssetReader.getInstance(context).readAssetValue("fileinfo.txt", "PREFS_NAME"), Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_NEW_USER, newUser);
		return editor.commit();
	}

	public static boolean isNewUser(Context context) {
		String KEY_NEW_USER = AssetReader.getInstance(context).readAssetValue("fileinfo.txt", "NEW_USER");
		if (prefs == null)
			prefs = context.getSharedPreferences(AssetReader.getInstance(context).readAssetValue("fileinfo.txt", "PREFS_NAME"), Context.MODE_PRIVATE);

		// Defaults to false when nothing is saved, so a fresh install reads as not new until
		// saveNewUserFlag(true) runs.
		return prefs.getBoolean(KEY_NEW_USER, false);
	}

}
