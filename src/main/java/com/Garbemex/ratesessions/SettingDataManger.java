/*
 * Reads and writes the two session values under fixed keys in the "rate_sessions" file, apart from
 * DataManager's preferences.
 */
package com.Garbemex.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the session AppSetting in its own SharedPreferences file.
 */
public class SettingDataManger {
	private static final String PREFS="rate_sessions",KEY_DATE="current_date",KEY_PENQOBJ="penQOBJ";
	private SharedPreferences prefs;
	public SettingDataManger(Context context) {
		prefs=context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
	public AppSetting getAppSetting() {
		AppSetting setting=new AppSetting();
		// The defaults "" and "0" match the AppSetting field initializers, so an empty file gives
		// the same values as a new object.
		setting.current_date=prefs.getString(KEY_DATE, "");
		setting.setPenQOBJ(prefs.getString(KEY_PENQOBJ, "0"));
		return setting;
	}
	public void storeAppSetting(AppSetting setting) {
		prefs.edit().putString(KEY_DATE, setting.getCurrent_date()).putString(KEY_PENQOBJ, setting.penQOBJ).commit();
	}
}
