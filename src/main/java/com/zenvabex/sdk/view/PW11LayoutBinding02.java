/*
 * Binds the current account to an existing mail or phone member account by having the user sign in
 * with it, so no extra registration details are collected. On Next, the login segment's fields are
 * checked. A new Account is then built from the current account's PUID, source and source UID,
 * plus the chosen register type and account. doBinding posts it with the password in the
 * background. The post reports back through taskCompletionResult, which opens the binding-result
 * dialog on success or shows the server's message otherwise.
 */
package com.zenvabex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.ITaskComplete;
import com.zenvabex.sdk.util.PostUrlContentTask;
import com.zenvabex.sdk.util.RegisterType;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.ToastUtil;
import com.zenvabex.sdk.util.view.PWDialog;
import com.zenvabex.sdk.util.view.PWNowAccText;
import com.zenvabex.sdk.util.view.PWSegmentLogin;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以mail/電話進行綁定，而綁定的帳號直接以登入的方式進行綁定，所以不必填註冊時的多餘資訊
 * 
 */
public class PW11LayoutBinding02 extends PWDialog implements ITaskComplete {
	private static final String TAG = PW11LayoutBinding02.class
			.getSimpleName();
	private Account _account;
	
	/**
	 * params[0] must be the Account being bound, and the context must be an Activity.
	 */
	public PW11LayoutBinding02(Context context, Object... params) {
		super(context);
		this.setCancelable(false);
		this.setOwnerActivity((Activity) context);
		//去除title的意思
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(context, "pw_11layout_binding02"));

		
		this.setAccount((Account)params[0]);
		setBtnRtn();		
		setBtnNext();		
		initTextAcc(this.getAccount());		
		
	}

	private void initTextAcc(Account account) {
		int rid = ResourceUtil.getId(getContext(),
				"textAcc");

		PWNowAccText nowAccText = (PWNowAccText) findViewById(rid);
		nowAccText.reload(account);
	}

	private void setBtnRtn() {
		DialogUtil.setBtnOnclick(this, "btnRtn",
				new View.OnClickListener() {
					public void onClick(View v) {
						try {
							Dialog dialog = FanSDK
									.getStartDialog(getOwnerActivity());
							dialog.show();
							PW11LayoutBinding02.this.dismiss();
						} catch (Throwable t) {
							Log.e(TAG, "", t);
						}
					}
				});
	}

	private void setBtnNext() {
		DialogUtil.setBtnOnclick(this, "btnNext",
				new View.OnClickListener() {
					public void onClick(View v) {
						/**
						 * 已經具有資源ID，只需要輸入以mail/phone註冊所得到的帳號密碼即可進行綁定，並將目前的RegisterType
						 * 與RegisterAcc給更新
						 */
						int rid = ResourceUtil.getId(getContext(),
								"pw_segment_login");
						PWSegmentLogin pwSegmentLogin = (PWSegmentLogin) findViewById(rid);
						
						// Incomplete fields stop here with a toast, and nothing is sent.
						if (pwSegmentLogin.checkField() == false) {
							ToastUtil.showToastCenterShort(
									getContext(), "請確實填寫所有欄位");
						} 
						else 
						{						
							// A fresh Account keeps the current PUID, source UID and source but
							// carries the new register type and account; if the segment is neither
							// phone nor email, neither value is set.
							Account account = new Account();
							account.setPUID(getAccount().getPUID());
							account.setSrcUID(getAccount().getSrcUID());
							account.setSrc(getAccount().getSrc());
							
							if (pwSegmentLogin.isPhone()) {
								account.setRegisterType(RegisterType.PHONE);
								account.setRegisterAcc(pwSegmentLogin.getPhoneValue());							
							} else if (pwSegmentLogin.isEmail()) {
								account.setRegisterType(RegisterType.EMAIL);
								account.setRegisterAcc(pwSegmentLogin.getMailValue());						
							} 
							
							//傳送綁定資訊
							doBinding(account,pwSegmentLogin.getPwdValue());
							
							// Replaces the held account after the request is started; from here on
							// getAccount() returns the account with the new register type and
							// account.
							setAccount(account);
						}
						
					}
				});
	}

	/**
	 * 忘記密碼 開啟忘記密碼的畫面
	 */
	@SuppressWarnings("unused")
	private void setBtnForgetPwd() {
		DialogUtil.setBtnOnclick(this, "btnForgetpwd",
				new View.OnClickListener() {
					public void onClick(View v) {
						try {

							// Opens the forgot-password dialog and closes this one; an error is
							// logged and leaves this dialog open.
							Dialog dialog = DialogUtil.createDialog(
									getOwnerActivity(),
									PW07LayoutForgetPwd.class);
							dialog.show();
							PW11LayoutBinding02.this.dismiss();
						} catch (Throwable t) {
							Log.e(TAG, "", t);
						}
					}
				});
	}	
	
	
	/**
	 * 透過POST進行綁定資料傳送，並背景執行
	 * @param bindAcc 綁定賬號資訊
	 * @param pwd 密碼
	 */
	public void doBinding(Account bindAcc,String pwd) {
		PostUrlContentTask post = new PostUrlContentTask(
				getContext(), this);

		try {
			// Email defaults to an empty string and is overwritten only for mail binding, so a
			// phone binding sends an empty email alongside the phone.
			JSONObject req = new JSONObject();
			req.put("src", bindAcc.getSrc().toString());
			req.put("srcuid", bindAcc.getSrcUID());
			req.put("email", "");
			req.put("PUID", bindAcc.getPUID());
			req.put("srcuid", bindAcc.getSrcUID());
			req.put("src", bindAcc.getSrc().toString());
			
			// The type and the matching phone or email value are added only for the two known
			// register types.
			if (bindAcc.getRegisterType() == RegisterType.PHONE) {
				req.put("type", RegisterType.PHONE.toString());
				req.put("phone", bindAcc.getRegisterAcc());
			} else if (bindAcc.getRegisterType() == RegisterType.EMAIL) {
				req.put("type", RegisterType.EMAIL.toString());
				req.put("email", bindAcc.getRegisterAcc());
			} 
			
			req.put("pwd", pwd);
			req.put("game", Config.StringVals.getPwGame());
						
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The whole JSON travels as the string value of a single form field named req, which
			// is posted to the binding URL.
			params.add(new BasicNameValuePair("req", req.toString()));
			post.setParams(params);
			post.execute(Config.StringVals.getBindingUrl());
		} catch (Throwable t) {
			// Any failure while building or starting the request is logged, and nothing is sent.
			Log.e(TAG, "PostUrlContentTask error", t);
		}
	}

	@Override
	public void taskCompletionResult(String result) {
		Log.d(TAG, result);
		try {
			JSONObject resJSON = new JSONObject(result);
			// A non-negative ERROR code counts as success. A 0 opens the binding-result dialog
			// with the held account and closes this one. A -1 shows ERROR_MSG as a toast and keeps
			// this dialog open for another try.
			if (resJSON.getInt("ERROR") >= 0) {
				try {
					Dialog dialog = DialogUtil.createDialog(
							getOwnerActivity(),
							PW13LayoutBinding03.class, getAccount());
					dialog.show();
					dismiss();

				} catch (Throwable t) {
					Log.e(TAG, "", t);
				}
			} else {
				ToastUtil.showToastCenterShort(getContext(),
						resJSON.getString("ERROR_MSG"));
			}
		} catch (JSONException e) {
			// A reply that is not JSON or lacks ERROR is only logged, and the user sees nothing.
			Log.e(TAG, "taskCompletionResult", e);
		}
	}

	public Account getAccount() {
		return _account;
	}

	public void setAccount(Account account) {
		this._account = account;
	}
	
	
}
