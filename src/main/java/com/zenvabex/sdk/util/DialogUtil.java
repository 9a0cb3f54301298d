package com.zenvabex.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogUtil {

	public static void setBtnOnclick(Dialog dialog, String idName, View.OnClickListener listener) {
		// A view missing from the dialog's layout makes findViewById return null, and the call
		// throws NullPointerException.
		dialog.findViewById(ResourceUtil.getId(dialog.getContext(), idName)).setOnClickListener(listener);
	}

	/**
	 * Builds the dialog through its (Context) constructor when no params are given and it has one,
	 * else through its (Context, Object...) constructor.
	 */
	public static Dialog createDialog(Activity activity, Class<? extends Dialog> dialogClass, Object... params) throws Exception {
		// Null and empty params both try the (Context) constructor first. If there is none,
		// execution falls through.
		if (params == null || params.length == 0) {
			try {
				return dialogClass.getConstructor(Context.class).newInstance(activity);
			} catch (NoSuchMethodException e) {
				// only the (Context, Object...) form
			}
		}
		// params is passed as one Object[] argument, possibly null. Both constructors must be
		// public, because getConstructor finds only public ones.
		return dialogClass.getConstructor(Context.class, Object[].class).newInstance(activity, params);
	}

	/**
	 * The icon of the account's source: phone or e-mail once it is bound, else quick or Facebook.
	 */
	public static int getSrcTypeIconResID(Context context, Account account) {
		String name = "icon_user_default";
		if (account.isBinding()) {
			// Any bound register type other than PHONE, including null, shows the mail icon.
			name = account.getRegisterType() == RegisterType.PHONE ? "icon_mobile_default" : "icon_mail_default";
		} else if (account.getSrc() == QuickRegisterType.Facebook) {
			name = "icon_facebook_sign_default";
		}
		return ResourceUtil.getDrawable(context, name);
	}
}
