/*
 * Provides the shared base for channel SDK adapters. The host calls initModule, login, pay,
 * submitData and exit; each runs common guards and server calls here and then hands off to the
 * abstract channel hooks that subclasses implement. Init goes through goChannelInit, and a channel
 * reports success through channelInitSuccess, which reaches connectServer and NafApi.initSdk. A
 * verified login passes through notifyLoginSuc, which builds the JSON handed to the game, starts
 * forbids polling on the shared Timer and queues handler messages. Flags such as hasInitSuccess,
 * hasLogin, isBan, hasLimit and isUpdateApk gate login and pay, and the helper listeners built
 * with this instance share them. initModule must come first because it stores the activity and
 * global listener, and onDestroy undoes its registrations.
 */
package naf.sdk.common.abs;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.collect.monitor.sdk.MonitorManage;

import fusion.communal.ui.NoticeDialog;
import fusion.communal.utils.various.AppExecutors;
import fusion.communal.utils.various.NetworkUtil;
import fusion.communal.utils.various.PhoneInfo;
import fusion.communal.utils.various.ResourceUtil;
import fusion.communal.utils.various.SharedPrefsUtil;
import fusion.communal.utils.various.UIUtil;

import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.stats.StatisticsManager;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.Future;

import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.abs.innercallbacks.IDialogListener;
import naf.sdk.common.abs.innercallbacks.IinitListener;
import naf.sdk.common.abs.innercallbacks.IloginStateListener;
import naf.sdk.common.abs.innercallbacks.IpayListener;
import naf.sdk.common.abs.innercallbacks.IverifyListener;
import naf.sdk.common.abs.innercallbacks.RealNameCallback;
import naf.sdk.common.abs.net.NetSubscribe;
import naf.sdk.common.abs.net.NetType;
import naf.sdk.common.bean.BaseOrderId;
import naf.sdk.common.bean.CheckRealNameInfo;
import naf.sdk.common.bean.IOrder;
import naf.sdk.common.bean.IResponse;
import naf.sdk.common.bean.PageConfig;
import naf.sdk.common.bean.ServerLoginResult;
import naf.sdk.common.update.DownLoadService;
import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.common.utils.misc.GsonUtil;
import naf.sdk.shell.callback.ActivityCallback;
import naf.sdk.shell.callback.INafsdkListener;
import naf.sdk.shell.module.ICommonInterface;
import naf.sdk.shell.proxy.NafCommonSdk;
import naf.sdk.shell.proxy.NafPayParams;
import naf.sdk.shell.proxy.NafUserExtraData;

import org.json.JSONObject;

/**
 * 渠道的模板,各个渠道需要实现的方法和抽象方法
 */
public abstract class AbsChannelSdk implements ICommonInterface, ActivityCallback {
    /**
     * Log tag for the FLogger calls in this class; logd uses the channel name as its tag instead.
     */
    public static String TAG = "f_sdk";
    /**
     * Message codes for handler. login posts TYPE_ASK_LOGIN, connectServer posts
     * TYPE_UPDATE_TF_DATA and notifyLoginSuc posts TYPE_CHECK_PACKAGE and TYPE_AFTER_LOGIN, so the
     * values must stay distinct for removeMessages to clear only the intended one.
     */
    static final int TYPE_CHECK_PACKAGE = 103;
    private static final int TYPE_SHOW_UPDATE_DIALOG = 102;
    static final int TYPE_SHOW_INIT_DIALOG = 101;
    static final int TYPE_SHOW_DOWNTIME_DIALOG = 100;
    static final int TYPE_AFTER_LOGIN = 104;
    static final int TYPE_PAY_CHANNEL = 300;
    static final int TYPE_CHA_PAY = 200;
    static final int TYPE_ASK_LOGIN = 106;
    static final int TYPE_UPDATE_TF_DATA = 107;
    static boolean hasInitAgain;
    Activity activity;
    private UpdateApkManager updateManager;
    /**
     * Game order id kept for a recharge broadcast; SdkReceiver reports one failure for it and then
     * clears it.
     */
    String cacheCpOrderId;
    /**
     * Login result kept for replay: first counts how many times login has replayed it, second is
     * the JSON; notifyLoginSuc resets it to (0, json).
     */
    Pair<Integer, String> cacheLoginDatas;
    /**
     * Forbids polling started after each new login; onDestroy drops it along with the Timer it
     * runs on.
     */
    PollingTimer forbidsCheck;
    public INafsdkListener globalListener;
    Map<String, String> initOtherParam;
    private String moduleName;
    /**
     * Set by notifyLoginSuc and handed back by login to a caller who is already logged in.
     */
    private String resultJson;
    private SdkReceiver sdkReceiver;
    String user_id;
    /**
     * While true, login and pay return without acting.
     */
    boolean isUpdateApk = false;
    /**
     * Read by goChannelInit to choose between calling initChannel at once and loading the config
     * first.
     */
    boolean getUrlSuccess = false;
    /**
     * While true, login asks the server again instead of logging in.
     */
    boolean isBan = false;
    private boolean isNetworkAvailable = true;
    /**
     * Counts initModule calls. Past 3 with no network, init stops and waits for _onNetworkStatus;
     * past 10, init stops whatever the network state.
     */
    int initTryTimes = 0;
    boolean hasInitSuccess = false;
    /**
     * Counts login calls made before init succeeded; reset to 0 once a login passes the init
     * check.
     */
    private int loginTryTimesWithoutInitSuccess = 0;
    /**
     * One Timer per instance, shared with the forbids checker through getTimer. onDestroy cancels
     * it, and getTimer makes a new one when next asked.
     */
    private Timer mTimer = new Timer();
    /**
     * The init and login state listeners are built with this instance, so their results can reach
     * the flags above.
     */
    IinitListener listener = new ChannelInitListener(this);
    /**
     * Bound to the main looper, so messages posted from network threads are handled on the UI
     * thread.
     */
    Handler handler = new ChannelMessageHandler(this, Looper.getMainLooper());
    boolean hasLogin = false;
    private IloginStateListener iloginStateListener = new ChannelLoginStateListener(this);
    /**
     * While true, login shows a toast and stops.
     */
    boolean hasLimit = false;
    PackageInfoChecker.RestrictListener subControllerlistener = new SubControllerListener(this);
    /**
     * The settings request starts as soon as the instance is built; goChannelInit sets this to
     * null once the URL is known and initChannel has run.
     */
    Future<PageConfig> defaultGetUrlFuture = NafApi.requestSettingsAsync();

    @Override
    public void setModuleName(String name) {
        moduleName = name;
    }

    @Override
    public void initModule(Activity activity, INafsdkListener platformListener) {
        FLogger.d(TAG, "开始初始化sdk");
        this.globalListener = platformListener;
        this.activity = activity;
        // The subclass hook runs on every call, retries included, before any guard below.
        onCreate(activity);
        // The count grows before the guards. With no network, the 4th call shows the first toast
        // and returns; from the 11th call on, the second toast is shown even with a network.
        initTryTimes++;
        isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity);
        if (!isNetworkAvailable && initTryTimes > 3 && !hasInitSuccess) {
            Toast.makeText(activity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (initTryTimes > 10) {
            Toast.makeText(activity, "请关闭游戏，检查网络后打开重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // 注册广播
        if (sdkReceiver == null) {
            // Registered once, on the application context; onDestroy unregisters it and sets it
            // back to null, so a later initModule registers it again.
            sdkReceiver = new SdkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.game.sdk.init");
            filter.addAction("cn.game.sdk.exit");
            filter.addAction("cn.game.sdk.recharge");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // API 级别 34，即 Android 14
                    activity.getApplicationContext().registerReceiver(sdkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.getApplicationContext().registerReceiver(sdkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }
            } else {
                activity.getApplicationContext().registerReceiver(sdkReceiver, filter);
            }
        }
        NetworkMonitor.getInstance().init(activity.getApplication());
        // register(this) pairs with the unregister at the start of onDestroy.
        NetworkMonitor.getInstance().register(this);
        StatisticsManager.getInstance().recordChannel(getChannelName(), this.getChannelVersion());
        // The policy request is sent only when a policy preference exists, and it does not wait
        // for or block the channel init that follows.
        setInitPolicy();
        goChannelInit();
    }

    /**
     * Posts to the api_url query built on the common host. Both the empty failure lambda and the
     * catch drop errors, so a failure here never stops init.
     */
    private void setInitPolicy() {
        if (SharedPrefsUtil.contains(activity.getApplicationContext(), "policy")) {
            try {
                String host = CommonParams.getInstance().getUrl();
                String path = UrlConfig.getInstance().buildQueryUrl(host, "api_url", "get_before");
                String toNet = getChannelName();
                String toVersion = getChannelVersion();
                ApiClient.postAsync(toNet, toVersion, path, null, new AgreementUrlCallback(this), e -> {

                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Called from initModule, from login retries and from network recovery, so it may run many
     * times. Without the URL config, it runs ConfigLoadTask on the network executor instead of
     * calling initChannel.
     */
    final void goChannelInit() {
        if (getUrlSuccess) {
            initChannel(activity, listener);
            defaultGetUrlFuture = null;
        } else {
            AppExecutors.getInstance().getNetworkExecutor().execute(new ConfigLoadTask(this));

        }

    }

    @NetSubscribe(netType = NetType.AUTO)
    public void _onNetworkStatus(NetType netType) {
        // WIFI has no break and falls into MOBILE, so both mark the network up. Init is retried
        // only in the case where initModule gave up: more than 3 tries with no success.
        switch (netType) {
            case WIFI:

            case MOBILE:
                isNetworkAvailable = true;
                if (initTryTimes > 3 && !hasInitSuccess) {
                    goChannelInit();
                }
                break;
            case NONE:
                isNetworkAvailable = false;
                break;
            default:
                break;
        }
    }

    /* The following is the common part that FSdk calls the third channel SDK */
    protected void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Teardown undoes initModule: the network monitor, then the receiver, then the update
        // checker, then the timer and the forbids check on it. Stopping the download service may
        // fail and is only logged.
        NetworkMonitor.getInstance().unregister(this);
        if (sdkReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(sdkReceiver);
            sdkReceiver = null;
        }
        if (updateManager != null) {
            updateManager.dismissDialog();
            updateManager = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        forbidsCheck = null;

        FLogger.d(TAG, "onDestroy=======");
        try {
            activity.stopService(new Intent(activity, DownLoadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onCreate(Application application);

    /**
     * Reached from channelInitSuccess and also from login while isBan is set. TYPE_UPDATE_TF_DATA
     * fires 2 seconds later whatever the server answers; the server reply goes to
     * ApiNoticeCallback.
     */
    final void connectServer() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(TYPE_UPDATE_TF_DATA, 2000);
        }
        NafApi.initSdk(activity, new ApiNoticeCallback(this));
    }

    /**
     * Starts the APK update check and keeps the manager so onDestroy can dismiss its dialog.
     */
    final void notifyInitSuc() {
        FLogger.i(TAG, "回调cp  sdk初始化成功");
        updateManager = new UpdateApkManager(this.getChannelName(), this.getChannelVersion(), new ApkUpdateListener(this));
        updateManager.requestUpdate();
    }

    /**
     * The guards run in a fixed order: init, ban, limit, forced update, then an existing login.
     * The channel login runs only when none of them applies.
     */
    @Override
    public void login(Activity activity) {
        PhoneInfo.canReadAndroidId = true;
        // Example: the 1st to 4th calls before init succeeds each retry init and schedule
        // TYPE_ASK_LOGIN in 3 seconds; the 5th and later calls only show a toast.
        if (!hasInitSuccess) {
            loginTryTimesWithoutInitSuccess++;
            if (loginTryTimesWithoutInitSuccess < 5) {
                goChannelInit();
                // Removing first keeps a single pending TYPE_ASK_LOGIN when login is called
                // repeatedly.
                handler.removeMessages(TYPE_ASK_LOGIN);
                handler.sendEmptyMessageDelayed(TYPE_ASK_LOGIN, 3000);

            } else {
                UIUtil.toastShortOnMain(activity, "未初始化成功,请检查网络重启!");
            }
            return;
        }
        loginTryTimesWithoutInitSuccess = 0;
        if (isBan) {
            FLogger.i(TAG, "拦截登录请求,重新请求服务器查看是否拦截");
            // Asks the server whether the ban still holds; login itself is not retried here.
            connectServer();
            return;
        }
        if (hasLimit) {
            UIUtil.toastShortOnMain(activity, "无法执行登录操作");
            return;
        }
        if (isUpdateApk) {
            FLogger.d(TAG, "在执行强更操作!");
            return;
        }
        if (hasLogin) {

            Pair<Integer, String> pair = this.cacheLoginDatas;
            // For game 193 the cached result is replayed up to five times. After notifyLoginSuc
            // sets (0, json), the calls that find counts 0 to 4 each add one and post
            // LoginSuccessTask, and the call that finds 5 logs out instead.
            if ("193".equals(CommonParams.getInstance().getGameId()) && pair != null) {

                if (pair.first < 5) {
                    cacheLoginDatas = new Pair<>(cacheLoginDatas.first + 1, cacheLoginDatas.second);
                    activity.runOnUiThread(new LoginSuccessTask(this));
                } else {
                    logout(activity, false);
                }
                return;
            }
            // Other games get the stored result at once, without a new channel login.
            if (!TextUtils.isEmpty(resultJson)) {
                globalListener.onLoginSuc(resultJson);
                return;
            }
        }

        //渠道执行自己的登陆操作
        loginChannel(activity, iloginStateListener);
    }

    /**
     * 如果该登陆方式有自己的登陆参数,请复写该方法,传入参数
     *
     * @param params 需要传入的参数
     */
    protected void getLoginParams(HashMap<String, String> params, BaseListener listener) {
        NafApi.requestChannelLogin(params, listener);
    }

    /*
     * 走服务器验证登录
     */
    final void loginVerify(Map<String, String> loginData, IverifyListener iverifyListener) {
        // The server reply goes to LoginVerifyResultCallback, which is given both this instance
        // and the channel's verify listener.
        NafApi.requestServerLogin(loginData, new LoginVerifyResultCallback(this, iverifyListener));
    }

    public String getUser_id() {
        return user_id;
    }


    final void notifyLoginSuc(ServerLoginResult bean, IverifyListener iverifyListener) {
        String newUserId = bean.getUser_id();
        String curUserId = this.user_id;

        // Acts only when the server's user id differs from the stored one, so a repeat
        // verification for the same user changes nothing and queues no messages.
        if (!newUserId.equals(curUserId)) {
            this.user_id = newUserId;
            this.hasLogin = true;
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("userId", user_id);
            resultMap.put("new_sign", bean.getNew_sign());
            int f_channel_id = bean.getF_channel_id();

            // A channel id of -1 from the server means the id known to NafCommonSdk is used.
            resultMap.put("channelId", String.valueOf((f_channel_id == -1) ? NafCommonSdk.getInstance().getChannelId() : f_channel_id));

            String f_channel = bean.getF_channel();

            if (TextUtils.isEmpty(f_channel)) {
                f_channel = NafCommonSdk.getInstance().getChannelName();
            }
            String version = getChannelVersion();
            // When the server names a different channel, this channel's version does not apply, so
            // 1.0 is sent instead.
            if (!f_channel.equals(getChannelName())) {
                version = "1.0";
            }

            resultMap.put("channelName", f_channel);
            resultMap.put("channelVersion", version);
            // Game 211 reports its pf game id as the package id; every other game reports the
            // common package id.
            if ("211".equals(CommonParams.getInstance().getGameId())) {
                resultMap.put("packageId", CommonParams.getInstance().getPfGameId());
            } else {
                resultMap.put("packageId", CommonParams.getInstance().getPackageId());
            }
            resultMap.put("timestamp", bean.getTimestamp());
            resultMap.put("guid", bean.getGuid());
            resultMap.put("cp_ext", bean.getCp_ext());
            // A missing age, adult status or visitor flag is sent as 0.
            resultMap.put("age", bean.getAge() == null ? "0" : bean.getAge());
            resultMap.put("realNameStatus", bean.getAdultStatus() == null ? "0" : bean.getAdultStatus());
            resultMap.put("isVisitors", bean.getIsVisitors() == null ? "0" : bean.getIsVisitors());

            // 服务器验证成功后，合并渠道返回的额外数据
            if (iverifyListener != null) {
                Map<String, String> extraData = iverifyListener.onVerifySuccess(bean);
                if (extraData != null) {
                    // putAll runs last, so any key returned by the channel replaces the server
                    // value set above.
                    resultMap.putAll(extraData);
                }
            }

            //组装数据给cp方
            resultJson = GsonUtil.GsonToString(resultMap);
            FLogger.w(TAG, "回调cp 登录验证成功:" + resultJson);

            // Created once and reused on later logins; it runs on the shared Timer from getTimer.
            if (forbidsCheck == null) {
                forbidsCheck = new PollingTimer(getChannelName(), user_id, getChannelVersion(), getTimer(), this);
            }
            forbidsCheck.start();
            // Resets the replay count that login uses for game 193.
            this.cacheLoginDatas = new Pair<>(0, this.resultJson);

            UIUtil.runUI(activity, new LoginSuccessRunnable(this));
            // TYPE_AFTER_LOGIN arrives after 1 second, before TYPE_CHECK_PACKAGE at 2 seconds.
            handler.sendEmptyMessageDelayed(TYPE_CHECK_PACKAGE, 2000);
            handler.sendEmptyMessageDelayed(TYPE_AFTER_LOGIN, 1000);

        } else {
            FLogger.d(TAG, "cur_userid is equals userid");
        }
    }

    @Override
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo checkRealNameInfo) {
    }

    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback callback) {
    }

    @Override
    public void showFloatView(Activity activity) {
    }

    @Override
    public void hideFloatView(Activity activity) {
    }

    @Override
    public void uploadAccountTimes(Activity activity, long time) {
    }

    @Override
    public void logout(final Activity activity, boolean isLoginMenu) {
        // Without a successful login this only logs; hasLogin is not cleared here.
        if (hasLogin) {
            FLogger.i(TAG, "开始渠道sdk登出...");
            logoutChannel(activity, isLoginMenu);

        } else {
            FLogger.e(TAG, "还未登录!");
        }
    }

    /**
     * Type 1 needs a server id and name. Type 9 with a spare map skips every check, and its
     * tutorial_finish event goes only to the monitor. Every other type needs server and role.
     * Types 2, 3 and 4 are also sent to the server on the network executor, and then valid data
     * reaches the channel and the monitor.
     */
    @Override
    public void submitData(final Activity activity, final NafUserExtraData extraData) {
        if (!hasInitSuccess) {
            FLogger.e(TAG, "has not init ");
            return;
        }
        int datatype = extraData.getDataType();
        // Types other than 1 to 5 and 9 get no named log line but still go through the checks
        // below.
        if (datatype == 1) {
            FLogger.d("角色类型：选择服务器");
        } else if (datatype == 2) {
            FLogger.d("角色类型：创建角色");
        } else if (datatype == 3) {
            FLogger.d("角色类型：进入游戏");
        } else if (datatype == 4) {
            FLogger.d("角色类型：升级");
        } else if (datatype == 5) {
            FLogger.d("角色类型：离开游戏");
        } else if (datatype == 9) {
            FLogger.d("角色类型：事件上报");
        }

        FLogger.d("上报角色数据：" + extraData);

        //检测类型
        int type = extraData.getDataType();
        String serviceId = extraData.getServerId();
        String serverName = extraData.getServerName();
        String roleId = extraData.getRoleId();
        extraData.getRoleName();

        if (type == 1) {
            //区服id或名字不能为空
            if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(serverName)) {
                Log.e(TAG, "server info is empty");
                return;
            }
        } else {
            // A type 9 event with no spare map falls to the next branch and, like other types,
            // needs server and role.
            if (type == 9 && extraData.getSpare() != null) {
                Map<String, String> other = extraData.getSpare();
                if ("tutorial_finish".equals(other.get("key"))) {
                    MonitorManage.getInstance().collectLeval(activity, 9, "", "", "",
                            "", 0, 0L);
                    return;
                }
            } else if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(serverName) || TextUtils.isEmpty(roleId)) {
                //区服和角色信息不能为空
                Log.e(TAG, "role info is empty");
                return;
            }
        }

        // The upload runs on the network executor, so the channel and monitor calls below do not
        // wait for it.
        if (type == 4 || type == 2 || type == 3) {
            AppExecutors.getInstance().getNetworkExecutor().execute(
                    new UserExtraDataRunnable(this, extraData, type)

            );
        }

        //调用渠道的submitdetail接口
        submitChannelData(activity, extraData);
        //上报监控数据
        MonitorManage.getInstance().collectLeval(activity, type, extraData.getRoleId(), extraData.getRoleName(),
                extraData.getServerId(),
                extraData.getServerName(), extraData.getRoleLevel(), extraData.getRoleCreateTime());
    }

    @Override
    public final void pay(final Activity activity, NafPayParams params) {

        // The guards follow login's order: init, then login, then forced update, which returns
        // with no message. The server order is created with the channel's extra fields and order
        // class, and PayOrderCallback gets the params and activity.
        if (!hasInitSuccess) {
            UIUtil.toastShortOnMain(activity, "未初始化成功，停止支付!");
            return;
        }
        if (!hasLogin) {//先检测登录过没
            UIUtil.toastShortOnMain(activity, "登录状态已经丢失，请重启游戏再试！！");
            return;
        }

        if (isUpdateApk) {
            return;
        }

        NafApi.createOrder(params, getUser_id(), getChannelOrderSpecialParam(params), getOrderClass(), new PayOrderCallback(this, params, activity));
    }

    /**
     * Builds the text handed to the game with a pay result; for example, orderId A1 and message x
     * give {"orderId":"A1","ext":"x"}. A failed put is logged and the object is still returned.
     */
    final String getRmsg(String message, String orderId) {
        JSONObject rmsg = new JSONObject();
        try {
            rmsg.put("orderId", orderId);
            rmsg.put("ext", message);
        } catch (Exception e) {
            FLogger.a(TAG, e);
        }
        return rmsg.toString();
    }

    /**
     * The order type passed to createOrder in pay; a subclass can return its own IOrder type.
     */
    protected Class<? extends IOrder> getOrderClass() {
        return BaseOrderId.class;
    }

    @Override
    public void exit(Activity activity) {
        // The short-circuit || means exitChannel is never called before init succeeds. After init,
        // a false return from the channel brings up the common confirm dialog with the same
        // listener.
        ExitDialogListener listener = new ExitDialogListener(this, activity);
        if (!hasInitSuccess || !exitChannel(activity, listener)) {
            FLogger.d(TAG, "exitNormal");
            NoticeDialog dialog = new NoticeDialog(activity, ResourceUtil.getInstance().getString("f_language_string_confirm_exit")
                    , ResourceUtil.getInstance().getString("f_language_string_keep_gaming")
                    , ResourceUtil.getInstance().getString("f_language_string_exit_game"), listener);
            dialog.show(3);
        }
    }



    @Override
    public String getGamePackageId() {
        return CommonParams.getInstance().getPackageId();
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    @Override
    public void optcApi(String type, String jsonParams) {
        // The default only logs and toasts the type; the toast is skipped until initModule has
        // stored an activity.
        FLogger.i("成功调用optcApi接口type" + type + " params:" + jsonParams);
        if (activity != null) {
            Toast.makeText(activity, "成功调用optcApi接口type:" + type, Toast.LENGTH_SHORT).show();
        }
    }

    /*   ↓渠道接入需要实现的方法  ↓*/

    protected void onSetUrl(String url) {
    }

    /**
     * 进行SDK的初始化操作
     *
     * @param activity     Activity对象
     * @param initListener 初始化数结果资料回调
     */
    protected abstract void initChannel(Activity activity, IinitListener initListener);


    /**
     * 登录时渠道操作
     */
    protected abstract void loginChannel(Activity activity, IloginStateListener loginNotifier);

    /**
     * 定制渠道登出人物操作
     *
     * @param activity
     * @param istLoginMenu
     */
    protected abstract void logoutChannel(Activity activity, boolean istLoginMenu);

    /**
     * 支付时渠道SDK的操作
     *
     * @param activity 当前Activity
     * @param params    支付参数
     * @param listener 支付结果回调
     */
    protected abstract void payChannel(Activity activity, NafPayParams params, IpayListener listener);

    /**
     * 定制渠道的onSubmitDetail操作
     *
     * @param activity     Activity的引用
     * @param extraData 要提交的数据
     */
    protected abstract void submitChannelData(Activity activity, NafUserExtraData extraData);

    /**
     * 退出时兼容cp方的回调和不兼容的两种情况
     *
     * @param activity
     * @param dialogListener
     * @return
     */
    protected abstract boolean exitChannel(Activity activity, IDialogListener dialogListener);


    /**
     * 如果定制order 的时候需要其它字段，那么就定制下面的方法，默认没有
     *
     * @param params
     * @return
     */
    protected Map<String, String> getChannelOrderSpecialParam(NafPayParams params) {
        // null means the order carries no extra channel fields.
        return null;
    }

    /**
     * 提供一个给外界请求服务器的url
     *
     * @return
     */
    protected final String getBaseUrl() {
        return UrlConfig.getInstance().getUrlBuffer(3).toString();
    }

    /**
     * 从服务器检测有无推送数据
     */
    public void checkPush(BaseListener listener) {
        // user_id stays null until the first notifyLoginSuc.
        NafApi.requestPushOrder(listener, user_id);
    }

    /**
     * @param orderId          订单id
     * @param channelOrderData 渠道订单数据
     * @param listener         支付成功后，把渠道支付成功的订单回调给服务器，服务器验证后给客户端成功的接口
     */
    protected void checkAndCollectPay(String orderId, String channelOrderData, BaseListener listener) {

        NafApi.checkOrder(orderId, channelOrderData, listener);
    }

    /**
     * 查询订单状态
     */
    protected void checkOrderStatus(String orderId, BaseListener listener) {
        NafApi.queryChannelOrder(orderId, listener);
    }

    protected String post(String url, Map<String, String> params) {
        // Copies params into a new HashMap for the request, so a null map throws in that copy
        // constructor; the request's String result is returned directly.
        return HttpManager.getInstance().request(HttpManager.HttpMethod.POST, url, new HashMap<String, String>(params));
    }

    public static <T extends IResponse> T postNafCommonApi(String requestPost, Map<String, String> internalParams, Class<T> resultClass) {
        // A static wrapper, so channel code can use it without an instance; the reply is parsed
        // into resultClass.
        return NafApi.requestSync(requestPost, internalParams, resultClass);
    }

    /**
     * 上报监控日志
     */
    protected static void uploadMonitorLog(Map<String, String> monitorParams) {
        NafApi.uploadMonitorLog(monitorParams);
    }

    /**
     * 初始化失败给cp方的回调
     *
     * @param msg 失败信息
     */
    protected final void channelInitFail(String msg) {
        // An empty message becomes 无信息, so the game never receives an empty string.
        if (TextUtils.isEmpty(msg)) {
            msg = "无信息";
        }

        // On the main thread the global listener is called directly and skipped if null; on any
        // other thread InitFailedRunnable is posted to the UI through the stored activity.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (globalListener != null) {
                globalListener.initFailed(msg);
            }
        } else {
            UIUtil.runUI(activity, new InitFailedRunnable(this, msg));
        }
    }

    /**
     * 渠道初始化成功给cp方的回调
     */
    protected final void channelInitSuccess(Map<String, String> initVal) {
        // initVal is not read; success leads straight to the server handshake.
        connectServer();

    }

    /**
     * 渠道登录
     *
     * @param loginVal
     */
    protected final void channelLoginSuccess(Map<String, String> loginVal) {
        // Only logs; loginVal is not used here.
        FLogger.i(TAG, "渠道登录成功,开始验证...");
    }

    /**
     * 渠道登录失败的回调
     */
    protected final void channelLoginFail() {
    }

    protected final void channelPaySuccess() {
    }

    protected final void channelPayFail() {
    }

    //触发外放的支付回调 cp 进行内部处理
    class PayCallback implements IpayListener {
        /**
         * Lets the task classes reach the outer instance through this callback.
         */
        final AbsChannelSdk sdk = AbsChannelSdk.this;

        @Override
        public void onPaySuc(final String orderId) {
            FLogger.w(TAG, "回调cp 支付成功:" + orderId);
            // Both results are posted to the UI thread through the stored activity before the game
            // is told.
            UIUtil.runUI(activity, new PaySuccessTask(this, orderId));
        }

        @Override
        public void onPayFail(final String orderId) {
            FLogger.w(TAG, "回调cp 支付失败:" + orderId);
            UIUtil.runUI(activity, new PayFailTask(this, orderId));
        }
    }

    /**
     * 打印Object 对象
     *
     * @param obj
     */
    protected final void logd(Object obj) {
        // A null object is logged as the text null object under the channel-name tag.
        if (null == obj) {
            Log.d(getChannelName(), "null object");
            return;
        }
        Log.d(getChannelName(), obj.toString());
    }

    /**
     * 获取一个Timer对象
     */
    protected Timer getTimer() {
        // Recreates the Timer after onDestroy has cancelled it, since a cancelled java.util.Timer
        // accepts no new tasks.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        return mTimer;
    }

    /**
     * Handles the three actions registered in initModule. The init action calls initChannel
     * directly, skipping the URL check in goChannelInit.
     */
    private class SdkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "cn.game.sdk.init")) {
                initChannel(activity, listener);
            } else if (Objects.equals(intent.getAction(), "cn.game.sdk.exit")) {
                exit(activity);
            } else if (Objects.equals(intent.getAction(), "cn.game.sdk.recharge")) {
                String action = intent.getStringExtra("action");
                if ("result".equals(action)) {
                    // A missing status reads as 0, the failing case here. The cached order id is
                    // cleared after one report, so a second broadcast reports nothing.
                    int status = intent.getIntExtra("status", 0);
                    String result = intent.getStringExtra("message");
                    if (status == 0 && cacheCpOrderId != null) {
                        globalListener.onPayFail(getRmsg(result, cacheCpOrderId));
                        cacheCpOrderId = null;
                    }
                }
            }
        }
    }

    /**
     * Runnable base: any Exception from execute is printed rather than thrown, and onFinally runs
     * after both success and failure.
     */
    abstract class SafeTask implements Runnable {
        @Override
        public void run() {
            try {
                execute();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                onFinally();
            }
        }

        abstract void onFinally();

        abstract void execute();
    }

}
