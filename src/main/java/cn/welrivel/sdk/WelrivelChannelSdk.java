/*
 * Adapts the shared channel SDK contract to the WelrivelSdk singleton: init, login, pay, logout,
 * exit and the activity lifecycle are forwarded to it, and results come back through callback
 * objects that keep a reference to this instance. While a user is logged in and the activity is
 * resumed, two fixed-rate timer tasks run, a play-time reporter and a push-check task; onPause
 * stops both and onResume restarts them. Work posted to mHandler runs on the main looper through
 * ChannelMessageCallback, which calls back into pushPay and createDialog. userId, listener and
 * mActivity are shared state: login, init and resume set them, and payment, reporting and dialogs
 * read them.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.collect.monitor.sdk.MonitorManage;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimerTask;

import naf.sdk.common.ReleasePro;
import naf.sdk.common.abs.AbsChannelSdk;
import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.abs.NafApi;
import naf.sdk.common.abs.innercallbacks.IDialogListener;
import naf.sdk.common.abs.innercallbacks.IinitListener;
import naf.sdk.common.abs.innercallbacks.IloginStateListener;
import naf.sdk.common.abs.innercallbacks.IpayListener;
import naf.sdk.common.abs.innercallbacks.RealNameCallback;
import naf.sdk.common.bean.ServerLoginResult;
import naf.sdk.shell.callback.ActivityCallback;
import naf.sdk.shell.callback.IAppication;
import naf.sdk.shell.proxy.NafCommonSdk;
import naf.sdk.shell.proxy.NafPayParams;
import naf.sdk.shell.proxy.NafUserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.bean.AccountInfo;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.bean.ChannelInitParams;
import cn.welrivel.sdk.bean.DialogInfo;
import cn.welrivel.sdk.bean.OrderInfo;
import cn.welrivel.sdk.dialog.MessageDialog;
import cn.welrivel.sdk.util.CryptoUtils;
import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.SignUtils;
import cn.welrivel.sdk.util.SpUtils;
import cn.welrivel.sdk.core.app.AccountHelper;
import cn.welrivel.sdk.cache.UserStoreManager;
import cn.welrivel.sdk.core.ChannelStatistics;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;

public abstract class WelrivelChannelSdk extends AbsChannelSdk implements ActivityCallback, IAppication {
    /**
     * Message what codes for mHandler; ChannelMessageCallback switches on these same constants, so
     * the two must stay in step.
     */
    static final int HANDLER_ACTION_PAY = 1001;
    static final int HANDLER_ACTION_DIALOG = 1002;
    static final int HANDLER_ACTION_ASK_REALNAME = 1003;
    /**
     * 游戏数据上报的时间间隔
     */
    private static final int PLAY_TIME_INTERVAL = 1 * 60 * 1000;
    /**
     * Starts at 0, the constructor may replace it for the "sy" key, and initChannelInfo may
     * replace it again from manifest meta-data.
     */
    private int channelId = 0;
    private String channelName = "daqian";
    /**
     * While null or empty, calculateTime adds no play time and uploadAccountTimes sends nothing;
     * logoutChannel clears it.
     */
    String userId;
    /**
     * Set by initChannel and by every onResume; pay URLs, getLandscape, dialogs and the real-name
     * screen use it.
     */
    Activity mActivity;
    /**
     * 上次累计游戏时间的时间戳
     */
    private long lastAddReportTimestamp = 0;
    /**
     * 游戏时间计时器，表示一次上传周期的开始到结束的游戏时间，单位毫秒
     */
    long playTimestamp = 0;
    /**
     * 是否停止上报游戏时间
     */
    boolean canStopReportPlayTime = false;
    /**
     * Created and registered once on the application context in loginChannel, and unregistered in
     * onDestroy.
     */
    private ChangeUserReceiver changeUserReceiver;

    /**
     * Besides being the scheduled task, a non-null value tells calculateTime that play time is
     * counting.
     */
    private TimerTask reportPlaytimeTask;
    private TimerTask pushCollectRunnable;
    /**
     * When true, onResume shows the float view again for a logged-in user.
     */
    private boolean hasEnterGame;

    /**
     * Cleared after a successful login.
     */
    ServerLoginResult cacheServerLoginResult;

    /**
     * 切换账号广播接收器
     */
    private class ChangeUserReceiver extends BroadcastReceiver {
        /**
         * The filter also carries a pay action, but only the change-user action is handled;
         * without a login listener the broadcast is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "cn.game.change.user")) {
                LogUtil.debug(TAG, "ChangeUserRevicer onReceive");
                if (listener != null) {
                    // Logs out with true, then hides the float view on the last known activity.
                    listener.onLogout(true);
                    WelrivelSdk.getInstance().updateFloatView(mActivity, false, true, false);
                }
            }
        }
    }

    /**
     * Picks the alternate channel id and name when the common SDK key is "sy"; initChannelInfo can
     * still override both from meta-data.
     */
    public WelrivelChannelSdk() {
        if (NafCommonSdk.getKey().equals("sy")) {
            channelId = 1190;
            channelName = "shiyi";
        }
    }


    /** 处理handler回调信息 */
    Handler mHandler = new Handler(Looper.getMainLooper(), new ChannelMessageCallback(this));

    /**
     * 创建一个对话框
     */
    final void createDialog(DialogInfo dialog) {
        // Type 0 shows the play-time info text, any other type shows the content; confirming goes
        // to IdentifyDialogCallback. ChannelMessageCallback calls this on the main thread.
        String showMessage = "";
        if (dialog.getType() == 0) {
            showMessage = dialog.getPlaytimeInfo().getText();
        } else {
            showMessage = dialog.getContent();
        }
        MessageDialog messageDialog = new MessageDialog(mActivity, showMessage,"确定");
        messageDialog.setOnConfirmListener(new IdentifyDialogCallback(this, dialog));
        messageDialog.show();
    }

    /**
     * Each call builds a new task; a cancelled java.util.TimerTask cannot be scheduled again, so
     * the schedulers need a new one every time.
     */
    TimerTask buildCollectTimerTask(){
        return new PushCheckTask(this);
    }
    TimerTask buildReportTimerTask(){
        return(new PlayTimeTask(this));
    }

    /**
     * time is in milliseconds and is sent in seconds, e.g. 2000 becomes 2; nothing is sent without
     * a current activity or a userId.
     */
    void uploadAccountTimes(final long time, final boolean isforce){
        final Activity activity = AccountHelper.getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        WelrivelSdk.getInstance().uploadPlayTime(activity, userId,
                CommonParams.getInstance().getPfGameId(), time / 1000, isforce, new ReportResultCallback(this));
    }


    /**
     * 计算游戏时间
     */
    final void calculateTime() {
        // Without a user no play time accumulates, and the baseline timestamp is left unchanged.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first call only sets the baseline and resets the counter to zero.
        if (lastAddReportTimestamp == 0) {
            lastAddReportTimestamp = now;
            playTimestamp = 0;
        } else {
            //累计游戏时间，计时停止期间（如暂停在后台）的时间不计入
            if (reportPlaytimeTask != null) {
                // Example: baseline 10000 and now 70000 with the task running adds 60000 ms. On
                // resume the task is still null, so the paused gap is skipped, and the baseline
                // still moves to now.
                playTimestamp += now - lastAddReportTimestamp;
            }
            lastAddReportTimestamp = now;
        }
    }

    /**
     * 开启定时收集任务
     */
    private void reportPush(){
        // Cancel any previous task so two push checks never run at the same time.
        if (pushCollectRunnable != null) {
            pushCollectRunnable.cancel();
            pushCollectRunnable = null;
        }
        pushCollectRunnable = buildCollectTimerTask();
        // First run comes one interval (60 s) after scheduling, then every 60 s.
        getTimer().scheduleAtFixedRate(pushCollectRunnable, PLAY_TIME_INTERVAL, PLAY_TIME_INTERVAL);
    }

    private void stopPush(){
        if (pushCollectRunnable != null) {
            pushCollectRunnable.cancel();
            pushCollectRunnable = null;
        }
    }


    protected void reportPlaytime(boolean isforce){
        // While reporting is stopped this does nothing; loginSuc sets the flag back to false
        // before calling here.
        if(canStopReportPlayTime){
            return;
        }
        // Runs before the new task is assigned, so time spent with no task, such as while paused,
        // is not counted.
        calculateTime();
        if (reportPlaytimeTask != null) {
            reportPlaytimeTask.cancel();
            reportPlaytimeTask = null;
        }
        reportPlaytimeTask = buildReportTimerTask();
        // First report after 100 ms, then every 60 s.
        getTimer().scheduleAtFixedRate(reportPlaytimeTask, 100, PLAY_TIME_INTERVAL);
    }

    final void stopReportPlaytime(){
        // Runs while the task is still set, so time up to the pause is counted before the timer
        // stops.
        calculateTime();
        if (reportPlaytimeTask != null) {
            reportPlaytimeTask.cancel();
            reportPlaytimeTask = null;
        }
    }

    /**
     * Records a pre-order with MonitorManage, then schedules the matching pay report 20 s later
     * through mHandler; nothing happens without a current activity.
     */
    final void pushCollect(String msg) {
        final Activity activity = AccountHelper.getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msg);
            String order = object.optString("order_id", "");
            // Only JSONException is caught below; a non-numeric "type" throws
            // NumberFormatException to the caller.
            int type = Integer.parseInt(object.optString("type", "0"));
            // Every type except 12 keeps this default payment label.
            String payment = "weixinpay";
            if (type == 0) {
                payment = "weixinpay";
            } else if (type == 12) {
                payment = "alipay";
            }
            int realPrice = object.optInt("amount", 0);
            String currency = object.optString("currency_type", "CNY");
            String desc = object.optString("product_desc", "");
            String name = object.optString("product_name", "");
            String id = object.optString("product_id", "0");
            int count = object.optInt("product_count", 0);
            Log.d("push collectOrderId",""+ order + "---" + payment + "---" + realPrice);
            MonitorManage.getInstance().collectOrderId(activity,order,payment,currency,realPrice); //预下单
            Message pay = Message.obtain();
            pay.what = HANDLER_ACTION_PAY;
            pay.obj = msg;
            // The raw message string, not the parsed object, is what the delayed PAY message
            // carries.
            mHandler.sendMessageDelayed(pay, 20000L);
        }catch (JSONException e){e.printStackTrace();}
    }
    final void pushPay(String msg){
        // Checked again at delivery time; if no activity is current 20 s after pushCollect, the
        // pay report is dropped.
        final Activity activity = AccountHelper.getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msg);
            String order = object.optString("order_id", "");
            int type = Integer.parseInt(object.optString("type", "0"));
            String payment = "weixinpay";
            if (type == 0) {
                payment = "weixinpay";
            } else if (type == 12) {
                payment = "alipay";
            }
            int realPrice = object.optInt("amount", 0);
            String currency = object.optString("currency_type", "CNY");
            String desc = object.optString("product_desc", "");
            String name = object.optString("product_name", "");
            String id = object.optString("product_id", "0");
            int count = object.optInt("product_count", 0);

            Log.d("push collectPay", order + "---" + payment + "---" + realPrice);
            // The final true argument is passed to collectPay as given; amounts are the integer
            // "amount" field, 0 if absent.
            MonitorManage.getInstance().collectPay(activity, desc, name, id, count, order, payment, currency, realPrice, true);
        }catch (JSONException e){e.printStackTrace();}
    }



    /**
     * 初始化渠道SDK
     */
    @Override
    protected void initChannel(Activity activity, final IinitListener listener) {
        // Channel id and name come from meta-data first, so the values passed to setChannelInfo
        // below are the resolved ones.
        initChannelInfo(activity.getApplication());
        final WelrivelSdk sdk = WelrivelSdk.getInstance();
        // Whether the float view is enabled follows ReleasePro.SHOW_LOG.
        sdk.setFloatViewEnabled(ReleasePro.SHOW_LOG);
        sdk.setChannelInfo(getChannelName(), getChannelId(), getChannelVersion());
        // Must be set before getLandscape below, which reads mActivity rather than its argument.
        mActivity = activity;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // With no display the size stays 0 by 0.
        if(display != null){
            display.getSize(size);
        } else {
            size.x = 0;
            size.y = 0;
        }
        ChannelInitParams params = new ChannelInitParams();
        params.setGameId(CommonParams.getInstance().getGameId());
        params.setPackageId(CommonParams.getInstance().getPackageId());
        params.setPfGameId(CommonParams.getInstance().getPfGameId());
        params.setGameName(CommonParams.getInstance().getGameName());
        params.setTfPlanId(CommonParams.getInstance().getTf_planId());
        params.setLandscape(getLandscape(activity));
        params.setWidth(size.x);
        // Half the screen height is passed, e.g. a 1080-pixel display gives 540.
        params.setHeight(size.y/2);
        sdk.initSdk(activity, params, new InitCallback(this, listener));
        // The global callback is installed right after initSdk is requested.
        sdk.setGlobalCallback(new GlobalResultCallback(this));
    }

    @Override
    protected void onSetUrl(String url) {
        super.onSetUrl(url);
        // Later UrlConfig.buildUrl calls, such as the pay URL prefix, use this parsed
        // configuration.
        UrlConfig.getInstance().parseConfig(url);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        stopPush();
        stopReportPlaytime();
        MonitorManage.getInstance().onPause(activity);
        LogUtil.debug(TAG, "onPause");
        try {
            WelrivelSdk.getInstance().updateFloatView(activity, false, false, false);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Moves to the resumed activity so later dialogs and pay requests use it.
        mActivity = activity;
        if(!TextUtils.isEmpty(userId)){
            // The push check restarts only for a logged-in user; play-time reporting is always
            // attempted and returns early while stopped.
            reportPush();
        }
        reportPlaytime(false);
        WelrivelSdk.getInstance().onResumeActivity(activity);
        MonitorManage.getInstance().onResume(activity);
        try {
            // Logged out hides the ball; logged in and in game shows it; logged in but not yet in
            // game leaves it as it is.
            if(!WelrivelService.isLogin){
                //游戏外,隐藏悬浮球
                WelrivelSdk.getInstance().updateFloatView(activity, false, false, false);
            }else if(hasEnterGame){
                //游戏中，显示悬浮球
                WelrivelSdk.getInstance().updateFloatView(activity, true, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.debug(TAG, "onDestroy");
        try {
            if(changeUserReceiver != null) {
                activity.getApplicationContext().unregisterReceiver(changeUserReceiver);
                changeUserReceiver = null;
            }
            WelrivelSdk.getInstance().closeFloatView(activity);
            //清除本地保存的qianxi_uid
            final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mActivity);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("welrivel_uid", "");
            editor.commit();
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
   }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    /**
     * Set by loginChannel; the change-user receiver, loginSuc and logoutChannel all check it for
     * null.
     */
    IloginStateListener listener;
    @Override
    protected void loginChannel(Activity activity, final IloginStateListener listener) {
        this.listener = listener;
        if (changeUserReceiver == null) {
            changeUserReceiver = new ChangeUserReceiver();
            IntentFilter filter = new IntentFilter("cn.game.change.user");
            filter.addAction("cn.welrivel.sdk.pay.action");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                    activity.getApplicationContext().registerReceiver(changeUserReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }else{
                    activity.getApplicationContext().registerReceiver(changeUserReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }
            }else{
                activity.getApplicationContext().registerReceiver(changeUserReceiver, filter);
            }
        }
        MonitorManage.getInstance().onLaunchApp(activity);
        ApiService.getInstance(activity).sendRequest("", 1);
        // Runs before requestLogin, so a bundled account is already stored when login starts.
        useApkAccount(activity);
        WelrivelSdk.getInstance().requestLogin(activity, new LoginStateCallback(this, listener));
    }

    /**
     * 使用安装包中传入的账号密码
     * @param activity
     */
    private void useApkAccount(Activity activity) {
        // One-time import: the flag is set as soon as both bundled account and password are
        // non-empty, so later launches never import again.
        boolean isGetApkAccount = SpUtils.getBoolean(activity, "is_get_apk_account");
        String account = CommonParams.getInstance().getAccount();
        String password = CommonParams.getInstance().getPassword();
        if (!isGetApkAccount && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            SpUtils.putBoolean(activity, "is_get_apk_account", true);//用完就保存为已使用
            SavedAccount savedAccount = new SavedAccount();
            savedAccount.setAccount(account);
            savedAccount.setPassword(password);
            UserStoreManager.getInstance().saveUser(savedAccount, activity);
            WelrivelService.accountInfo = new AccountInfo();
            WelrivelService.accountInfo.account = account;
            WelrivelService.accountInfo.password = password;
            Log.i(TAG, "useApkAccount: 使用apk的账号密码");
        }
    }

    /**
     * Sends the given parameter map to the server login; the result goes to LoginResultCallback.
     */
    final void loginFromPolymer(final Map<String, String> param){
        NafApi.requestServerLogin(param, new LoginResultCallback(this,param));
    }
    /** 登录成功 */
    final void loginSuc(ServerLoginResult loginResult){
        // Without a listener nothing happens, including starting the timers.
        if(listener == null) {
            return;
        }
        listener.onLoginSuc(loginResult);
        MonitorManage.getInstance().collectLogin("zhanghao", userId);
        // Must be cleared before reportPlaytime, which otherwise returns at once.
        canStopReportPlayTime = false;
        reportPush();
        reportPlaytime(true);
        // Uploads 2000 ms (sent as 2 s) with force set right after login.
        uploadAccountTimes(2000, true);
        // For pfGameId "523", entering the game counts as done at login, so onResume shows the
        // float view.
        if (Objects.equals(CommonParams.getInstance().getPfGameId(), "523")) {
            hasEnterGame = true;
        }
        cacheServerLoginResult = null;
    }

    @Override
    protected void logoutChannel(final Activity activity, final boolean currentUserId) {
        // Hides the float view on the stored activity, not the argument, and resets the in-game
        // flag.
        WelrivelSdk.getInstance().updateFloatView(mActivity, false, true, false);
        hasEnterGame = false;
        // userId is cleared only when a listener exists; once cleared, play time stops
        // accumulating and uploads stop.
        if(listener != null){
            userId  = null;
            listener.onLogout(currentUserId);
        }

    }

    @Override
    public String getChannelVersion() {
        // Passed to WelrivelSdk, the common pay parameters and the channel statistics.
        return "2.3";
    }

    @Override
    protected void submitChannelData(Activity activity, NafUserExtraData userExtraData) {
        WelrivelSdk.getInstance().submitUserData(activity, userExtraData);
        // Data types 2, 3 and 4 all mark the user as in game, while only type 3 shows the float
        // view.
        if(userExtraData.getDataType() == 4 || userExtraData.getDataType() == 3){ //进入游戏
            hasEnterGame = true;
        }else if(userExtraData.getDataType() == 2){
            hasEnterGame = true;
        }
        if(userExtraData.getDataType() == 3){ //进入游戏,显示悬浮球
            WelrivelSdk.getInstance().updateFloatView(activity, true, true, false);
        }
    }

    @Override
    protected void payChannel(Activity activity, NafPayParams nafPayParams, IpayListener ipayListener) {
        // Copies the pay parameters into an OrderInfo; callbackInfo holds the common SDK order id,
        // which the pay URL signs.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setUserId(userId);
        orderInfo.setTotalPrice(nafPayParams.getTotalPrice());
        orderInfo.setCpOrderId(nafPayParams.getOrderId());
        orderInfo.setServerId(""+ nafPayParams.getServerId());
        orderInfo.setServerName(nafPayParams.getServerName());
        orderInfo.setRoleId(nafPayParams.getRoleId());
        orderInfo.setRoleName(nafPayParams.getRoleName());
        orderInfo.setTimestamp(""+System.currentTimeMillis());
        orderInfo.setCallbackInfo(nafPayParams.getNafOrder().getOrder_id());
        orderInfo.setProductId(nafPayParams.getProductId());
        String url = getPayUrl(orderInfo);
        LogUtil.debug(TAG, "url:" + url);
        orderInfo.setPayUrl(url);
        orderInfo.setCheckUrl(UrlConfig.getInstance().buildUrlWithParams(
                3, "order", "check_h5"));
        // Pre-order record with an empty payment label, because the method is not known yet.
        MonitorManage.getInstance().collectOrderId(activity, nafPayParams.getNafOrder().getOrder_id(), "",
                "CNY", nafPayParams.getTotalPrice());

        // The pay request uses mActivity; PayResultCallback keeps the calling activity and
        // parameters for reportPay.
        WelrivelSdk.getInstance().requestPay(mActivity, orderInfo, new PayResultCallback(
                this, ipayListener, activity, nafPayParams));
    }
    /**
     * A zero or missing "amount" returns without reporting; the reported price is read from
     * "money".
     */
    final void reportPay(Activity activity, NafPayParams nafPayParams, String msg){
        String orderId = "";
        int type = 0;
        String payment = "";
        float realPrice = 0;
        String equalDate = "0";
        try {
            // On a parse failure the values already read stay set; e.g. equal_date "1" followed by
            // a bad "type" still reports, with an empty payment and price 0.
            JSONObject json = new JSONObject(msg);
            equalDate = json.optString("equal_date", "0");
            orderId = json.optString("orderId", "");
            type = Integer.parseInt(json.optString("type", "0"));
            if (type == 0) {
                payment = "weixinpay";
            } else if (type == 12) {
                payment = "alipay";
            }
            float currencyAmount = (float)json.optDouble("amount", 0);
            Log.e("Fusion_sdk", "currencyAmount: " + currencyAmount);
            if(currencyAmount==0){
                return;
            }
            realPrice = (float) json.optDouble("money", 0);
            LogUtil.info("Fusion_sdk","" + orderId + "---" + payment + "---" + currencyAmount + "-----money:" + realPrice + "----float" + realPrice);

        }catch (Exception e){
            Log.e("Fusion_sdk","reportPay: "+e.toString());
            e.printStackTrace();
        }
        //采集充值日志
        if("1".equals(equalDate)) {
            MonitorManage.getInstance().collectPay(activity, nafPayParams.getProductDesc(), nafPayParams.getProductName(),
                    nafPayParams.getProductId(), nafPayParams.getBuyNum(), orderId,
                    payment, "CNY",realPrice,true);
        }
    }
    /**
     * Builds the signed order parameters, serializes them with Gson, encrypts the JSON with a key
     * derived from the current second, and returns the pay URL carrying the cipher text and that
     * second.
     */
    private String getPayUrl(OrderInfo orderInfo) {
        Map<String, String> params = ApiClient.buildCommonParams(getChannelName(), getChannelVersion());
        params.put("uid", orderInfo.getUserId());
        params.put("server_id", "" + orderInfo.getServerId());
        params.put("server_name", orderInfo.getServerName());
        params.put("role_id", orderInfo.getRoleId());
        params.put("user_name", orderInfo.getUserName());
        params.put("fee", "" + orderInfo.getFee());
        params.put("callback_info", orderInfo.getCallbackInfo());
        params.put("cpOrderId", orderInfo.getCpOrderId());
        params.put("timestamp", orderInfo.getTimestamp());
        params.put("sdk", "android");
        // The device field copies the deviceId from the common parameters.
        params.put("device", params.get("deviceId"));//设备标识
        params.put("app_name", mActivity.getPackageName());
        // No separator is added, so with base "B" and channel name "N" this gives "BN_notify.php".
        params.put("notify_url", String.format(Locale.CHINA, "%s%s_notify.php", getBaseUrl(), channelName));
        params.put("game_id", CommonParams.getInstance().getPfGameId());
        params.put("app_key", CommonParams.getInstance().getAppKey());
        // The signature covers eight fields concatenated in this fixed order; reordering them or
        // changing any one changes the signature.
        params.put("sign",
                SignUtils.sign(
                        params.get("uid")
                                + params.get("server_id")
                                + params.get("server_name")
                                + params.get("role_id")
                                + params.get("callback_info")
                                + params.get("notify_url")
                                + params.get("timestamp")
                                + params.get("app_key")
                )
        );
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // The same JSON that is encrypted is also stored on the order.
        orderInfo.setParamsJson(json);
        // Seconds, not milliseconds; this same value is appended as ts.
        String ts = System.currentTimeMillis() / 1000 + "";
        String tsSign = SignUtils.sign(ts);
        // After these two lines the signature appears 8 times in a row.
        tsSign = tsSign + tsSign;
        tsSign = tsSign + tsSign + tsSign + tsSign;
        // 从时间戳签名中每隔5个字符取一位，组成16位密钥
        String aesKey = "";
        int len = tsSign.length();
        // Takes indices 0, 5, 10 and so on until 16 characters; e.g. a 32-character signature
        // gives 256 characters, and indices 0 to 75 fill the key, so a 16-character key needs a
        // signature of at least 10 characters.
        for (int i = 0; i <= len - 1; i += 5) {
            if (aesKey.length() < 16) {
                aesKey += tsSign.charAt(i);
            }
        }
        String encryptText = CryptoUtils.encrypt(json, aesKey);
        StringBuffer payUrl = new StringBuffer();
        String prefix = UrlConfig.getInstance().buildUrl(0, "?");
        // Falls back to the default host plus "/v1/pay?" when UrlConfig has no prefix.
        if(TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(UrlConfig.defaultUrl)){
            prefix = UrlConfig.defaultUrl + "/v1/pay?";
        }
        // Result is the prefix, then "&p=" with the cipher text, then "&ts=" with the seconds.
        payUrl.append(prefix)
                .append("&p=" + encryptText)
                .append("&ts=" + ts);

        return payUrl.toString();
    }
    @Override
    protected boolean exitChannel(Activity activity, IDialogListener iDialogListener) {
        // Always reports that the channel handles exit itself, through ExitDialogCallback.
        WelrivelSdk.getInstance().showExitDialog(activity, new ExitDialogCallback(this,activity,iDialogListener));
        return true;
    }

    protected  boolean getLandscape(Context context) {
        // Only the null check uses the argument; the orientation is read from mActivity, so it
        // must already be set.
        if (context == null) {
            return false;
        } else {
            return this.mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public int getChannelId() {
        return channelId;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback cb) {
        super.onGetRealNameInfo(activity, cb);
        if (cb != null) {
            // Reports 1 if real-named, otherwise 0, together with the age from WelrivelSdk.
            cb.onGetRealNameResult(WelrivelSdk.getInstance().isRealNamed() ? 1 : 0, WelrivelSdk.getInstance().getAge());
        }
    }

    @Override
    public void uploadAccountTimes(Activity activity, long timeMillis) {
    }

    @Override
    public void onCreate(Application application) {
        LogUtil.debug(TAG, "application  onCreate");
        initChannelInfo(application);
        WelrivelSdk.getInstance().initApplication(application);
    }

    @Override
    public void onTerminate(Application application) {
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {

    }

    private void initChannelInfo(Application application) {
        // Meta-data keys are built from the key, e.g. key "sy" reads "sy_channel_id" and
        // "sy_channel_name"; missing keys keep the current values.
        String key = NafCommonSdk.getKey();
        PackageManager packageManager = application.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            // 渠道id
            channelId = applicationInfo.metaData.getInt(String.format(Locale.CHINA, "%s_channel_id", key),
                    channelId);
            //渠道名
            channelName = applicationInfo.metaData.getString(String.format(Locale.CHINA, "%s_channel_name", key),
                    channelName);
            // 记录渠道统计
            ChannelStatistics.getInstance().record(channelName, getChannelVersion());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFloatView(Activity activity) {
        // Shows the float view with the last flag set; hideFloatView below passes the same flags
        // except the visibility.
        WelrivelSdk.getInstance().updateFloatView(activity, true, false, true);
    }

    @Override
    public void hideFloatView(Activity activity) {
        WelrivelSdk.getInstance().updateFloatView(activity, false, false, true);
    }
}
