/*
 * Resolves resources at run time by name and type in the running app's package, so each lookup
 * depends only on the name strings passed in.
 */
package com.zenvabex.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by name, so the SDK's code does not depend on the app's R class.
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static Drawable getDrawableContent(Context context, String name) {
		return context.getResources().getDrawable(getDrawable(context, name), context.getTheme());
	}

	static String getString(Context context, String name) {
		return context.getString(getIdentifier(context, name, "string"));
	}

	/**
	 * Returns 0 when no resource of that name and type exists; getString and getDrawableContent
	 * then fail inside the Android resource lookup instead of returning null.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
