/*
 * Starts the CgeSdk singleton as soon as the application process is created.
 */
package com.peldevik.cge.sdk.api;

import android.app.Application;

public class CgeSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        
        //初始化CgeSdk
        CgeSdk.getInstance().initSdk(this); 

    }
}
