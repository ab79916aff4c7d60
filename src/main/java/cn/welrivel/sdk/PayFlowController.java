/*
 * Routes SDK entry points for init, login, float view, exit, role and report calls into static
 * WelrivelService state and network requests. An order response passes through
 * handleOrderResponse, doPay, checkChargeLimit and routeCharge; each reads one config block of the
 * decrypted response and either stops on a dialog or hands on to the next stage. Dialog buttons
 * are listener objects built with this controller and, where a stage can continue, the pending
 * order data. The real-name, charge-limit, nonage and test-charge dialogs are all held in
 * chargeDialog.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.api.DialogCallbackApi;
import cn.welrivel.sdk.api.GlobalCallbackApi;
import cn.welrivel.sdk.api.InitCallbackApi;
import cn.welrivel.sdk.api.LoginStateCallbackApi;
import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.api.ReportCallbackApi;
import cn.welrivel.sdk.api.SdkApi;
import cn.welrivel.sdk.bean.ChannelInitParams;
import cn.welrivel.sdk.bean.OrderInfo;
import cn.welrivel.sdk.bean.RoleInfo;
import cn.welrivel.sdk.dialog.ChoiceDialog;
import cn.welrivel.sdk.dialog.ConfirmDialog;
import cn.welrivel.sdk.dialog.DialogBuilder;
import cn.welrivel.sdk.dialog.MessageDialog;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.storage.LoginPrefs;
import cn.welrivel.sdk.ui.BindPhoneActivity;
import cn.welrivel.sdk.ui.floatview.FloatViewManager;
import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.SpUtils;

import com.collect.monitor.sdk.MonitorManage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SdkApi on top of the static state in WelrivelService. The charge flow runs in stages:
 * bind-phone gate, real-name gate, charge limit, nonage limit, then a test or real charge.
 * initChannel fills the fields, which the runnables and listeners created here read back.
 */
class PayFlowController implements SdkApi {
    /**
     * Set by initChannel and read later by StartServiceRunnable and by requestCharge, which builds
     * its request from this activity rather than from its own argument.
     */
    Activity activity;
    String gameId;
    String channelCode;
    private String sessionToken;
    String appId;
    /**
     * Only initMonitorSdk reads this, so it is null there unless initChannel ran first.
     */
    private String gameChannel;
    /**
     * The single slot for charge-stage dialogs; the cancel and contact-service listeners dismiss
     * whatever it holds at click time.
     */
    ConfirmDialog chargeDialog = null;

    @Override
    public void initMonitorSdk(Application application) {
        try {
            // Throws ClassNotFoundException when the monitor collection library is absent, and the
            // empty catch below then skips the whole init without logging.
            Class.forName("com.collect.monitor.sdk.BaiduCollect");
            String channelName = naf.sdk.shell.module.ModuleLoader.getInstance().getCommonInterface(application).getChannelName();
            String channelVersion = naf.sdk.shell.module.ModuleLoader.getInstance().getCommonInterface(application).getChannelVersion();
            MonitorManage.getInstance().collectInit(application, channelName, channelVersion, this.gameChannel, fusion.communal.utils.various.QueryUtil.getQueryUrl(application));
            Log.e("f_sdk", "onApplicationCreate: 初始化百度投放平台");
        } catch (Exception exception) {
        }
    }

    @Override
    public void initChannel(Activity activity, ChannelInitParams params, InitCallbackApi callback) {
        this.activity = activity;
        this.appId = params.getAppId();
        this.gameId = params.getGameId();
        this.channelCode = params.getChannelCode();
        this.sessionToken = params.getSessionToken();
        this.gameChannel = params.getGameChannel();
        // Only for game id 200010 while the has_load_my flag is unset: a non-empty value from
        // LoginPrefs.getLsDev is copied into the utma preference, and an empty one leaves it
        // untouched.
        if ("200010".equals(this.gameId) && !SpUtils.getBoolean(activity, "has_load_my")) {
            String ls = LoginPrefs.getLsDev(activity);
            if (!TextUtils.isEmpty(ls)) {
                SpUtils.putString(activity, "utma", ls);
            }
        }
        ApiService.getInstance(activity);
        // Service start and WelrivelService.init are posted to the UI thread, so init finishes after
        // initChannel returns.
        activity.runOnUiThread(new StartServiceRunnable(this, callback));
    }

    @Override
    public void login(Activity activity, LoginStateCallbackApi loginStateAPI) {
        showLoginPage(activity, loginStateAPI);
    }

    private void showLoginPage(Activity activity, LoginStateCallbackApi loginStateAPI) {
        // Attaches the float view and resets the login flag before LoginActivity starts, with the
        // callback already in its static slot when the activity is launched.
        FloatViewManager.getInstance().attach(activity);
        WelrivelService.prepareLogin(activity);
        WelrivelService.isLogin = false;
        WelrivelService.loginCallback = loginStateAPI;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void closeFloatView(Context context) {
        // Tears down the float view, clears the static login state and stops WelrivelService; a
        // failure is only printed, and the steps after it are skipped.
        try {
            FloatViewManager.getInstance().destroy();
            WelrivelService.isLogin = false;
            WelrivelService.currentUser = null;
            context.stopService(new Intent(context, WelrivelService.class));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void createOrder(Activity activity, OrderInfo orderInfo, PayCallbackApi payCallbackAPI) {
        // Stored statically so dialog listeners such as CancelChargeClickListener can report back
        // without a reference to this call.
        WelrivelService.payCallback = payCallbackAPI;
        // The request carries the game order number, money and product name; the response goes to
        // PayOrderCallback and errors to ChargeErrorCallback.
        HttpManager.getInstance().sendRequest(HttpManager.HttpMethod.POST, ApiService.getInstance(activity).buildOrderRequest(orderInfo.getGameOrderNo(), orderInfo.getMoney(), orderInfo.getProductName()), new PayOrderCallback(this, activity, orderInfo, payCallbackAPI), new ChargeErrorCallback(this, payCallbackAPI));
    }

    /**
     * Checks the plain code field of the raw response, then decrypts the whole response and
     * returns charge_limit_cfg.bind_phone_mode. Returns null for a nonzero code, after showing the
     * server msg in a dialog whose confirm goes to DialogResultListener, or for any JSON error
     * such as a missing config object.
     */
    private JSONObject parseBindPhoneMode(Activity activity, String response, PayCallbackApi payCallbackAPI) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code != 0) {
                String msg = jsonObject.getString("msg");
                MessageDialog dialog = new MessageDialog(activity, msg, "确定");
                dialog.setOnConfirmListener(new DialogResultListener(this, payCallbackAPI, msg));
                dialog.show();
                return null;
            }
            String decrypted = ApiService.getInstance(activity).decrypt(response);
            jsonObject = new JSONObject(decrypted);
            JSONObject config = jsonObject.getJSONObject("charge_limit_cfg");
            JSONObject bindPhoneMode = config.getJSONObject("bind_phone_mode");
            return bindPhoneMode;
        } catch (JSONException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * First stage. A null mode block ends the flow with result code 1. Mode 0 goes straight to
     * doPay; a nonzero mode goes to doPay only when type is 0 and shouldSkipBindPrompt agrees.
     * Example: mode 1, type 0 with skip allowed goes to doPay, while mode 1, type 1 always opens
     * the bind page.
     */
    void handleOrderResponse(Activity activity, OrderInfo orderInfo, PayCallbackApi payCallbackAPI, String response) {
        JSONObject bindPhoneMode = this.parseBindPhoneMode(activity, response, payCallbackAPI);
        if (bindPhoneMode == null) {
            LogUtil.error("\u83b7\u53d6bind_phone_mode\u89e3\u6790\u4e3anull");
            payCallbackAPI.onPayResult(1, "\u652f\u4ed8\u5931\u8d25\uff0c\u83b7\u53d6bind_phone_mode\u89e3\u6790\u4e3anull");
            return;
        }
        int mode = bindPhoneMode.optInt("mode", 0);
        if (mode == 0) {
            this.doPay(activity, orderInfo, response, payCallbackAPI);
            return;
        }
        int type = bindPhoneMode.optInt("type", 0);
        boolean skipPrompt = type == 0;
        boolean canSkip = new BindPhoneActivity().shouldSkipBindPrompt(activity);
        if (skipPrompt && canSkip) {
            this.doPay(activity, orderInfo, response, payCallbackAPI);
            return;
        }
        // Pay continues from the bind phone page once it reports back
        WelrivelService.bindPhoneCallback = new BindPhoneResultCallback(this, mode, activity, orderInfo, response, payCallbackAPI);
        new BindPhoneActivity().launch(activity);
    }

    /**
     * Second stage, again on the raw response string: a nonzero code shows the server msg and
     * stops. Otherwise charge_real_name_cfg in the decrypted JSON picks the branch: 1 gives a
     * real-name dialog with only the fill-in button, 2 gives one that can also continue, and any
     * other value or a missing key goes on to checkChargeLimit.
     */
    void doPay(Activity activity, OrderInfo orderInfo, String response, PayCallbackApi payCallbackAPI) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code != 0) {
                String msg = jsonObject.getString("msg");
                MessageDialog dialog = new MessageDialog(activity, msg, "确定");
                dialog.setOnConfirmListener(new DialogResultListener(this, payCallbackAPI, msg));
                dialog.show();
                return;
            }
            String decrypted = ApiService.getInstance(activity).decrypt(response);
            jsonObject = new JSONObject(decrypted);
            int realnameCfg = jsonObject.optInt("charge_real_name_cfg", 0);
            if (realnameCfg == 1) {
                this.showRealNameDialog(activity, 1, null, null);
            } else if (realnameCfg == 2) {
                // The continue listener is built with the decrypted JSON, the order and the pay
                // callback; the other button uses LoginRedirectClickListener.
                this.showRealNameDialog(activity, 2, new PayOptionClickListener(this, activity, jsonObject, orderInfo, payCallbackAPI), new LoginRedirectClickListener(this, activity));
            } else {
                this.checkChargeLimit(activity, jsonObject, orderInfo, payCallbackAPI);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Third stage on the decrypted JSON. A charge_limit_cfg.mode of 1 blocks with a single contact
     * button, 2 offers continue or contact, and any other value goes to routeCharge. Mode is read
     * with getInt, so a missing key throws and the flow stops with only a printed trace.
     */
    void checkChargeLimit(Activity activity, JSONObject response, OrderInfo orderInfo, PayCallbackApi payCallbackAPI) {
        try {
            JSONObject config = response.getJSONObject("charge_limit_cfg");
            int mode = config.getInt("mode");
            if (mode == 1) {
                this.showChargeLimitDialog(activity, 1, null, null);
            } else if (mode == 2) {
                this.showChargeLimitDialog(activity, 2, new ConfirmPayClickListener(this, activity, response, orderInfo, payCallbackAPI), new ContactServiceClickListener(this, activity));
            } else {
                this.routeCharge(activity, response, orderInfo, payCallbackAPI);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Last stage: a charge_nonage_cfg.type of 1 shows the nonage limit dialog. Otherwise an
     * is_test of 1 opens the simulated charge dialog, and anything else starts ChargeActivity with
     * the order. Any exception, such as a missing nonage block, is printed and nothing is shown.
     */
    public void routeCharge(Activity activity, JSONObject response, OrderInfo orderInfo, PayCallbackApi payCallbackAPI) {
        try {
            JSONObject nonageCfg = response.getJSONObject("charge_nonage_cfg");
            int type = nonageCfg.getInt("type");
            if (type == 1) {
                this.showNonageLimit(activity);
            } else if (response.optInt("is_test", 0) == 1) {
                String url = response.optString("url", "");
                // An earlier dialog is closed before the slot is reused; the confirm button is
                // bound to the response url, which is empty when the key is absent.
                if (this.chargeDialog != null) {
                    this.chargeDialog.dismiss();
                }
                this.chargeDialog = new ConfirmDialog(activity);
                this.chargeDialog.setTitleText("模拟充值");
                this.chargeDialog.setMessageText("该充值为模拟充值，不会产生实际支付费用，但虚拟商品可以到账。");
                this.chargeDialog.enableTwoButtons();
                this.chargeDialog.setButtonTexts("取消", "充值成功");
                this.chargeDialog.setButtonListeners(new CancelChargeClickListener(this), new DialogMessageClickListener(this, url));
                this.chargeDialog.show();
            } else {
                ChargeActivity.start(activity, orderInfo);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Replaces any open charge dialog with a one-button notice whose button uses
     * DismissDialogClickListener.
     */
    public void showNonageLimit(Activity activity) {
        if (this.chargeDialog != null) {
            this.chargeDialog.dismiss();
            this.chargeDialog = null;
        }
        this.chargeDialog = new ConfirmDialog(activity);
        this.chargeDialog.setTitleText("未成年限额");
        this.chargeDialog.setMessageText("根据国家政策要求,您的充值已经超过当天最大的金额，您已被限额");
        this.chargeDialog.setSingleButtonText("确定");
        this.chargeDialog.setSingleButtonListener(new DismissDialogClickListener(this));
        this.chargeDialog.show();
    }

    /**
     * Type 1 ignores both listener arguments and binds its only button to
     * ChargeLoginClickListener; type 2 uses them as the first and second buttons; any other type
     * shows nothing.
     */
    public void showRealNameDialog(Activity activity, int type, View.OnClickListener continueListener, View.OnClickListener actionListener) {
        if (type == 1) {
            this.chargeDialog = new ConfirmDialog(activity);
            this.chargeDialog.setTitleText("\u8bf7\u5b8c\u5584\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f");
            this.chargeDialog.setMessageText("\u6839\u636e\u56fd\u5bb6\u653f\u7b56\u8981\u6c42,\u6e38\u620f\u5145\u503c\u65f6\u9700\u4f7f\u7528\u6709\u6548\u8eab\u4efd\u8bc1\u8fdb\u884c\u5b9e\u540d\u5236\u9a8c\u8bc1\uff0c\u8bf7\u8865\u5145\u63d0\u4ea4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002");
            this.chargeDialog.setSingleButtonText("填写我的实名信息");
            this.chargeDialog.setSingleButtonListener(new ChargeLoginClickListener(this, activity));
            this.chargeDialog.show();
            return;
        }
        if (type != 2) return;
        this.chargeDialog = new ConfirmDialog(activity);
        this.chargeDialog.setTitleText("\u8bf7\u5b8c\u5584\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f");
        this.chargeDialog.setMessageText("\u6839\u636e\u56fd\u5bb6\u653f\u7b56\u8981\u6c42\uff0c\u6e38\u620f\u5145\u503c\u65f6\u9700\u4f7f\u7528\u6709\u6548\u8eab\u4efd\u8bc1\u8fdb\u884c\u5b9e\u540d\u5236\u9a8c\u8bc1\uff0c\u8bf7\u8865\u5145\u63d0\u4ea4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002");
        this.chargeDialog.enableTwoButtons();
        this.chargeDialog.setButtonTexts("\u7ee7\u7eed\u5145\u503c", "\u586b\u5199\u4fe1\u606f");
        this.chargeDialog.setButtonListeners(continueListener, actionListener);
        this.chargeDialog.show();
    }

    /**
     * Same layout rules as showRealNameDialog: type 1 has a single button bound to
     * RechargeClickListener, type 2 wires the given listeners as its two buttons, and other types
     * do nothing.
     */
    public void showChargeLimitDialog(Activity activity, int type, View.OnClickListener continueListener, View.OnClickListener actionListener) {
        if (type == 1) {
            this.chargeDialog = new ConfirmDialog(activity);
            this.chargeDialog.setTitleText("\u8d85\u8fc7\u5145\u503c\u9650\u989d");
            this.chargeDialog.setMessageText("\u60a8\u7684\u5145\u503c\u603b\u91d1\u989d\u5df2\u8d85\u8fc7\u8bbe\u7f6e\u7684\u5145\u503c\u9650\u5236\uff0c\u5efa\u8bae\u8054\u7cfb\u5ba2\u670d\u8fdb\u884c\u9650\u989d\u4fee\u6539\u3002");
            this.chargeDialog.setSingleButtonText("前往联系客服");
            this.chargeDialog.setSingleButtonListener(new RechargeClickListener(this, activity));
            this.chargeDialog.show();
            return;
        }
        if (type != 2) return;
        this.chargeDialog = new ConfirmDialog(activity);
        this.chargeDialog.setTitleText("\u8d85\u8fc7\u5145\u503c\u9650\u989d");
        this.chargeDialog.setMessageText("\u60a8\u7684\u5145\u503c\u603b\u91d1\u989d\u5df2\u8d85\u8fc7\u8bbe\u7f6e\u7684\u5145\u503c\u9650\u5236\uff0c\u5efa\u8bae\u8054\u7cfb\u5ba2\u670d\u8fdb\u884c\u9650\u989d\u4fee\u6539\u3002");
        this.chargeDialog.enableTwoButtons();
        this.chargeDialog.setButtonTexts("\u7ee7\u7eed\u5145\u503c", "\u524d\u5f80\u8054\u7cfb\u5ba2\u670d");
        this.chargeDialog.setButtonListeners(continueListener, actionListener);
        this.chargeDialog.show();
    }

    /**
     * Only switches LogUtil debug output on or off; the float view is not touched.
     */
    @Override
    public void setFloatVisible(boolean visible) {
        if (visible) {
            LogUtil.setDebug(true);
        } else {
            LogUtil.setDebug(false);
        }
    }

    /**
     * The isLogin argument alone picks show or hide; show and justPause are passed through to
     * FloatViewManager.
     */
    @Override
    public void updateFloatView(Activity activity, boolean isLogin, boolean show, boolean justPause) {
        if (isLogin) {
            this.showFloatIfPlaying(activity, isLogin, show, justPause);
        } else {
            this.hideFloatView(activity, isLogin, show, justPause);
        }
    }

    private void showFloatIfPlaying(Activity activity, boolean isLogin, boolean show, boolean justPause) {
        // A float status of "0" in the init config suppresses the float, but a null config does
        // not. Showing also needs the static login flag and a current user, so isLogin true from
        // the caller does nothing before login completes.
        if (WelrivelService.initConfig != null && "0".equals(WelrivelService.initConfig.getFloatStatus())) {
            return;
        }
        if (WelrivelService.isLogin && WelrivelService.currentUser != null) {
            FloatViewManager.getInstance().show(activity, show, justPause);
        }
    }

    private void hideFloatView(Activity activity, boolean isLogin, boolean show, boolean justPause) {
        FloatViewManager.getInstance().hide(activity, show, justPause);
    }

    @Override
    public void logoutAndLogin(Activity activity, final LoginStateCallbackApi loginStateAPI) {
        // Hides the float view before clearing the static login state; the type extra of 1 is the
        // only difference from the Intent that showLoginPage sends.
        this.updateFloatView(activity, false, true, false);
        WelrivelService.isLogin = false;
        WelrivelService.currentUser = null;
        WelrivelService.clearLogin(activity);
        WelrivelService.loginCallback = loginStateAPI;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    @Override
    public void showExitDialog(Activity activity, DialogCallbackApi exitCallback) {
        ChoiceDialog dialog = DialogBuilder.showDialog(activity, "\u9000\u51fa\u6e38\u620f\u63d0\u793a", "\u60a8\u786e\u8ba4\u7acb\u5373\u9000\u51fa\u6e38\u620f\u5417\uff1f", "\u7acb\u5373\u9000\u51fa", "\u6682\u4e0d");
        dialog.setSuccessListener(new ExitConfirmCallback(this, activity, exitCallback));
        dialog.setCancelListener(new ExitCancelCallback(this, exitCallback));
    }

    public void onRoleLogin(Activity activity, RoleInfo roleParams) {
        LogUtil.debug("****角色登录统计**");
        LogUtil.debug(String.valueOf(roleParams));
        // A null role leaves the previous roleInfo in place, and role create writes the same slot,
        // so the latest call wins.
        if (roleParams != null) {
            WelrivelService.roleInfo = roleParams;
        }
    }

    public void onRoleCreate(Activity activity, RoleInfo roleParams) {
        LogUtil.debug("****角色创建统计**");
        LogUtil.debug(String.valueOf(roleParams));
        if (roleParams != null) {
            WelrivelService.roleInfo = roleParams;
        }
    }

    @Override
    public void setListener(GlobalCallbackApi listener) {
        // A null listener is ignored, keeping any global callback set earlier.
        if (listener != null) {
            WelrivelService.globalCallback = listener;
        }
    }

    @Override
    public void requestCharge(Activity activity, String uid, String money, String channelOrderNo, final ReportCallbackApi reportCallbackAPI) {
        // The user id comes from WelrivelService.currentUser rather than the uid argument, so a
        // logged-in user is required, and ApiService is looked up with the activity stored by
        // initChannel.
        HttpManager.getInstance().sendRequestWithOptions(HttpManager.HttpMethod.POST, ApiService.getInstance(this.activity).buildChargeRequest(1, WelrivelService.currentUser.userId, money, channelOrderNo, "1"), null, new RealNameQueryCallback(this, reportCallbackAPI), new IgnoreErrorListener(this));
    }

    @Override
    public void uploadPlayTime(Activity activity, String userId, String gameId, long seconds, boolean force, final ReportCallbackApi reportCallbackAPI) {
        // The response and error handlers are each built with reportCallbackAPI.
        HttpManager.getInstance().sendRequest(HttpManager.HttpMethod.POST, ApiService.getInstance(activity).buildPlayTimeRequest(userId, gameId, seconds, force), new PlayTimeCallback(this, reportCallbackAPI), new ErrorFallbackListener(this, reportCallbackAPI));
    }

    @Override
    public void updateFloatParams(Map<String, String> params) {
        FloatViewManager.getInstance().updateParams(params);
    }

    void confirmTestCharge(String successUrl) {
        HttpManager.getInstance().get(successUrl, new SuccessCallback(this), new ErrorResultCallback(this));
    }
}
