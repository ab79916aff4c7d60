/*
 * Forwards each Application lifecycle event to the NafCommonSdk singleton, running the superclass
 * step first so the SDK gets an application whose base context and configuration are already set.
 * Android calls attachBaseContext before onCreate, so the SDK sees the attach step first.
 */
package com.obtarel.zdfz;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import naf.sdk.shell.proxy.NafCommonSdk;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // 调用SDK Application
        NafCommonSdk.getInstance().onApplicationCreate(this);
    }

    @Override
	protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        NafCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        NafCommonSdk.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
	public void onTerminate() {
        super.onTerminate();

        NafCommonSdk.getInstance().onApplicationTerminate(this);
    }
}
