/*
 * Exposes the SDK's public calls through a lazily created singleton and passes each one to the
 * SdkApi held in sdkApi, which starts as a PayFlowController. Channel settings and real-name
 * answers go to and come from static fields on WelrivelService, not the SdkApi. Float view updates
 * are moved onto the main thread when needed. Submitted role data is flattened into a string map
 * before it reaches the float view.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.api.DialogCallbackApi;
import cn.welrivel.sdk.api.GlobalCallbackApi;
import cn.welrivel.sdk.api.InitCallbackApi;
import cn.welrivel.sdk.api.LoginStateCallbackApi;
import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.api.ReportCallbackApi;
import cn.welrivel.sdk.api.SdkApi;
import cn.welrivel.sdk.bean.ChannelInitParams;
import cn.welrivel.sdk.bean.OrderInfo;

import naf.sdk.shell.proxy.NafUserExtraData;

import org.json.JSONObject;

/**
 * Process-wide entry point that forwards most calls to the SdkApi instance. The current activity
 * is only recorded by initSdk.
 */
public class WelrivelSdk {
    /**
     * Created on the first getInstance call and kept for the lifetime of the process.
     */
    private static WelrivelSdk instance;
    private Activity currentActivity;
    /**
     * Set by initApplication. getApplication returns it as it is, so it may be null before that
     * call.
     */
    public Application application;
    /**
     * Package-private so ShowPanelRunnable can reach it. Every forwarding method here uses it
     * without a null check, except submitUserData.
     */
    SdkApi sdkApi = new PayFlowController();
    /**
     * Holds the last NafUserExtraData passed to submitUserData, whatever its data type.
     */
    public NafUserExtraData userExtraData;

    private WelrivelSdk() {
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized WelrivelSdk getInstance() {
        if (instance == null) {
            instance = new WelrivelSdk();
        }

        return instance;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * The Application is stored before it is handed to the monitor setup, so getApplication can
     * already return it during that setup.
     */
    public void initApplication(Application application) {
        this.application = application;
        this.sdkApi.initMonitorSdk(application);
    }

    public void onResumeActivity(Activity activity) {
    }

    public void initSdk(Activity activity, ChannelInitParams params, InitCallbackApi callback) {
        this.currentActivity = activity;
        this.sdkApi.initChannel(activity, params, callback);
    }

    public void requestLogin(Activity activity, LoginStateCallbackApi callback) {
        this.sdkApi.login(activity, callback);
    }

    public void logout(Activity activity, LoginStateCallbackApi callback) {
        this.sdkApi.logoutAndLogin(activity, callback);
    }

    public void closeFloatView(Context context) {
        this.sdkApi.closeFloatView(context);
    }

    public void requestPay(Activity activity, OrderInfo orderInfo, PayCallbackApi callback) {
        this.sdkApi.createOrder(activity, orderInfo, callback);
    }

    public void setFloatViewEnabled(boolean enabled) {
        this.sdkApi.setFloatVisible(enabled);
    }

    public void showExitDialog(Activity activity, DialogCallbackApi callback) {
        this.sdkApi.showExitDialog(activity, callback);
    }

    public void updateFloatView(final Activity activity, final boolean isLogin, final boolean show,
            final boolean justPause) {
        // Runs directly when already on the main thread. Otherwise the same four arguments are
        // wrapped in a ShowPanelRunnable and posted with the activity's runOnUiThread, so activity
        // must not be null on that path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.sdkApi.updateFloatView(activity, isLogin, show, justPause);
        } else {
            activity.runOnUiThread(new ShowPanelRunnable(this, activity, isLogin, show, justPause));
        }

    }

    /**
     * Always records data, but only data types 3, 4 and 8 push role fields to the float view. A
     * data type of 5, for example, is stored and nothing else happens.
     */
    public void submitUserData(Activity activity, NafUserExtraData data) {
        this.userExtraData = data;
        int dataType = data.getDataType();
        if (dataType == 3 || dataType == 4 || dataType == 8) {
            SdkApi api = this.sdkApi;
            if (api != null) {
                api.updateFloatParams(this.buildRoleData(data));
            }
        }

    }

    /**
     * Returns false until the real-name info is loaded. Only a realNameStatus of exactly 1 counts as
     * real-named.
     */
    public boolean isRealNamed() {
        return WelrivelService.sdkInfo != null && WelrivelService.sdkInfo.realNameStatus == 1;
    }

    /**
     * Returns the age, 0 while no real-name info is loaded.
     */
    public int getAge() {
        return WelrivelService.sdkInfo != null ? WelrivelService.sdkInfo.age : 0;
    }

    /**
     * Sets all three channel fields together. The two deprecated setters below each change only
     * one field and leave the others as they were.
     */
    public void setChannelInfo(String channel, int channelId, String channelExtra) {
        WelrivelService.channel = channel;
        WelrivelService.channelId = channelId;
        WelrivelService.channelExtra = channelExtra;
    }

    @Deprecated
    public void setChannel(String channel) {
        WelrivelService.channel = channel;
    }

    @Deprecated
    public void setChannelId(int channelId) {
        WelrivelService.channelId = channelId;
    }

    /**
     * The global callback goes to the SdkApi as its listener; this class keeps no copy of it.
     */
    public void setGlobalCallback(GlobalCallbackApi callback) {
        this.sdkApi.setListener(callback);
    }

    /**
     * report forwards uid, money and channelOrderNo unchanged to requestCharge.
     */
    public void report(Activity activity, String uid, String money, String channelOrderNo, ReportCallbackApi callback) {
        this.sdkApi.requestCharge(activity, uid, money, channelOrderNo, callback);
    }

    public void uploadPlayTime(Activity activity, String userId, String gameId, long seconds, boolean force,
            ReportCallbackApi callback) {
        this.sdkApi.uploadPlayTime(activity, userId, gameId, seconds, force, callback);
    }

    /**
     * Turns role data into string values. Numbers are appended to an empty string, so a role level
     * of 35 becomes "35". String getters are copied as they come and may be null.
     */
    private Map<String, String> buildRoleData(NafUserExtraData data) {
        HashMap map = new HashMap();
        map.put("role_id", data.getRoleId());
        map.put("channel", WelrivelService.channel);
        map.put("role_name", data.getRoleName());
        map.put("role_level", data.getRoleLevel() + "");
        map.put("server_id", data.getServerId() + "");
        map.put("server_name", data.getServerName());
        map.put("vip_level", data.getVip() + "");
        map.put("balance", data.getRemainCoinNum() + "");
        map.put("guild_name", data.getPartyName());
        map.put("guild_id", data.getPartyId() + "");
        map.put("fighting", data.getPower() + "");
        // When transformLevel is non-empty, the spare map returned by getSpare gets an extra
        // transform_level key copied from it, and both keys stay in the map.
        HashMap spare = data.getSpare();
        if (spare != null) {
            String transformLevel = (String)spare.get("transformLevel");
            if (!TextUtils.isEmpty(transformLevel)) {
                spare.put("transform_level", (String)spare.get("transformLevel"));
            }

            // The whole spare map, both keys included, is sent as one JSON string under spare.
            // With no spare map, the key is absent.
            map.put("spare", (new JSONObject(spare)).toString());
        }

        map.put("fighting", data.getPower() + "");
        return map;
    }
}
