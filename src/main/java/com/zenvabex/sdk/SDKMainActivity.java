/*
 * Demo activity that starts FanSDK, then shows the SDK's start dialog when its button is tapped.
 * Each tap first registers the activity as an Observer for login notifications. update() then
 * shows a toast for each LoginResultNotify it receives. Activity results are passed on to FanSDK,
 * and Facebook app events are logged on resume and pause. Two helpers report screen metrics.
 */
package com.zenvabex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import com.facebook.appevents.AppEventsLogger;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.LoginOberser.LoginResultNotify;
import com.zenvabex.sdk.util.ToastUtil;

import java.util.Observable;
import java.util.Observer;

//目前SDKMainActivity 主要用來實作跟使用者介面使用執 FanSDK的代碼範例(怎麼匯入SDK的過程並沒有加在此)
public class SDKMainActivity extends Activity implements Observer {
	/**
	 * This tag is used for every Log.e call in the activity.
	 */
	public static final String TAG = "SDKMainActivity";
	static Dialog DIALOG_PRESENT=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_sdkmain); 
		//初始化 FanSDK
		try
		{
			// Any exception from init is only logged, so the layout and the button listener are
			// still set up afterwards.
			FanSDK.init(this);
		}catch (Exception ex) { 
			Log.e(TAG,"",ex);
		}
		
		Button btn  = (Button)findViewById(R.id.btn_main_start);
		btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) { 
				// The observer is registered before the dialog is shown, so it is in place before
				// any login can finish. It is registered again on every tap.
				registerOnLoginSuccess();
				try
				{
					Dialog dlg=FanSDK.getStartDialog(SDKMainActivity.this);
					// The catch takes Throwable, so errors as well as exceptions from building or
					// showing the dialog end up in the log.
					dlg.show();
				}catch(Throwable r)
				{
					Log.e(TAG,"",r);
				} 
			}
		});
	}

	 /**
	  * activateApp here pairs with deactivateApp in onPause, which lets the Facebook SDK track
	  * each foreground session.
	  */
	 @Override
	  public void onResume() {
	    super.onResume();
	    // Logs 'install' and 'app activate' App Events.
	    AppEventsLogger.activateApp(this);
	  }

	  @Override
	  protected void onPause() {
	    super.onPause();

	    // Logs 'app deactivate' App Event.
	    AppEventsLogger.deactivateApp(this);
	  }
	@Override
	protected void onStart() { 
		super.onStart(); 
	}
 
	@Override
	protected void onStop() { 
		super.onStop(); 
	}
    //註冊 使用者登入 傳回的事件通知
    private void registerOnLoginSuccess()
	{ 
     	FanSDK.registerOnLoginNotify(this);		 
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only LoginResultNotify is handled. data.toString() assumes the notification always
		// carries a non-null payload.
		if(observable instanceof  LoginResultNotify)
		{
	        Log.d(this.getClass().getName(), "使用者成功登入LoginSuccessNotification：" + data.toString());
	        // The toast uses the Application context, not the activity.
	        ToastUtil.showToastCenterShort(this.getApplication(), data.toString());
		}
	}
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // FanSDK sees every result after the superclass has handled it, whatever the requestCode.
      FanSDK.onActivityResult(requestCode, resultCode, data);
  }  
  /**
   * Only writes logs and returns nothing.
   */
  public void verifyW()
  {
	  	Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        
        // Converts pixels to dp by dividing by density; for example, 1080 px at density 3.0 gives
        // 360 dp.
        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;
        
        Log.d("verifyW",String.format("heightPixels:%s,widthPixels:%s",outMetrics.heightPixels,outMetrics.widthPixels)); 
        Log.d("verifyW",String.format("density:%s,dpHeight:%s,dpWidth:%s",density,dpHeight,dpWidth));
  }
  
  /**
   * 获得屏幕相对于320x480的缩放比例
   */
  public double getScreenSizeRatio() {
          double ratioX;
          Configuration configuration = getResources().getConfiguration();
          // The mask keeps only the size bits, because screenLayout also packs other flags.
          int screenLayout = configuration.screenLayout
                          & Configuration.SCREENLAYOUT_SIZE_MASK;
          // Small, normal and undefined sizes give 1.0, large gives 1.333 and xlarge gives 2.
          switch (screenLayout) {
          case Configuration.SCREENLAYOUT_SIZE_SMALL:
                  ratioX = 1.0;
                  break;
          case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                  ratioX = 1.0;
                  break;
          case Configuration.SCREENLAYOUT_SIZE_LARGE:
                  ratioX = 1.333;
                  break;
          case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                  ratioX = 2;
                  break;
          default:
                  ratioX = 1.0;
          }
          return ratioX;
  }
}
