/*
 * Non-cancellable dialog, owned by the Activity it is created with, that shows one account and
 * offers two actions. The constructor takes the account as the first of its varargs, builds the
 * layout, wires both buttons, then fills the two text views from that account. The return button
 * shows the SDK's start dialog and dismisses this one; the start button passes the account to the
 * DoBinding singleton.
 */
package com.zenvabex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.LoginOberser.DoBinding;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.view.PWDialog;
import com.zenvabex.sdk.util.view.PWNowAccText;

/**
 * 綁定檢測
 * 
 */
public class PW13LayoutBinding03 extends PWDialog {

	private static final String TAG = PW13LayoutBinding03.class.getSimpleName();
	private Account _account;

	public PW13LayoutBinding03(Context context, Object... objs) {
		super(context);

		this.setCancelable(false);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.setOwnerActivity((Activity) context);
		// Has to be requested before setContentView or the window rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(context, "pw_13layout_binding03"));

		// objs must hold an Account at index 0; an empty array throws
		// ArrayIndexOutOfBoundsException.
		this.setAccount((Account) objs[0]);
		this.setBtnRtn();
		this.setBtnGameStart();
		this.initTextAcc(this.getAccount());
		this.initTextRegisterAcc(this.getAccount());
	}

	/**
	 * 顯示手機登入的帳號
	 */
	private void initTextAcc(Account account) {
		int rid = ResourceUtil.getId(this.getContext(), "textAcc");
		PWNowAccText textAcc = (PWNowAccText) this.findViewById(rid);
		textAcc.reload(account);
	}

	/**
	 * 顯示一鍵註冊的帳號
	 */
	private void initTextRegisterAcc(Account account) {
		int rid = ResourceUtil.getId(this.getContext(), "textRegisterAcc");
		TextView textRegisterAcc = (TextView) this.findViewById(rid);
		textRegisterAcc.setText(account.getRegisterAcc());
	}

	/**
	 * 切換回SrartDialog
	 */
	private void setBtnRtn() {
		DialogUtil.setBtnOnclick(this, "btnRtn", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The new dialog is shown before this one is dismissed; any failure is only
					// logged, which leaves this dialog open.
					Dialog dialog = FanSDK.getStartDialog(PW13LayoutBinding03.this.getOwnerActivity());
					dialog.show();
					PW13LayoutBinding03.this.dismiss();

				} catch (Throwable e) {
					Log.e(TAG, "", e);
				}
			}
		});
	}

	/**
	 * 通知DoBinding，开始游戏
	 */
	private void setBtnGameStart() {
		DialogUtil.setBtnOnclick(this, "btnGameStart", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pressing the start button does not dismiss this dialog itself.
				DoBinding.getInstance().notifyBinding(PW13LayoutBinding03.this.getAccount());
			}
		});
	}

	public Account getAccount() {
		return _account;
	}

	public void setAccount(Account value) {
		this._account = value;
	}

}
