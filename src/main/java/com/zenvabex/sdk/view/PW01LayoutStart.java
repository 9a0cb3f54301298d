/*
 * Start dialog of the sign-in flow: it builds an untitled, non-cancelable dialog over the owner
 * activity and wires five buttons, found by resource name through DialogUtil. A shared _agree
 * flag, flipped by the agree checkbox button, gates each of the other handlers: while it is false
 * they only show a centered toast and return. Quick login gets a device id from
 * TelephoneManagerUtil and passes it to QuickRegisterUtil, and Facebook login hands the owner
 * activity to FBUtil. Member login and create-member open PW05LayoutMemLogin or PW02LayoutRegister
 * and then dismiss this dialog.
 */
package com.zenvabex.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.AccountDAO;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.LoginOberser.FBUtil;
import com.zenvabex.sdk.util.LoginOberser.QuickRegisterUtil;
import com.zenvabex.sdk.util.QuickRegisterType;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.TelephoneManagerUtil;
import com.zenvabex.sdk.util.ToastUtil;
import com.zenvabex.sdk.util.view.PWDialog;

import java.util.List;

public class PW01LayoutStart extends PWDialog{

	private static final String TAG = PW01LayoutStart.class.getSimpleName();
	/**
	 * Starts true, so the buttons work until the user taps the checkbox once to uncheck it.
	 */
	private boolean _agree = true;
	
	@SuppressLint("NewApi")
	public PW01LayoutStart(Context context){
		super(context);
		
		this.setCancelable(false);
		// The context must be an Activity or this cast throws; the stored owner activity is what
		// the next dialogs and FBUtil are built on.
		this.setOwnerActivity((Activity)context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before the setBtn calls below, because each of them finds its
		// button in this content view.
		this.setContentView(ResourceUtil.getLayoutId(context,"pw_01layout_start01"));
		setBtnQuickClick();
		setBtnAgreeCheckClick();
		setBtnFbLogin();
		setBtnMemLogin();
		setBtnCreateMem();
	}
	
	/*
	 *註冊按鈕
	 */
	private void setBtnQuickClick(){
		if(!getAgree()) {
			ToastUtil.showToastCenterLong(getContext(), "請確認使用條款與隱私權政策");
			return;
		}
		DialogUtil.setBtnOnclick(this, "btnQuick", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!getAgree()) {
					ToastUtil.showToastCenterLong(getContext(), "請確認使用條款與隱私權政策");
					return;
				}
				    // Reads and logs every stored account; the result only feeds the log and does
				    // not change which login is made.
				    AccountDAO accd = new AccountDAO(getContext());
					List<Account> accs = accd.selectAccounts();
					Log.d(this.getClass().getName(), String.format("Accounts:%d",accs.size()));
					for (Account acc:accs)
					{
						Log.d(this.getClass().getName(), acc.toString());
					}
					// The id from getUniqueIDAndSave is sent as the quick-login credential, tagged
					// with QuickRegisterType.Quick.
					String uuid = TelephoneManagerUtil.getUniqueIDAndSave(getContext());
					QuickRegisterUtil.getInstance().doLogin(QuickRegisterType.Quick.toString(),uuid);
			}
		});
	}
	
	private void setBtnAgreeCheckClick(){
		DialogUtil.setBtnOnclick(this, "btnAgreeCheck", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The flag is toggled before the drawable is chosen, so the image shows the new
				// state: true becomes false and checkbox_unchecked is set.
				setAgree(!getAgree());
				int rid = ResourceUtil.getDrawable(getContext(), "checkbox_checked");
				if(!getAgree()) {
					rid = ResourceUtil.getDrawable(getContext(), "checkbox_unchecked");
				}
				((ImageButton)v).setImageResource(rid);
			}
		});
	}
	
	private void setBtnFbLogin(){
		DialogUtil.setBtnOnclick(this, "btnFbLogin", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!getAgree()) {
					ToastUtil.showToastCenterLong(getContext(), "請確認使用條款與隱私權政策");
					return;
				}
				FBUtil.getInstance().setOnFbLoginClick(getOwnerActivity());
			}
		});
	}
	
	private void setBtnMemLogin(){
		DialogUtil.setBtnOnclick(this, "btnMemLogin", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					if(!getAgree()) {
						ToastUtil.showToastCenterLong(getContext(), "請確認使用條款與隱私權政策");
						return;
					}
					// The next dialog is shown before this one is dismissed; if creating it
					// throws, the catch logs it and this dialog stays on screen.
					Dialog dialog = DialogUtil.createDialog(getOwnerActivity(), PW05LayoutMemLogin.class);
					dialog.show();
					PW01LayoutStart.this.dismiss();
				} catch(Throwable t){
					Log.e(TAG, "", t);
				}
			}
		});
	}
		
	
	private void setBtnCreateMem(){
		DialogUtil.setBtnOnclick(this, "btnCreateMember", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					if(!getAgree()) {
						ToastUtil.showToastCenterLong(getContext(), "請確認使用條款與隱私權政策");
						return;
					}
					Dialog dialog = DialogUtil.createDialog(getOwnerActivity(), PW02LayoutRegister.class);
					dialog.show();
					PW01LayoutStart.this.dismiss();
				} catch(Throwable t){
					Log.e(TAG, "", t);
				}
			}
		});
	}
	
	
	public boolean getAgree() {
		return _agree;
	}
	public void setAgree(boolean agree) {
		this._agree = agree;
	}
}
