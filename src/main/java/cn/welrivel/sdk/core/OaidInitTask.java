/*
 * Runnable that tries to call a static InitEntry(Context) method on a class loaded by name through
 * reflection, logs and continues if that step fails in any way, then obtains the OaidHelper
 * instance for the application.
 */
package cn.welrivel.sdk.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import fusion.communal.utils.various.OaidHelper;

import java.lang.reflect.Method;

/**
 * 在独立线程初始 OAID
 */
class OaidInitTask implements Runnable {

    final SdkDelegate owner;

    final Application application;

    OaidInitTask(SdkDelegate sdkDelegate, Application application) {

        this.owner = sdkDelegate;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            Class clazz = Class.forName("com.dqoaid.OaidUtil");
            Method initEntry = clazz.getDeclaredMethod("InitEntry", Context.class);
            // The null receiver only works for a static method; an instance method would throw
            // here and land in the catch below.
            initEntry.invoke(null, application);
        } catch (Exception e) {
            Log.e("f_sdk", "没有接入com.dqoaid.OaidUtil");
        }
        // OAID 初始化
        OaidHelper.getInstance(application);
    }
}
