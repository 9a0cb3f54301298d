/*
 * Registration dialog: a PWSegmentRegister view in the layout holds either a phone number or an
 * email plus a password. Next validates that segment and opens PW04LayoutEndRegister with the
 * values packed into a positional array, then dismisses this dialog. Return shows the start dialog
 * from FanSDK instead.
 */
package com.zenvabex.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.RegisterType;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.ToastUtil;
import com.zenvabex.sdk.util.view.PWDialog;
import com.zenvabex.sdk.util.view.PWSegmentRegister;

public class PW02LayoutRegister extends PWDialog {

	private static final String TAG = PW02LayoutRegister.class.getSimpleName();

	@SuppressLint("NewApi")
	public PW02LayoutRegister(Context context) {
		super(context);

		this.setCancelable(false);
		this.setOwnerActivity((Activity) context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(context, "pw_02layout_register"));
		setBtnRtn();
		setBtnNextClick();
	}

	/**
	 * Fills the region spinner with four fixed entries, using the platform simple spinner item
	 * layout.
	 */
	private void initRegionList() {
		int rid = ResourceUtil.getId(getContext(), "spinnerRegion");
		Spinner spinner = (Spinner) findViewById(rid);
		String[] items = new String[] { "台灣", "香港", "澳門", "其他" };
		ArrayAdapter<String> aa = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
		spinner.setAdapter(aa);
	}

	private void setBtnRtn() {
		DialogUtil.setBtnOnclick(this, "btnRtn", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Dialog dialog = FanSDK.getStartDialog(getOwnerActivity());
					dialog.show();
					PW02LayoutRegister.this.dismiss();
				} catch (Throwable t) {
					Log.e(TAG, "", t);
				}
			}
		});
	}

	private void setBtnNextClick() {
		DialogUtil.setBtnOnclick(this, "btnNext", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int rid = ResourceUtil.getId(getContext(), "pw_segment_create");
					PWSegmentRegister segmentRegister = (PWSegmentRegister) findViewById(rid);
					if (segmentRegister.checkField()) {
						// Element order is a contract with PW04LayoutEndRegister, which reads
						// index 0 as the RegisterType, 1 as the account, 2 as the password and 3
						// as the trailing empty string.
						Object[] params = null;
						// Phone is tested first, so if the segment reports both, the phone value
						// is used.
						if(segmentRegister.isPhone())
						{
							params = new Object[] { RegisterType.PHONE, segmentRegister.getPhoneValue(),segmentRegister.getPwdValue(),"" };
						} else if(segmentRegister.isEmail())
						{
							params = new Object[] { RegisterType.EMAIL,segmentRegister.getMailValue(),segmentRegister.getPwdValue(),"" };
						}
						
						Dialog dialog = DialogUtil.createDialog(getOwnerActivity(), PW04LayoutEndRegister.class, params);
						dialog.show();
						// Dismissed only after the next dialog is shown; when checkField fails
						// nothing happens here and the dialog stays open for correction.
						PW02LayoutRegister.this.dismiss();
					}
				} catch (Throwable t) {
					Log.e(TAG, "", t);
				}
			}
		});
	}

	/**
	 * Applies the checks in order and reports only the first failure: the password must match
	 * Config.PWD_PATTERN, then both fields must be equal. For example, "abc123" and "abc124" that
	 * both fit the pattern show the mismatch toast and return false.
	 */
	private boolean checkField() {
		boolean res = false;
		int pwdid = ResourceUtil.getId(getContext(), "edPwd");
		int pwdid2 = ResourceUtil.getId(getContext(), "edPwdCheck");

		EditText pwd = (EditText) findViewById(pwdid);
		EditText pwd2 = (EditText) findViewById(pwdid2);

		if (!pwd.getText().toString().matches(Config.PWD_PATTERN)) {
			ToastUtil.showToastCenterShort(getContext(), "密碼規則為英文數字6~10位數");
		} else if (!pwd.getText().toString().equals(pwd2.getText().toString())) {
			ToastUtil.showToastCenterShort(getContext(), "兩次密碼輸入不相同");
		} else {
			res = true;
		}

		return res;
	}
}
