package com.dataeye.push.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The key/value store the registration records are saved into.
 */
public class b {
	private static SharedPreferences a;

	public static void a(Context context, String name) {
		// Must run before b(String, String), which dereferences the field.
		a = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void b(String key, String value) {
		// commit writes before returning; its boolean result is not read.
		a.edit().putString(key, value).commit();
	}
}
