/*
 * Holds one static Context, null until some code assigns it.
 */
package com.peldevik.cge.sdk.app;

import android.content.Context;

/**
 * 缓存所有对象
 */
public class AppCache {

    public static Context context;

}
