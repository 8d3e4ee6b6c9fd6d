package com.v380.comm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedPreferencesUtil {
	/** Whether the device list logs each device in on its next draw. */
	public static final String ISREFRESH = "isRefresh";
	/** The app-lock password; "" means the lock is off. */
	public static final String PWDEORD = "password";

	private SharedPreferences sp;

	public SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences("miratia", Context.MODE_PRIVATE);
	}

	public void addAttribute(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void addAttribute(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** An unset key reads as "". */
	public String getAttribute(String key) {
		return getAttribute(key, "");
	}

	public String getAttribute(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getAttributeBoolean(String key) {
		return sp.getBoolean(key, false);
	}
}
