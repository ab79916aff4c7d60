package cn.welrivel.sdk.startup;

import android.app.Application;

import cn.welrivel.sdk.WelrivelSdk;

/**
 * Started from Application.onCreate, whichever channel module is loaded: hands the Application to
 * the platform sdk, whose user stores and pages read it through getApplication.
 */
public class AppComponentInit {

    public static void init(Application application) {
        WelrivelSdk.getInstance().application = application;
    }
}
