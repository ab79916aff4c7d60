/*
 * Routes game calls (init, login, pay, data submission, real-name checks) to a channel module
 * obtained from ModuleLoader, and forwards application and activity lifecycle events to a
 * LifecycleProxy. attachBaseContext must run first: it sets appContext, starts the OAID thread,
 * creates sdkProxy and loads channelModule. The lifecycle forwarders use sdkProxy without a null
 * check, so calling them earlier throws NullPointerException. submitData caches role data, and pay
 * proceeds only when its role and server fields match that cache. Most game actions are also
 * recorded through ActionReporter.
 */
package cn.welrivel.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.welrivel.sdk.stats.StatisticsManager;
import cn.welrivel.sdk.startup.AppComponentInit;

import fusion.communal.utils.various.ClickThrottle;
import fusion.communal.utils.various.ManifestUtil;
import fusion.communal.utils.various.OaidHelper;
import fusion.communal.utils.various.PhoneInfo;

import java.util.Locale;
import java.util.Objects;

import naf.sdk.common.ReleasePro;
import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.abs.innercallbacks.RealNameCallback;
import naf.sdk.common.bean.CheckRealNameInfo;
import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.shell.callback.INafsdkListener;
import naf.sdk.shell.module.ICommonInterface;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.LifecycleProxy;
import naf.sdk.shell.proxy.NafCommonSdk;
import naf.sdk.shell.proxy.NafPayParams;
import naf.sdk.shell.proxy.NafUserExtraData;

public class SdkDelegate {

    /**
     * Set to the application in attachBaseContext and onCreate, and to the activity's application
     * context in onStart and onStop; getChannelId and getChannelName read manifest meta-data
     * through it.
     */
    private Context appContext;
    /**
     * Null when ModuleLoader supplies no module; each channel call checks it and then logs,
     * returns a default or reports failure.
     */
    private ICommonInterface channelModule;
    /**
     * Assigned at the top of init, before any check, so pay can report its failures even when init
     * stopped early.
     */
    private INafsdkListener listener;
    /**
     * Last role data accepted by submitData; pay compares its role and server fields against this.
     */
    private NafUserExtraData extraData;

    /**
     * Created in attachBaseContext and null until then.
     */
    private LifecycleProxy sdkProxy;

    /**
     * A null activity or listener only logs, because no callback is available; a missing module is
     * reported through initFailed. On success, OAID, the proxy and the reporter are set up before
     * the module's own init, which reports back through the listener.
     */
    public void init(Activity activity, INafsdkListener listener){
        this.listener = listener;
        if (activity == null) {
            Log.e("f_sdk", "CommonSdk -> init, activity 参数为空!");
            return;
        }
        if (listener == null) {
            Log.e("f_sdk", "CommonSdk -> init listener 参数为空!");
            return;
        }
        if (channelModule == null)
        {
            listener.initFailed("拉起 渠道sdk失败");
            return;
        }
        OaidHelper.getInstance(activity).init();
        sdkProxy.onInit(activity);
        ActionReporter.getInstance().record("1.init    初始化动作", activity);
        channelModule.initModule(activity, listener);
    }

    public void exit(Activity activity){
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> exit,channelModule == null");
            return;
        }
        channelModule.exit(activity);
        ActionReporter.getInstance().record("25.EXIT    退出接口", activity);
    }

    public void login(Activity activity) {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> login,channelModule == null");
            return;
        }
        ActionReporter.getInstance().record("2.login    登录动作", activity);
        channelModule.login(activity);
    }

    public void logout(Activity activity, boolean isDialog) {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> logout,channelModule == null");
            return;
        }
        ActionReporter.getInstance().record("4.logout    登出接口", activity);
        channelModule.logout(activity, isDialog);
    }

    public void submitData(Activity activity, NafUserExtraData data) {

        if (data == null) {
            Log.e("f_sdk", "CommonSdk -> submitData,参数为空!");
            return;
        }

        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> submitExtraData,channelModule == null");
            return;
        }
        ActionReporter.getInstance().record("5.submitData    数据上报接口", activity);
        // Type 9 data, or data without a server id, is still forwarded but not cached. For
        // example, type 3 with server "s1" is cached; type 9 with server "s1" is not.
        if (data.getDataType() != 9 && !TextUtils.isEmpty(data.getServerId())) {
            extraData = data;
        }
        channelModule.submitData(activity, data);
    }

    public void pay(Activity activity, NafPayParams payParams) {
        if (listener == null) {
            Log.e("f_sdk", "回调为空，请先初始化");
            return;
        }
        if (payParams == null) {
            Log.e("f_sdk", "CommonSdk -> pay,参数为空!");
            return;
        }
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> pay,channelModule == null");
            return;
        }
        if (extraData == null) {
            listener.onPayFail("没有游戏数据上报，无法拉起支付");
            return;
        }
        // Objects.equals treats two nulls as equal, so a null role name on both sides passes; any
        // single mismatch, such as server id "1" against "2", rejects the payment.
        if (!Objects.equals(payParams.getServerId(), extraData.getServerId())
                ||!Objects.equals(payParams.getServerName(), extraData.getServerName())
                ||!Objects.equals(payParams.getRoleId(), extraData.getRoleId())
                ||!Objects.equals(payParams.getRoleName(), extraData.getRoleName())) {

            listener.onPayFail("角色ID、名字、区服、区id与上传角色信息不一致，无法拉起支付");
            return;
        }
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            listener.onPayFail("没有设置支付订单ID");
            return;
        }
        if (TextUtils.isEmpty(payParams.getCallBackUrl())) {
            listener.onPayFail("没有设置支付回调");
            return;
        }
      // A throttled call only logs; the listener receives no callback.
      if (!ClickThrottle.canClick()) {
            Log.e("f_sdk", "点击支付频繁，稍后再试");
            return;
        }
        channelModule.pay(activity, payParams);
        // Recorded only after the channel pay call has been made.
        ActionReporter.getInstance().record("3.pay    支付动作", activity);
    }

    public void playAd(Activity activity,int adType, String rewardedCallbackUrl, final NafCommonSdk.AdCallback adListener) {
        if (activity == null || adListener == null) {
            Log.e("f_sdk", "activity || adListener为空");
            return;
        }
        // Only 0 and values above 5 are rejected here; any other int passes this check.
        if (adType == 0 || adType>5) {
            Log.e("f_sdk", "adType参数输入有问题");
            return;
        }

        // Only type 3 requires a rewarded callback URL.
        if (3 == adType
                && TextUtils.isEmpty(rewardedCallbackUrl)) {
            Log.e("f_sdk", "rewardedCallbackUrl游戏激励地址为空");
            return;
        }

        adListener.onSuccess("播放成功");
    }

    /**
     * 获取渠道ID
     *
     * @return 渠道ID
     */
    public int getChannelId() {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> getChannelId,channelModule == null");
            return 0;
        }
        // -1 means no manifest override, so a manifest value of -1 behaves the same as no entry.
        int id = -1;
        try {
            ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key, or no meta-data at all, yields -1, and the module's own id is used
            // then. With prefix "naf" the key read is "naf_out_id".
            if (appInfo.metaData != null) id = appInfo.metaData.getInt(String.format(Locale.CHINA, "%s_out_id", getSdkPrefix()), -1);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves id at -1, so the module id is used.
            e.printStackTrace();
        }
        if (id == -1) id = channelModule.getChannelId();
        return id;
    }

    public String getChannelName() {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> getChannelName,channelModule == null");
            return "";
        }
        String channelName = null;
        try {
            ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key, or no meta-data at all, leaves it empty, which triggers the module
            // fallback below.
            if (appInfo.metaData != null) channelName = appInfo.metaData.getString(String.format(Locale.CHINA, "%s_out_name", getSdkPrefix()), "");
        } catch (PackageManager.NameNotFoundException e) {
            // On failure channelName stays null, which TextUtils.isEmpty also treats as empty.
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channelName)) channelName = channelModule.getChannelName();
        return channelName;
    }

    public String getChannelVersion() {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return channelModule.getChannelVersion();
    }

    /**
     * Returns the string "0" when no module is loaded, as getChannelVersion does.
     */
    public String getGamePackageId() {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return channelModule.getGamePackageId();
    }

    /**
     * A cached value in CommonParams is returned first; otherwise a new one is generated through
     * PhoneInfo, which is allowed only for an Activity context.
     */
    public String getUtma(Context context) {
        String utma = CommonParams.getInstance().getUtma();
        if (!TextUtils.isEmpty(utma)) {
            return utma;
        }

        if (context instanceof Activity) {

            PhoneInfo phoneInfo = PhoneInfo.getInstance(context);
            return phoneInfo.generateUtma();
        } else {
            // sneakyThrow throws the checked Exception itself and never returns; the throw keyword
            // only lets the compiler see this branch end.
            throw sneakyThrow(new Exception("CommonSdk -> getUtma,context 不是一个Activity对象"));
        }
    }

    public void checkRealNameInfo(Activity activity, CheckRealNameInfo realNameInfo) {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> checkRealNameInfo,channelModule == null");
            return;
        }
        channelModule.checkRealNameInfo(activity, realNameInfo);

        ActionReporter.getInstance().record("22.checkRealNameInfo    checkRealNameInfo接口", activity);
    }

    public void uploadAccountTimes(Activity activity, long playTime) {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> uploadAccountTimes,channelModule == null");
            return;
        }
        channelModule.uploadAccountTimes(activity, playTime);

        ActionReporter.getInstance().record("23.uploadAccountTimes    uploadAccountTimes接口", activity);

    }

    public void queryRealNameInfo(Activity activity,RealNameCallback realNameCallback) {
        if (channelModule == null) {
            Log.e("f_sdk", "CommonSdk -> onGetRealNameInfo,channelModule == null");
            return;
        }
        channelModule.onGetRealNameInfo(activity,realNameCallback);
        ActionReporter.getInstance().record("24.onGetRealNameInfo    onGetRealNameInfo接口", activity);
    }

    public void attachBaseContext(Application app, Context base) {
        Log.v("f_sdk", "fusionApplication attachBaseContext");
        // MultiDex is installed first so classes in secondary dex files can be loaded by the steps
        // that follow.
        MultiDex.install(app);
        appContext = app;
        ActionReporter.getInstance().init(appContext);
        // The key is NafCommonSdk.getKey() plus "_online"; if it is absent, the flag defaults to
        // true.
        ReleasePro.ON_LINE = ManifestUtil.getMetaBoolean(app, NafCommonSdk.getKey() + "_online", true);
        FLogger.e("ReleaseSwitch.ON_LINE :", String.valueOf(ReleasePro.ON_LINE));
        // OAID setup runs on a separate thread, in parallel with the rest of startup.
        new Thread(new OaidInitTask(this , app)).start();
        sdkProxy = new LifecycleProxy();
        sdkProxy.attachBaseContext(app, base);
        // Loaded here so the module exists before onCreate runs.
        channelModule = ModuleLoader.getInstance().getCommonInterface(app);
    }

    public void onCreate(Application app) {
        Log.i("f_sdk", "fusionApplication onCreate");

        appContext = app;
        AppComponentInit.init(app);

        StatisticsManager.getInstance().init(app);

        // Assigned again from ModuleLoader; the channel name and version sent to statistics come
        // from this instance.
        channelModule = ModuleLoader.getInstance().getCommonInterface(app);

        if (channelModule != null) {
            StatisticsManager.getInstance().setChannelInfo(channelModule.getChannelName(), channelModule.getChannelVersion());
        }

        // Throws NullPointerException if attachBaseContext has not run, because sdkProxy is
        // created there.
        sdkProxy.onCreate(app);
    }

    public void onConfigurationChanged(Application app, Configuration newConfig) {

        Log.v("f_sdk", "fusionApplication onConfigurationChanged");
        sdkProxy.onConfigurationChanged(app, newConfig);
    }

    public void onTerminate(Application app) {
        Log.v("f_sdk", "fusionApplication onTerminate");
        sdkProxy.onTerminate(app);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        sdkProxy.onActivityResult(activity, requestCode, resultCode, data);
    }


    public void onResume(Activity activity) {
        sdkProxy.onResume(activity);
    }

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {

        sdkProxy.onActivityConfigurationChanged(activity, newConfig);
    }

    public void onPause(Activity activity) {


        sdkProxy.onPause(activity);
    }

    public void onStart(Activity activity) {

        sdkProxy.onStart(activity);
        // Refreshes appContext from the activity after the proxy call; onStop does the same.
        appContext = activity.getApplicationContext();
    }

    public void onStop(Activity activity) {

        sdkProxy.onStop(activity);
        appContext = activity.getApplicationContext();
    }

    public void onNewIntent(Activity activity, Intent intent) {

        sdkProxy.onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResult) {
        sdkProxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResult);
    }

    public void onRestart(Activity activity) {

        sdkProxy.onRestart(activity);
    }

    public void onDestroy(Activity activity) {


        sdkProxy.onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {


        sdkProxy.onBackPressed(activity);
    }


    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

        sdkProxy.onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * Without a module, the float-view calls do nothing and, unlike the other channel calls, log
     * nothing.
     */
    public void showFloatView(Activity activity) {
        if (channelModule != null) {
            channelModule.showFloatView(activity);
        }
    }

    public void hideFloatView(Activity activity) {
        if (channelModule != null) {
            channelModule.hideFloatView(activity);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public void optcApi(String appPackage, String optcState) {
        if (channelModule != null) {
            channelModule.optcApi(appPackage, optcState);
        }
    }

    /**
     * The prefix depends on the simple name of the NafCommonSdk class: "naf" for that name, "sy"
     * for "SYGameSdk", and "fusion" otherwise. It forms meta-data keys such as "sy_out_name".
     */
    public static String getSdkPrefix() {
        String prefix = "fusion";
        if (NafCommonSdk.class.getSimpleName().equals("NafCommonSdk"))
            prefix = "naf";
        else if (NafCommonSdk.class.getSimpleName().equals("SYGameSdk"))
            prefix = "sy";
        return prefix;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the given Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
