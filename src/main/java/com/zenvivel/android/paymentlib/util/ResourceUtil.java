/*
 * Looks up resource IDs by name and type in the app's own package, so names are resolved at
 * runtime instead of through generated R constants.
 */
package com.zenvivel.android.paymentlib.util;

import android.content.Context;

/**
 * 以名稱取得資源
 */
public class ResourceUtil {
    public static String getValueString(Context context, String name) {
        // An unknown name gives ID 0, and getString then throws Resources.NotFoundException.
        return context.getString(getIdentifier(context, name, "string"));
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /**
     * getIdentifier returns 0 when no resource of that type has the name.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
