/*
 * Member login dialog: a PWSegmentLogin view in the layout holds the credential fields. Game start
 * validates them and passes the segment's request JSON to MemberLoginUtil. Return shows the FanSDK
 * start dialog and dismisses this one.
 */
package com.zenvabex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.LoginOberser.MemberLoginUtil;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.ToastUtil;
import com.zenvabex.sdk.util.view.PWDialog;
import com.zenvabex.sdk.util.view.PWSegmentLogin;

import org.json.JSONException;

public class PW05LayoutMemLogin extends PWDialog {

	private static final String TAG = PW05LayoutMemLogin.class.getSimpleName();

	public PW05LayoutMemLogin(Context context) {
		super(context);
		
		this.setCancelable(false);
		this.setOwnerActivity((Activity)context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(context,"pw_05layout_memlogin"));
		setBtnGameStart();
		setBtnRtn();
	}
	
	private void setBtnGameStart() {
		DialogUtil.setBtnOnclick(this, "btnGameStart", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				int rid = ResourceUtil.getId(getContext(), "pw_segment_login");
				PWSegmentLogin pwSegmentLogin = (PWSegmentLogin)findViewById(rid);
				// When validation fails, only a toast is shown and no login request is built.
				if(!pwSegmentLogin.checkField())
				{
					ToastUtil.showToastCenterShort(getContext(),"請確實填寫所有欄位");
				}
				else
				{
					try {
						// If building the request JSON throws, the error is only logged: no toast
						// appears and the dialog stays open.
						MemberLoginUtil.getInstance().doLogin(getPWSegmentLogin().getRequestJSON());
					} catch (JSONException e) {
						Log.e(TAG, "", e);
					}
				}
			}
		});
	}
	
	private void setBtnRtn() {
		DialogUtil.setBtnOnclick(this, "btnRtn", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					Dialog dialog = FanSDK.getStartDialog(getOwnerActivity());
					dialog.show();
					PW05LayoutMemLogin.this.dismiss();
				}catch(Throwable t){
					Log.e(TAG,"", t);
				}
			}
		});
	}
	
	
	/**
	 * Looks the segment up again by resource name each time it is called, the same way the
	 * game-start handler does.
	 */
	private PWSegmentLogin getPWSegmentLogin() {
		int rid = ResourceUtil.getId(getContext(), "pw_segment_login");
		return (PWSegmentLogin)findViewById(rid);
	}
	
	/**
	 * Opens PW07LayoutForgetPwd on the owner activity and dismisses this dialog; a failure is
	 * logged and leaves this dialog open.
	 */
	private void setBtnForgetPwd() {
		DialogUtil.setBtnOnclick(this, "btnForgetpwd", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					Dialog dialog = DialogUtil.createDialog(getOwnerActivity(), PW07LayoutForgetPwd.class);
					dialog.show();
					PW05LayoutMemLogin.this.dismiss();
				}catch(Throwable t){
					Log.e(TAG,"", t);
				}
			}
		});
	}
	
}
