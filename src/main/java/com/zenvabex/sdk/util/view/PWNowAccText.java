/*
 * Inflates the pw_nowacc layout into itself and, on each reload, writes an account's name and
 * source icon into its acctext view.
 */
package com.zenvabex.sdk.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.ResourceUtil;

/**
 * Shows an account: its register account once bound, else its PUID, with its source's icon.
 */
public class PWNowAccText extends LinearLayout {

	public PWNowAccText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing true for attachToRoot makes this LinearLayout the parent of the inflated views,
		// so reload finds acctext through this view's own findViewById.
		LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "pw_nowacc"), this, true);
	}

	public void reload(Account account) {
		TextView text = (TextView) findViewById(ResourceUtil.getId(getContext(), "acctext"));
		text.setText(account.isBinding() ? account.getRegisterAcc() : account.getPUID());
		// The icon goes on the left side; the three zeros leave the top, right and bottom without
		// a drawable.
		text.setCompoundDrawablesWithIntrinsicBounds(DialogUtil.getSrcTypeIconResID(getContext(), account), 0, 0, 0);
	}
}
