/*
 * Serves as the single entry point a game calls for init, login, logout, payment, role data, ads,
 * real-name checks and Activity or Application lifecycle events. Each call is forwarded to one
 * SdkDelegate created with the instance. The class also records an application Context, refreshed
 * by the Application attach and create hooks and by each Activity pause and resume. It derives the
 * static key that ModuleLoader uses to name its manifest entry. getContext returns null until one
 * of those four hooks has run, so the Application hooks should be wired before anything reads it.
 */
package naf.sdk.shell.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import cn.welrivel.sdk.core.SdkDelegate;

import naf.sdk.common.abs.innercallbacks.RealNameCallback;
import naf.sdk.common.bean.CheckRealNameInfo;
import naf.sdk.shell.callback.INafsdkListener;

/**
 * 在Activity以及Application中的所有生命周期中接入以下方法
 *
 * @see NafCommonSdk#onApplicationAttachBaseContextInApplication
 * @see NafCommonSdk#onActivityResult
 */
public class NafCommonSdk {
    /**
     * Integer codes 1 to 5. FusionShowAd passes its type argument to the delegate unchanged, so
     * how each code is handled is decided there.
     */
    public final static int TYPE_AD_OPPO = 1;
    public final static int TYPE_AD_BANNER = 2;
    public final static int TYPE_AD_REWARDED = 3;
    public final static int TYPE_AD_INSERT_REWARDED = 4;
    public final static int TYPE_AD_INSERT = 5;

    /**
     * Set in the private constructor and never reassigned, so the forwarding methods use it
     * without a check.
     */
    private SdkDelegate sdkDelegate;
    /**
     * Always an application-level context: the Application itself or
     * activity.getApplicationContext(). Whichever of attach, create, pause or resume ran last
     * decides the value.
     */
    private Context context;
    /**
     * Cache for getKey; null until its first call.
     */
    static String key;

    public Context getContext() {
        return context;
    }

    public interface AdCallback {
        void onSuccess(String msg);

        void onFailure(String msg);
    }

    public void FusionShowAd(Activity activity, int type, String slotId, AdCallback callback) {
        sdkDelegate.playAd(activity, type, slotId, callback);
    }

    private String TAG = "f_sdk";

    /**
     * Private, so the only instance comes from getInstance.
     */
    private NafCommonSdk() {
        sdkDelegate = new SdkDelegate();
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile NafCommonSdk instance;

    public static NafCommonSdk getInstance() {
        if (instance == null) {
            synchronized (NafCommonSdk.class) {
                if (instance == null) {
                    instance = new NafCommonSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void nafInit(final Activity activity, final INafsdkListener iNafsdkListener) {
        // Logs under TAG and forwards the arguments unchanged. nafExit, nafLogin, nafLogout,
        // nafSubmitData and nafPay follow the same log-and-forward pattern and keep no state of
        // their own.
        Log.i(TAG, "FusionInit:");
        sdkDelegate.init(activity, iNafsdkListener);
    }

    public void nafExit(final Activity activity) {
        Log.i(TAG, "FusionExit: ");
        sdkDelegate.exit(activity);
    }

    public void nafLogin(Activity activity) {
        Log.i(TAG, "FusionLogin: ");
        sdkDelegate.login(activity);
    }

    public void nafLogout(Activity activity, boolean removeLocalInfo) {
        Log.i(TAG, "FusionLogout: ");
        sdkDelegate.logout(activity, removeLocalInfo);
    }

    public void nafSubmitData(Activity activity, NafUserExtraData userData) {
        Log.i(TAG, "FusionSubmitData: ");
        sdkDelegate.submitData(activity, userData);
    }

    /**
     * @param activity   activity
     * @param pay_params pay_params
     */
    public void nafPay(final Activity activity, NafPayParams pay_params) {
        Log.i(TAG, "FusionPay: ");
        // Payment parameters reach the delegate as given; NafPayParams.verify is not run on this
        // path.
        sdkDelegate.pay(activity, pay_params);
    }

    public int getChannelId() {
        return sdkDelegate.getChannelId();
    }

    public String getChannelName() {
        return sdkDelegate.getChannelName();
    }

    public String getChannelVersion() {
        // Returns "0" in place of a version when no delegate is present, instead of throwing.
        if (sdkDelegate == null) {
            Log.e(TAG, "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return sdkDelegate.getChannelVersion();
    }

    public String getPackageId() {
        // Same "0" fallback as getChannelVersion when no delegate is present.
        if (sdkDelegate == null) {
            Log.e(TAG, "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return sdkDelegate.getGamePackageId();
    }

    public String getUtma(Context context) {
        // Forwards the caller's context, not the one stored in this object.
        return sdkDelegate.getUtma(context);
    }

    public void checkRealNameInfo(Activity activity, CheckRealNameInfo realNameInfo) {
        sdkDelegate.checkRealNameInfo(activity, realNameInfo);
    }

    public void uploadAccountTimes(Activity activity, long time) {
        sdkDelegate.uploadAccountTimes(activity, time);
    }

    public void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback) {
        sdkDelegate.queryRealNameInfo(activity, realNameCallback);
    }

    public void onApplicationAttachBaseContextInApplication(Application application, Context baseContext) {
        // Stores the Application rather than baseContext, so getContext works from the earliest
        // Application hook; the base context goes only to the delegate.
        this.context = application;
        sdkDelegate.attachBaseContext(application, baseContext);
    }

    public void onApplicationCreate(Application application) {
        this.context = application;
        sdkDelegate.onCreate(application);
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        sdkDelegate.onConfigurationChanged(application, newConfig);
    }

    public void onApplicationTerminate(Application application) {
        sdkDelegate.onTerminate(application);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkDelegate.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        sdkDelegate.onBackPressed(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sdkDelegate.onActivityConfigurationChanged(activity, newConfig);
    }

    public void onStart(final Activity activity) {
        sdkDelegate.onStart(activity);
    }

    public void onPause(final Activity activity) {
        // Refreshing on every pause and resume keeps getContext set even when the Application
        // hooks were never called.
        context = activity.getApplicationContext();
        sdkDelegate.onPause(activity);
    }

    public void onResume(final Activity activity) {
        context = activity.getApplicationContext();
        sdkDelegate.onResume(activity);
    }

    public void onNewIntent(final Activity activity, Intent intent) {
        sdkDelegate.onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        sdkDelegate.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onStop(final Activity activity) {
        sdkDelegate.onStop(activity);
    }

    public void onDestroy(final Activity activity) {
        sdkDelegate.onDestroy(activity);
    }

    public void onRestart(final Activity activity) {
        sdkDelegate.onRestart(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        sdkDelegate.onWindowFocusChanged(activity, hasFocus);
    }

    public void showFloatView(Activity activity) {
        sdkDelegate.showFloatView(activity);
    }

    public void hideFloatView(Activity activity) {
        sdkDelegate.hideFloatView(activity);
    }

    public void optcApi(String k, String v) {
        sdkDelegate.optcApi(k, v);
    }

    public static String getKey() {
        if (key == null) {
            // Worked example: the simple class name "NafCommonSdk" loses "CommonSdk" to give
            // "Naf", has no "GameSdk" to remove, and lowercases to "naf". ModuleLoader then looks
            // up the meta-data entry "naf_userimp", so renaming this class changes the key.
            key = NafCommonSdk.class.getSimpleName().replace("CommonSdk", "").replace("GameSdk", "").toLowerCase();
        }
        return key;
    }
}
