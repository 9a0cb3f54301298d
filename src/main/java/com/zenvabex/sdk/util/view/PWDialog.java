package com.zenvabex.sdk.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenvabex.sdk.util.ResourceUtil;

/**
 * Base of the FanSDK dialogs. The one on screen closes when a login finishes.
 */
public class PWDialog extends Dialog {
	/**
	 * Holds only the last dialog shown, so an earlier one that is still open is not tracked.
	 */
	private static PWDialog sShowing;

	public PWDialog(Context context) {
		super(context);
	}

	/**
	 * The phone/e-mail segments switch their panels through the dialog that holds them.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		for (String name : new String[] { "pw_segment_login", "pw_segment_create" }) {
			View segment = findViewById(ResourceUtil.getId(getContext(), name));
			// PWSegmentRegister passes this check too. A segment missing from the layout gives
			// null and is skipped.
			if (segment instanceof PWSegmentLogin) {
				((PWSegmentLogin) segment).setDialog(this);
			}
		}
	}

	@Override
	public void show() {
		super.show();
		sShowing = this;
	}

	/** Closes the FanSDK dialog on screen, if any. */
	public static void dismissShowing() {
		if (sShowing != null) {
			sShowing.dismiss();
			// Cleared so a second call does nothing.
			sShowing = null;
		}
	}
}
