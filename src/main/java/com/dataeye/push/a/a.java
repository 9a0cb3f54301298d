package com.dataeye.push.a;

import android.util.Log;

/**
 * Debug log of the push plugin: messages are written only while the switch is on.
 */
public class a {
	/**
	 * Off by default, so b() writes nothing until a caller sets it.
	 */
	public static boolean a = false;

	public static void b(String message) {
		if (a) {
			Log.i("DataEye", message);
		}
	}
}
