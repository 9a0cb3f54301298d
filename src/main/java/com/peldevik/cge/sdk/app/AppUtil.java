/*
 * Static helpers: one posts a Runnable through a shared Handler, and the other reads a debug flag
 * from a properties file in the app's assets.
 */
package com.peldevik.cge.sdk.app;

import android.app.Application;
import android.os.Handler;

import com.peldevik.cge.sdk.util.PropertiesStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 应用的有关工具方法
 */
public class AppUtil {
	/**
	 * Must be assigned before runOnMainThread is called, or the post throws NullPointerException.
	 */
	public static Handler mMainHandler;
	
	/**
	 * 运行一个UI线程任务
	 */
	public static void runOnMainThread(Runnable runnable) {
		mMainHandler.post(runnable);
	}

	/**
	 * 从assets读取debug模式配置<br />
	 * 返回true则表明调用是在调试模式
	 */
	public static boolean getDebugMode(Application application) {
		final String COMMON_CONFIG_XML = "cmge_common.properties";
		PropertiesStore ps = null;
		
		try {
			//读取assets中的配置文件，以判断是否是调试模式
			InputStream in = application.getAssets().open(COMMON_CONFIG_XML);
			ps = new PropertiesStore(in);
			ps.init();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		// 配置文件无法打开时按非调试模式处理
		if (ps == null) {
			return false;
		}
		// A missing key yields "false", and parseBoolean returns true only for "true" in any
		// letter case, so any other value means non-debug.
		String debugMode = ps.getValue("debugMode", "false");
		return Boolean.parseBoolean(debugMode);
	}
}
