/*
 * Forgot-password dialog, which also receives the reply of the request it starts. Send reads the
 * account field and builds JSON {acc, game} with the game from Config. It posts that JSON as a
 * single form field "req" to Config's reset URL through PostUrlContentTask, with this dialog as
 * the completion callback. The reply arrives in taskCompletionResult, which shows a toast with the
 * server message or a generic error.
 */
package com.zenvabex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.ITaskComplete;
import com.zenvabex.sdk.util.PostUrlContentTask;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.ToastUtil;
import com.zenvabex.sdk.util.view.PWDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PW07LayoutForgetPwd extends PWDialog implements ITaskComplete {

	private static final String TAG = PW07LayoutForgetPwd.class.getSimpleName();
	
	public PW07LayoutForgetPwd(Context context) {
		super(context);
		
		this.setCancelable(false);
		this.setOwnerActivity((Activity) context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceUtil.getLayoutId(context, "pw_07layout_forgetpwd"));
		setBtnRtn();
		setBtnSnd();
	}
	
	private void setBtnRtn() {
		DialogUtil.setBtnOnclick(this, "btnRtn", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					Dialog dialog = FanSDK.getStartDialog(getOwnerActivity());
					dialog.show();
					PW07LayoutForgetPwd.this.dismiss();
				}catch(Throwable t){
					Log.e(TAG,"", t);
				}
			}
		});
	}
	
	private void setBtnSnd() {
		DialogUtil.setBtnOnclick(this, "btnSnd", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				EditText text = (EditText)findViewById(ResourceUtil.getId(getContext(), "textAcc"));
				// A new task is created on each click, with this dialog passed as the
				// ITaskComplete receiver.
				PostUrlContentTask post = new PostUrlContentTask(getContext(),PW07LayoutForgetPwd.this);
				JSONObject req = new JSONObject();
				// Only a zero length counts as empty, so an account of spaces alone is still sent.
				if(text.getText().toString().length() == 0)
				{
					ToastUtil.showToastCenterShort(getContext(),"請確實填寫所有欄位");
				}
				else
				{
					try {
						req.put("acc",text.getText().toString());
						req.put("game",Config.StringVals.getPwGame());
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// The whole JSON goes as one string value: for an account "player01" the
						// form field is req={"acc":"player01","game":...}.
						params.add(new BasicNameValuePair("req", req.toString()));
						post.setParams(params);
						post.execute(Config.StringVals.getReqPwd());
					} catch (JSONException e) {
						Log.e(TAG, "", e);
					}
				}
			}
		});
	}
	
	@Override
	public void taskCompletionResult(String result) {
		// A null result is shown as the generic error toast and nothing is parsed.
		if(result == null )
		{
			ToastUtil.showToastCenterShort(getContext(),"發生錯誤");
			return;
		}
		else
		{
			JSONObject resJSON = null;
			Log.d(TAG, result);
			try {
				resJSON = new JSONObject(result);
				// The server message under ERROR_MSG is shown whether or not the request
				// succeeded; a reply that is not JSON, or has no such key, shows the generic error.
				ToastUtil.showToastCenterShort(getContext(),resJSON.getString("ERROR_MSG"));
				return;
			} catch (JSONException e) {
				Log.e(TAG, "taskCompletionResult", e);
				ToastUtil.showToastCenterShort(getContext(),"發生錯誤");
			}
		}
		
		
	}
}
