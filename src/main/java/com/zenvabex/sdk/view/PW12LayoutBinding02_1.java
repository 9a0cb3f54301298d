/*
 * Creates a new mail or phone member account and binds it to the current account in one request.
 * On Next, the register segment is validated, and its register type and account go into a
 * temporary Account. doBinding combines them with the current account's PUID and source, reads the
 * password from the same segment and posts the request in the background. Before posting, the
 * current account takes on the new register type and account, so the binding-result dialog opened
 * by taskCompletionResult on success receives it.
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
import com.zenvabex.sdk.util.view.PWSegmentRegister;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 創建帳號時，依據現有的資源帳號，並且給予Mail註冊或是電話註冊進行綁定
 * 
 *
 */
public class PW12LayoutBinding02_1 extends PWDialog implements ITaskComplete{
	private final static String TAG = PW12LayoutBinding02_1.class
			.getSimpleName();
	private Account _account;
	
	/**
	 * params[0] must be the Account being bound, and the context must be an Activity.
	 */
	public PW12LayoutBinding02_1(Context context, Object... params) {
		super(context);
		this.setCancelable(false);
		this.setOwnerActivity((Activity) context);
		//去除title的意思
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(context, "pw_12layout_binding02_1"));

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
							Dialog dialog = FanSDK.getStartDialog(getOwnerActivity());
							dialog.show();
							PW12LayoutBinding02_1.this.dismiss();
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
						 * 以輸入的mail/phone建立會員帳號，並與目前的帳號進行綁定
						 */
						int rid = ResourceUtil.getId(getContext(),
								"pw_segment_create");
						PWSegmentRegister segmentRegister = (PWSegmentRegister) findViewById(rid);
						
						// Only a complete form triggers a request; otherwise nothing happens here.
						if (segmentRegister.checkField() == true) {
							// bindAcc carries only the register type and account; the password is
							// read again from the segment inside doBinding.
							Account bindAcc = new Account();							
							
							if (segmentRegister.isPhone()) {
								bindAcc.setRegisterType(RegisterType.PHONE);
								bindAcc.setRegisterAcc(segmentRegister.getPhoneValue());							
							} else if (segmentRegister.isEmail()) {
								bindAcc.setRegisterType(RegisterType.EMAIL);
								bindAcc.setRegisterAcc(segmentRegister.getMailValue());						
							} 
							
							//傳送綁定資訊
							doBinding(getAccount(),bindAcc);	
							
						}
						
					}
				});
	}
	
	
	/**
	 * 透過POST進行綁定資料傳送，並背景執行
	 * @param srcAccount 綁定賬號資訊
	 * @param registerAccount 註冊相關資訊
	 */
	public void doBinding(Account srcAccount,Account registerAccount) {
		PostUrlContentTask post = new PostUrlContentTask(
				getContext(), this);

		try {
			int rid = ResourceUtil.getId(getContext(),
					"pw_segment_create");
			// The password comes from the register segment, so doBinding works only while this
			// dialog's layout holds that segment.
			PWSegmentRegister segmentRegister = (PWSegmentRegister) findViewById(rid);
			
			
			JSONObject req = new JSONObject();
			req.put("src", srcAccount.getSrc().toString());
			req.put("srcuid", srcAccount.getSrcUID());
			// Email defaults to empty and is overwritten for mail registration, so a phone
			// registration sends an empty email.
			req.put("email", "");
			req.put("PUID", srcAccount.getPUID());									
			req.put("type", registerAccount.getRegisterType().toString());
			if (registerAccount.getRegisterType() == RegisterType.PHONE) {				
				req.put("phone", registerAccount.getRegisterAcc());
			} else if (registerAccount.getRegisterType() == RegisterType.EMAIL) {				
				req.put("email", registerAccount.getRegisterAcc());
			} 
			
			req.put("pwd", segmentRegister.getPwdValue());
			// Region is always sent empty.
			req.put("region", "");
			req.put("game", Config.StringVals.getPwGame());
			
			//同時也將註冊的資訊，賦予目前帳號中
			getAccount().setRegisterType(registerAccount.getRegisterType());
			getAccount().setRegisterAcc(registerAccount.getRegisterAcc());
						
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The JSON is sent as the string value of one form field named req.
			params.add(new BasicNameValuePair("req", req.toString()));
			post.setParams(params);
			post.execute(Config.StringVals.getBindingUrl());
		} catch (Throwable t) {
			Log.e(TAG, "PostUrlContentTask error", t);
		}
	}
	
	@Override
	public void taskCompletionResult(String result) {
		Log.d(TAG, result);
		try {
			JSONObject resJSON = new JSONObject(result);
			// An ERROR of 0 or more counts as success and opens the binding-result dialog; a
			// negative value, such as -1, shows ERROR_MSG and leaves this dialog open.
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
			// A reply that cannot be parsed, or one without ERROR, is only logged.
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
