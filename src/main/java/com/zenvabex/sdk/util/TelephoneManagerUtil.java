package com.zenvabex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TelephoneManagerUtil {
	private static final String PREFS = "fansdk";
	private static final String KEY_UNIQUE_ID = "uniqueID";

	/**
	 * The device's id for quick login: made once and kept in the app's preferences, so every quick
	 * login from this install sends the same id.
	 */
	public static String getUniqueIDAndSave(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_UNIQUE_ID, null);
		// Only the first call makes an id. Clearing the app's data makes a new one.
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is returned.
			prefs.edit().putString(KEY_UNIQUE_ID, id).commit();
		}
		return id;
	}
}
