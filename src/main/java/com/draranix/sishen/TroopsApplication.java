/*
 * Application subclass built on the SDK's application base class that adds two lookups of string
 * values stored as manifest meta-data for this package. Each lookup reads the package's
 * application info with meta-data and returns one key's text, or null on any exception.
 */
package com.draranix.sishen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peldevik.cge.sdk.api.CgeSdkApplication;

public class TroopsApplication extends CgeSdkApplication {
  @Override
  public void onCreate() {
    super.onCreate();
  }

  public String getTroopsAppId(Context context) {
    String appId = null;
    try {
      ApplicationInfo appInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(),
              PackageManager.GET_META_DATA);
      Object app_id = appInfo.metaData.get("TroopsAppId");
      // A missing key leaves app_id null, so toString throws and the method returns null.
      appId = app_id.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return appId;
  }



  public String getYvImSdkAppId(Context context) {
    String appId = null;
    try {
      ApplicationInfo appInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(),
              PackageManager.GET_META_DATA);
      Object app_id = appInfo.metaData.get("YvImSdkAppId");
      appId = app_id.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return appId;
  }
}
