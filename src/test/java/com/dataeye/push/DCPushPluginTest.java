/*
 * Calls DCPushPlugin.registerPushByDataEye with platform code 0, 1 or another value and checks the
 * callback outcomes collected in a list, plus the "@@"-joined record written to SharedPreferences.
 * For platform 0 the record lives in a store named by the app key, with the account first. For
 * platform 1 it lives in a store named by the account, with the app key first. Also checks that
 * switching debug mode on logs the plugin version once and that switching it off keeps
 * registration silent.
 */
package com.dataeye.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Binding through JPush (0), XGPush (1) or neither, and the debug log switch.
 */
@RunWith(RobolectricTestRunner.class)
public class DCPushPluginTest {
	/**
	 * Tests look up store names and record fields by this value, so it must equal what the plugin
	 * reads.
	 */
	private static final String APP_KEY = "DE1000HWTW"; // DC_APPID in the manifest

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Each callback appends one line, so the list keeps both the order and the count of outcomes.
	 */
	private final List<String> results = new ArrayList<>();
	private final DCPushOperateCallback callback = new DCPushOperateCallback() {
		@Override
		public void onSuccess(String accountId) {
			results.add("success " + accountId);
		}

		@Override
		public void onFail(int errorCode, String message) {
			results.add("fail " + errorCode + " " + message);
		}
	};

	@After
	public void debugOff() {
		// Debug mode is static and outlives a test, so it is turned off after each one to keep the
		// next test's log clear.
		DCPushPlugin.setDebugMode(false);
	}

	private SharedPreferences store(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Splits a stored record and checks that its last field is the time of the call. */
	private String[] record(String value, long before) {
		// A record has four fields; "acc1@@key@@x@@12345" gives the account, the key, a non-empty
		// third field and a millisecond time.
		String[] fields = value.split("@@");
		assertEquals(4, fields.length);
		long time = Long.parseLong(fields[3]);
		// The time must lie between the test's start and now, so it is stamped during the call.
		assertTrue(time >= before && time <= System.currentTimeMillis());
		assertFalse(fields[2].isEmpty());
		return fields;
	}

	@Test
	public void jpushBindsTheAccountAsAliasAndStoresTheRecord() {
		long before = System.currentTimeMillis();
		// Platform 0 stores the record under "DC_JPush_Registed" in the app-key store.
		DCPushPlugin.registerPushByDataEye(context, "acc1", 0, callback);

		assertEquals(List.of("success acc1"), results);
		String[] fields = record(store(APP_KEY).getString("DC_JPush_Registed", ""), before);
		assertEquals("acc1", fields[0]);
		assertEquals(APP_KEY, fields[1]);
	}

	@Test
	public void xgPushRegistersTheAccountAndStoresTheRecord() {
		long before = System.currentTimeMillis();
		DCPushPlugin.registerPushByDataEye(context, "acc1", 1, callback);

		assertEquals(List.of("success acc1"), results);
		// Platform 1 swaps both the store and the field order: the store is named by the account,
		// and the key comes first.
		String[] fields = record(store("acc1").getString("DC_XinGe_Registed", ""), before);
		assertEquals(APP_KEY, fields[0]);
		assertEquals("acc1", fields[1]);
	}

	@Test
	public void failedBindingsReportTheErrorAndStoreNothing() {
		// An empty account fails on both platforms with code 1, in call order. Platform 0 gives a
		// null message and platform 1 gives "account is empty", and no record is written.
		DCPushPlugin.registerPushByDataEye(context, "", 0, callback);
		DCPushPlugin.registerPushByDataEye(context, "", 1, callback);

		assertEquals(List.of("fail 1 null", "fail 1 account is empty"), results);
		assertFalse(store(APP_KEY).contains("DC_JPush_Registed"));
		// With an empty account, the platform-1 store name is the empty string.
		assertFalse(store("").contains("DC_XinGe_Registed"));
	}

	@Test
	public void anotherPlatformCodeDoesNothing() {
		// Any code other than 0 or 1, such as 2, triggers no callback and writes to neither store.
		DCPushPlugin.registerPushByDataEye(context, "acc1", 2, callback);

		assertTrue(results.isEmpty());
		assertTrue(store(APP_KEY).getAll().isEmpty());
		assertTrue(store("acc1").getAll().isEmpty());
	}

	@Test
	public void debugModeSwitchesTheLog() {
		DCPushPlugin.setDebugMode(true);
		// Switching debug on logs exactly one line under "DataEye": the version string.
		assertEquals(1, ShadowLog.getLogsForTag("DataEye").size());
		assertEquals("Push Plugin Version : 100110000", ShadowLog.getLogsForTag("DataEye").get(0).msg);

		// The reset drops the earlier entry, so the emptiness check covers only the registration
		// made with debug off.
		ShadowLog.reset();
		DCPushPlugin.setDebugMode(false);
		DCPushPlugin.registerPushByDataEye(context, "acc1", 0, callback);
		assertTrue(ShadowLog.getLogsForTag("DataEye").isEmpty());
	}
}
