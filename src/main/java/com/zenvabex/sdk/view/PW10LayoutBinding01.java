/*
 * Shows a dialog, which the user cannot cancel, for one account and offers three ways forward: log
 * in with it as it is, bind it by signing in to an existing member account, or create a new member
 * account. The Account arrives as the first constructor parameter, and each follow-up dialog
 * receives it the same way. The return button goes back to the start dialog from FanSDK.
 */
package com.zenvabex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.LoginOberser.AccountStartLogin;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.view.PWDialog;
import com.zenvabex.sdk.util.view.PWNowAccText;

/**
 * 選擇以哪個方式進行綁定。 可以選擇以mail/電話綁定，也可以選擇以已經註冊過的帳號進行登入。
 *
 */
public class PW10LayoutBinding01 extends PWDialog {
	private static final String TAG = PW10LayoutBinding01.class
			.getSimpleName();
	private Account _account;

	/**
	 * params[0] must be the Account to bind; a missing or differently typed value makes the
	 * constructor throw.
	 */
	public PW10LayoutBinding01(Context context, Object... params) {
		super(context);
		this.setCancelable(false);
		this.setOwnerActivity((Activity) context);
		// 去除title的意思
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(context,
				"pw_10layout_binding01"));

		// The account is stored before the label and button setup, since initTextAcc reads it
		// right away and the click handlers read it on click.
		this.setAccount((Account) params[0]);

		setBtnRtn();
		initTextAcc(this.getAccount());

		setBtnGameStart();
		setBtnMemLogin();
		setBtnCreateMem();
	}

	private void setBtnRtn() {
		DialogUtil.setBtnOnclick(this, "btnRtn", new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Going back rebuilds the start dialog from FanSDK; this one is dismissed only
					// after that dialog is shown.
					Dialog dialog = FanSDK
							.getStartDialog(getOwnerActivity());
					dialog.show();
					PW10LayoutBinding01.this.dismiss();
				} catch (Throwable t) {
					Log.e(TAG, "", t);
				}
			}
		});
	}

	/**
	 * 開始遊戲 直接以現有的賬號進行登入。
	 */
	private void setBtnGameStart() {
		DialogUtil.setBtnOnclick(this, "btnGameStart",
				new View.OnClickListener() {
					public void onClick(View v) {

						// Logs in with the held account unchanged and skips binding.
						AccountStartLogin.getInstance().doLogin(
								getContext(), getAccount());
					}
				});
	}

	/**
	 * 直接連結到現有帳號登入
	 */
	private void setBtnMemLogin() {
		DialogUtil.setBtnOnclick(this, "btnMemLogin",
				new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// Hands the same account to the existing-member binding dialog; on
							// failure the error is logged and this dialog stays open.
							Dialog dialog = DialogUtil.createDialog(
									getOwnerActivity(),
									PW11LayoutBinding02.class, getAccount());
							dialog.show();
							PW10LayoutBinding01.this.dismiss();
						} catch (Throwable t) {
							Log.e(TAG, "", t);
						}
					}
				});
	}

	/**
	 * 創建會員帳號
	 */
	private void setBtnCreateMem() {
		DialogUtil.setBtnOnclick(this, "btnCreateMember",
				new View.OnClickListener() {
					public void onClick(View v) {
						try {
							Dialog dialog = DialogUtil.createDialog(
									getOwnerActivity(),
									PW12LayoutBinding02_1.class,
									getAccount());
							dialog.show();
							PW10LayoutBinding01.this.dismiss();
						} catch (Throwable t) {
							Log.e(TAG, "", t);
						}
					}
				});
	}

	private void initTextAcc(Account account) {
		int rid = ResourceUtil.getId(getContext(), "textAcc");

		PWNowAccText nowAccText = (PWNowAccText) findViewById(rid);
		// The account label view redraws itself from the given account.
		nowAccText.reload(account);
	}

	public Account getAccount() {
		return _account;
	}

	public void setAccount(Account account) {
		this._account = account;
	}
}
