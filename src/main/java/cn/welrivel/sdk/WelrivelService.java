package cn.welrivel.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.welrivel.sdk.api.GlobalCallbackApi;
import cn.welrivel.sdk.api.InitCallbackApi;
import cn.welrivel.sdk.api.LoginStateCallbackApi;
import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.bean.AccountInfo;
import cn.welrivel.sdk.bean.InitResult;
import cn.welrivel.sdk.bean.RoleInfo;
import cn.welrivel.sdk.cache.UserStoreManager;

import fusion.communal.utils.various.AppExecutors;

/**
 * The channel SDK's service, started with the channel init and stopped when the float view
 * closes. Its static fields hold the channel's state that the pages and listeners read.
 */
public class WelrivelService extends Service {
    /**
     * The channel's init config. The pages read it as config, sdkConfig, loginConfig and
     * initConfig, which InitResponseListener sets with it.
     */
    public static InitResult initResult;
    public static InitResult initConfig;
    public static InitResult config;
    public static InitResult sdkConfig;
    public static InitResult loginConfig;
    public static boolean initialized;
    public static String cityInfo;
    public static String channel;
    public static int channelId;
    public static String channelExtra;
    public static boolean isLogin;
    /**
     * The account offered on the login page.
     */
    public static AccountInfo accountInfo;
    /**
     * The logged-in user, under the names its readers use; saveLoginInfo sets all three.
     */
    public static AccountInfo currentUser;
    public static AccountInfo userInfo;
    public static AccountInfo sdkInfo;
    public static LoginStateCallbackApi loginCallback;
    public static PayCallbackApi payCallback;
    public static BindPhoneResultCallback bindPhoneCallback;
    public static RoleInfo roleInfo;
    public static GlobalCallbackApi globalCallback;

    /**
     * Runs the channel init off the UI thread: the city lookup blocks. gameId, appId and
     * channelCode go to InitRunnable as its appId, appKey and extraParam.
     */
    public static void init(boolean notify, Activity activity, String gameId, String appId, String channelCode,
            InitCallbackApi callback) {
        AppExecutors.getInstance().getNetworkExecutor()
                .execute(new InitRunnable(activity, gameId, appId, channelCode, callback, notify));
    }

    /**
     * A new login starts: the previous user is forgotten.
     */
    public static void prepareLogin(Activity activity) {
        currentUser = null;
        userInfo = null;
        sdkInfo = null;
    }

    /**
     * Switching account also stops offering the current account on the login page.
     */
    public static void clearLogin(Activity activity) {
        accountInfo = null;
        prepareLogin(activity);
    }

    /**
     * After init (and the one-time account import) the newest saved account is offered on the
     * login page, unless one is already set.
     */
    public static void onInitFinished(Activity activity) {
        if (accountInfo == null) {
            UserStoreManager.getInstance().loadUsers(new LastAccountCallback());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
