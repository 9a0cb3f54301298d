/*
 * Last registration step: it keeps the values passed in from PW02LayoutRegister, loads two policy
 * pages into WebViews, and on game start sends the registration to MemberRegister. The call is
 * made only when both agreement checkboxes are ticked, and two further checkboxes become 0/1
 * opt-in flags. Return shows the FanSDK start dialog and dismisses this one.
 */
package com.zenvabex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.LoginOberser.MemberRegister;
import com.zenvabex.sdk.util.QuickRegisterType;
import com.zenvabex.sdk.util.RegisterType;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.ToastUtil;
import com.zenvabex.sdk.util.view.PWDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PW04LayoutEndRegister extends PWDialog{

	private static final String TAG = PW04LayoutEndRegister.class.getSimpleName();
	/**
	 * Positional values from the previous dialog: [RegisterType, account, password, extra string].
	 */
	private List<Object> _params;
	
	public PW04LayoutEndRegister(Context context,Object ... params) {
		super(context);
		
		this.setCancelable(false);
		this.setOwnerActivity((Activity)context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(context,"pw_04layout_endregister"));
		// The varargs array is copied into an ArrayList so that getParams works on a list of its
		// own.
		setParams(new ArrayList<Object>(Arrays.asList(params)));
		loadPolicyWebView("policy1", Config.StringVals.getPolicy1Url());
		loadPolicyWebView("policy2", Config.StringVals.getPolicy2Url());
		setBtnRtn();
		setBtnGameStartClick();
	}
	
	private void setBtnGameStartClick() {
		DialogUtil.setBtnOnclick(this, "btnGameStart", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(checkPolicy())
				{
				    // Index 1 holds the account; it is copied into exactly one of phone or email
				    // according to the type, and the other is left null.
				    RegisterType regType = (RegisterType)getParams().get(0);
				    String phone = null;
				    String email = null;
				    if( regType == RegisterType.PHONE)
				    {
				    	phone = (String)getParams().get(1);
				    }
				    if( regType == RegisterType.EMAIL)
				    {
				    	email = (String)getParams().get(1);
				    }
				    // Arguments in order: member type, account, register type, phone, email,
				    // password, extra string, then the email and phone opt-in flags.
				    MemberRegister.getInstance().doRegister(QuickRegisterType.Member, 
				    		(String)getParams().get(1), 
				    		(RegisterType)getParams().get(0), 
				    		phone, 
				    		email, 
				    		(String)getParams().get(2), 
				    		(String)getParams().get(3), 
				    		getRcvEmailCheck(), 
				    		getRcvPhoneCheck());
				}
			}
		});
	}
	
	private void setBtnRtn(){
		DialogUtil.setBtnOnclick(this, "btnRtn", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					Dialog dialog = FanSDK.getStartDialog(getOwnerActivity());
					dialog.show();
					PW04LayoutEndRegister.this.dismiss();
				}catch(Throwable t){
					Log.e(TAG,"", t);
				}
			}
		});
	}
	
	/**
	 * Returns true only when both agreement boxes are checked; otherwise it shows a toast and
	 * returns false, so registration is not sent.
	 */
	private boolean checkPolicy()
	{
		boolean res = false;
		int rid1 = ResourceUtil.getId(getContext(), "chkAgree1");
		int rid2 = ResourceUtil.getId(getContext(), "chkAgree2");
		CheckBox chk1 = (CheckBox)findViewById(rid1);
		CheckBox chk2 = (CheckBox)findViewById(rid2);
		
		if(chk1.isChecked() && chk2.isChecked())
		{
			res = true;
		}
		else
		{
			 ToastUtil.showToastCenterShort(getContext(), "請確認同意事項");
		     res = false;
		}
		
		return res;
	}
	
	/**
	 * Maps the mail checkbox to 1 when checked and 0 when not, the integer form doRegister takes.
	 */
	private int getRcvEmailCheck()
	{
		int res = 0;
		int rid1 = ResourceUtil.getId(getContext(), "chkMail");
		CheckBox chk1 = (CheckBox)findViewById(rid1);
		
		
		if(!chk1.isChecked())
		{
			res = 0;
		}
		else
		{
			res = 1;
		}
		
		return res;
	}
	
	/**
	 * Same 0/1 mapping as getRcvEmailCheck, for the phone checkbox.
	 */
	private int getRcvPhoneCheck()
	{
		int res = 0;
		int rid1 = ResourceUtil.getId(getContext(), "chkPhone");
		CheckBox chk1 = (CheckBox)findViewById(rid1);
		
		
		if(!chk1.isChecked())
		{
			res = 0;
		}
		else
		{
			res = 1;
		}
		
		return res;
	}

	public List<Object> getParams() {
		return _params;
	}
	public void setParams(List<Object> params) {
		this._params = params;
	}
	
	/**
	 * Finds the WebView by resource name, enables JavaScript for the page, gives it focus and
	 * loads the given URL; the two calls in the constructor fill policy1 and policy2.
	 */
	private void loadPolicyWebView(String webViewID,String url)
	{
		WebView myWebView =  (WebView)findViewById(ResourceUtil.getId(getContext(), webViewID));
		 
        //Enable JavaScript support
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        myWebView.requestFocus();
         
        //Load the policy page
        myWebView.loadUrl(url);
	}
}
