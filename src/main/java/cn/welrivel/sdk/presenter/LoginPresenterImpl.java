/*
 * Drives both login pages. It validates input, sends the SMS-code or login POST through
 * HttpManager, and gets results through listener objects that call back into handleCodeResponse
 * and handleLoginResponse. Each constructor sets exactly one of the two view fields, and every
 * view call branches on whether accountView is null. start must run before any request because it
 * sets the context passed to ApiService. The signCode and timeout from a code reply are kept in
 * fields and sent later with a phone login.
 */
package cn.welrivel.sdk.presenter;

import android.content.Context;
import android.util.Pair;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.presenter.contract.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录页与手机登录页共用的 presenter。构造时把自己交给页面，start 取得上下文并通知页面就绪。
 */
public class LoginPresenterImpl extends BasePresenter implements LoginContract.LoginPresenter {
    private LoginContract.LoginView accountView;
    private LoginView phoneView;
    /**
     * Set only in start, so it stays null until then.
     */
    Context context;
    /** 短信验证码应答里的 code_sign 与 timeout，随手机登录请求发出 */
    String signCode;
    String timeout;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        super(view);
        accountView = view;
        // Handing itself to the view lets the page call login and requestCode.
        view.setPresenter(this);
    }

    public LoginPresenterImpl(LoginView view) {
        super(view);
        phoneView = view;
        view.setPresenter(this);
    }

    public void start() {
        context = WelrivelSdk.getInstance().getApplication();
        if (accountView != null) {
            accountView.onViewReady();
        } else {
            phoneView.onReady();
        }
    }

    @Override
    public void requestCode(int type, String phone) {
        // checkPhone yields (valid, message); an invalid number only shows the message and sends
        // nothing.
        Pair<Boolean, String> valid = checkPhone(phone);
        if (!valid.first) {
            showMessage(valid.second);
            return;
        }
        HttpManager.getInstance().request(HttpManager.HttpMethod.POST, ApiService.getInstance(context).smsCodeParams(type, phone),
                null, new LoginCodeListener(this), new LoginErrorListener(this));
    }

    @Override
    public void login(int type, String account, String password) {
        // type 2 为手机号加验证码，其余为账号密码
        Pair<Boolean, String> valid = type == 2 ? checkPhoneAndCode(account, password) : validateAccount(type, account, password);
        if (!valid.first) {
            showMessage(valid.second);
            return;
        }
        // For type 2, signCode and timeout are still null unless a code reply was parsed earlier.
        ApiService api = ApiService.getInstance(context);
        HttpManager.getInstance().request(HttpManager.HttpMethod.POST,
                type == 2 ? api.phoneLoginParams(account, password, signCode, timeout) : api.accountLoginParams(account, password),
                null, new LoginResponseListener(this, type), new LoginErrorListener(this));
    }

    void handleCodeResponse(String response) {
        // parseResponse yields (success, payload): on failure second is the message to show, and
        // on success it is JSON text holding the data.
        Pair<Boolean, String> pair = parseResponse(response);
        if (!pair.first) {
            showMessage(pair.second);
            return;
        }
        try {
            JSONObject data = new JSONObject(pair.second);
            signCode = data.getString("code_sign");
            timeout = data.getString("timeout");
            // The countdown starts only after both keys are read; a missing key throws
            // JSONException, which shows the failure message instead.
            phoneView.startCountdown();
        } catch (JSONException e) {
            showMessage("短信发送失败");
        }
    }

    void handleLoginResponse(int type, String response) {
        Pair<Boolean, String> pair = parseResponse(response);
        if (!pair.first) {
            // 初始化配置带有登录公告时，服务器拒绝登录即显示公告
            if (accountView != null && WelrivelService.loginConfig != null && WelrivelService.loginConfig.getLoginConfig() != null) {
                accountView.showNoticeDialog();
            } else {
                showMessage(pair.second);
            }
            return;
        }
        // Only a successful reply gets here; its payload goes to saveLoginInfo with the login type
        // before requestUserData runs.
        ApiService.getInstance(context).saveLoginInfo(type, pair.second);
        // 账号登录把账号密码存入本地账号列表，验证码登录没有密码可存
        requestUserData(false, type != 2);
    }

    /**
     * Routes to the account view's showError or the phone view's showMessage; the listener classes
     * report through here too.
     */
    void showMessage(String message) {
        if (accountView != null) {
            accountView.showError(message);
        } else {
            phoneView.showMessage(message);
        }
    }
}
