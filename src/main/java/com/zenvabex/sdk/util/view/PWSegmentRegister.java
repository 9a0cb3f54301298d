package com.zenvabex.sdk.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.ToastUtil;

/**
 * Phone or e-mail with a password typed twice, for a new member account (pw_segment_register).
 */
public class PWSegmentRegister extends PWSegmentLogin {

	public PWSegmentRegister(Context context, AttributeSet attrs) {
		super(context, attrs, "pw_segment_register", "btnPhoneRegister", "btnEmailRegister");
	}

	/** Also false on a password outside PWD_PATTERN or a confirmation that differs; each with a toast. */
	@Override
	public boolean checkField() {
		String msg = null;
		// Checks run in this order, and only the first failure is toasted.
		if (!super.checkField()) {
			msg = "請確實填寫所有欄位";
		} else if (!getPwdValue().matches(Config.PWD_PATTERN)) {
			msg = "密碼規則為英文數字6~10位數";
		} else if (!getPwdValue().equals(getText("edPwd2"))) {
			msg = "兩次密碼輸入不相同";
		}
		if (msg != null) {
			ToastUtil.showToastCenterShort(getContext(), msg);
		}
		return msg == null;
	}
}
