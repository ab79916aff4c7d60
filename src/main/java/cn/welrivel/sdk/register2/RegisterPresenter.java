/*
 * Validates registration input and sends the SMS code, phone registration and real-name
 * registration requests through HttpManager. Each request gets one success and one error listener
 * that call back into this presenter. A successful SMS response stores signCode and timeout, which
 * both registration requests send; they stay null unless a code was obtained through this same
 * presenter. Registration responses go through handlePhoneRegisterResult, which saves the login
 * before the follow-up steps. context is null until loadContext runs, and every request passes it
 * to ApiService.
 */
package cn.welrivel.sdk.register2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.presenter.BasePresenter;
import cn.welrivel.sdk.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter implements RegisterContract.RegisterPresenterApi {
    /**
     * Set only by a parsed SMS response and overwritten by each later one.
     */
    protected String signCode;
    protected String timeout;
    RegisterContract.RegisterView view;
    Context context;

    /**
     * @param view View
     */
    public RegisterPresenter(RegisterContract.RegisterView view) {
        super(view);
        this.view = view;
        // Registers itself with the view, so the fragment's presenter field is set as soon as this
        // constructor returns.
        view.setPresenter(this);
    }

    /**
     * 初始化短信验证码signCode和timeout
     *
     * @param response JSON数据
     */
    final void handleSmsResponse(String response) {
        // An empty body with a view present shows a network-error toast and stops.
        if (TextUtils.isEmpty(response) && view != null) {
            view.showToast("\u7f51\u7edc\u5f02\u5e38, \u77ed\u4fe1\u53d1\u9001\u5931\u8d25");
            return;
        }
        // As used below, the second value is the error message on failure and the data payload on
        // success.
        Pair<Boolean, String> pair = parseResponse(response);
        boolean success = pair.first;
        if (!success) {
            view.showToast(pair.second);
            return;
        }
        //请求成功，获取验证码signCode、timeout
        String data = pair.second;
        try {
            JSONObject reader = new JSONObject(data);
            // A missing key throws JSONException, which is printed. The countdown is then never
            // started, and if only timeout is missing, signCode has already been updated.
            signCode = reader.getString("code_sign");
            timeout = reader.getString("timeout");
            view.startCountdown();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns isProtocol and shows a toast when it is false.
     */
    private boolean checkAgreement(boolean isProtocol) {
        if (!isProtocol) {
            view.showToast("\u8bf7\u52fe\u9009<\u7f51\u7edc\u670d\u52a1\u534f\u8bae\u53ca\u9690\u79c1\u653f\u7b56>");
            return false;
        }
        return true;
    }

    @Override
    public void sendSmsCode(int type, String phone) {
        Pair<Boolean, String> mobile = checkPhone(phone);
        if (!mobile.first){
            if (view != null) {
                view.showToast(mobile.second);
            }
            return;
        }
        // A successful response goes to SmsCodeSuccessListener, which stores signCode and
        // timeout.
        HttpManager.getInstance().request(HttpManager.HttpMethod.POST, ApiService.getInstance(context).smsCodeParams(type, phone),
                null, new SmsCodeSuccessListener(this), new SmsCodeErrorListener(this));
    }

    @Override
    public void registerPhone(int type, String phone, String code, boolean isProtocol) {
        Pair<Boolean, String> account = checkPhoneAndCode(phone, code);
        if (!account.first){
            if (view != null) {
                view.showToast(account.second);
            }
            return;
        }
        // The agreement is checked after phone and code, so invalid input is reported first.
        if (checkAgreement(isProtocol)) {
            HttpManager.getInstance().request(HttpManager.HttpMethod.POST, ApiService.getInstance(context)
                            .phoneRegisterParams(phone, code, signCode, timeout), null,
                    new PhoneRegisterSuccessListener(this, type), new PhoneRegisterErrorListener(this));
        }
    }

    @Override
    public void registerRealName(int type, String phone, String code, String realName,
                                 String idNumber, boolean isProtocol) {
        Pair<Boolean, String> account = checkPhoneAndCode(phone, code);
        if (!account.first){
            if (view != null) {
                view.showToast(account.second);
            }
            return;
        }

        // Name and ID number are checked only after phone and code pass; the first failing check
        // shows its message and stops.
        Pair<Boolean, String> pair = checkRealNameInfo(realName, idNumber);
        if (!pair.first) {
            if (view != null) {
                view.showToast(pair.second);
            }
            return;
        }
        if (checkAgreement(isProtocol)) {
            HttpManager.getInstance().request(HttpManager.HttpMethod.POST, ApiService.getInstance(context)
                            .realNameRegisterParams(phone, code, signCode, timeout, realName, idNumber), null,
                    new RealNameSuccessListener(this, type), new RealNameErrorListener(this));
        }
    }

    @Override
    public void loadContext() {
        // Uses the SDK's application rather than the fragment's context.
        context = WelrivelSdk.getInstance().getApplication();
    }

    /**
     * 处理注册返回结果
     *
     * @param context  上下文环境
     * @param response json
     * @return 注册是否成功
     */
    public boolean handlePhoneRegisterResult(int loginType, Context context, String response) {
        // An empty body returns false with no toast, unlike handleSmsResponse.
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        Pair<Boolean, String> pair = parseResponse(response);
        boolean success = pair.first;
        if (!success) {
            if (view != null) {
                view.showToast(pair.second);
            }
            return false;
        }
        try {
            String data =  pair.second;
            // Login data is saved first. If WelrivelService.userInfo is still null afterwards, the
            // result is a failure with no toast.
            ApiService.getInstance(context).saveLoginInfo(loginType, data);
            if (WelrivelService.userInfo == null){
                return false;
            }

            JSONObject reader = new JSONObject(data);
            // user_id must be present. A missing key throws JSONException into the handler below,
            // after the login data has already been saved.
            String userId = (String) reader.get("user_id");

            SpUtils.put(context, "phoneLoginAuth", false);
            //保存截图
            view.saveScreenshot();
            //上传用户注册数据到服务器
            ApiService.getInstance(context).reportUserData(userId, 2);
            //请求数据
            requestUserData(true, false);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            // The failure toast appends the raw data payload to the message.
            view.showToast("\u624b\u673a\u6ce8\u518c\u5931\u8d25\uff1a" + pair.second);
        }
        return false;
    }
}
