package com.obtadex.mch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored settings, such as the last known latitude and longitude.
 * initializePreferenceManager must run before the other calls.
 */
public class AppPreferenceManager {

	private static SharedPreferences mPreferences;

	public static void initializePreferenceManager(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public static void setString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}
