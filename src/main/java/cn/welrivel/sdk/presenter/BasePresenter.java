/*
 * State carries across a login flow. validateAccount stores the account and password that pass,
 * parseResponse stores the decrypted data of a code-0 reply, and requestUserData reads both, so
 * the calls must come in that order on one presenter. The check methods give an empty message on
 * success. Results reach the static WelrivelService.loginCallback, with code 0 for success.
 */
package cn.welrivel.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.bean.AccountInfo;
import cn.welrivel.sdk.cache.UserStoreManager;
import cn.welrivel.sdk.contract.ViewContract;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册 presenter 的公共部分：输入校验（返回 是否通过 与 提示），应答解析，以及登录结果交给
 * WelrivelService.loginCallback。
 */
public class BasePresenter {
    private final ViewContract<?> owner;
    /** 最近一次通过校验的账号与密码，登录成功后存入本地账号列表 */
    private String account;
    private String password;
    /** 最近一次成功应答解密后的 data */
    private String loginData;

    public BasePresenter(ViewContract<?> view) {
        this.owner = view;
    }

    /**
     * type is not used. A failed check leaves the previously stored account and password in place.
     */
    protected Pair<Boolean, String> validateAccount(int type, String account, String password) {
        if (TextUtils.isEmpty(account)) {
            return new Pair<>(false, "请输入账号");
        }
        if (TextUtils.isEmpty(password)) {
            return new Pair<>(false, "请输入密码");
        }
        this.account = account;
        this.password = password;
        return new Pair<>(true, "");
    }

    protected Pair<Boolean, String> checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return new Pair<>(false, "请输入手机号");
        }
        // Requires exactly eleven digits starting with 1. For example, 13800138000 passes, while
        // 23800138000 and any twelve-digit number fail.
        if (!phone.matches("1\\d{10}")) {
            return new Pair<>(false, "请输入正确的手机号");
        }
        return new Pair<>(true, "");
    }

    protected Pair<Boolean, String> checkPhoneAndCode(String phone, String code) {
        Pair<Boolean, String> pair = checkPhone(phone);
        // The code is checked only after the phone passes, so a bad phone reports the phone
        // message first.
        if (pair.first && TextUtils.isEmpty(code)) {
            return new Pair<>(false, "请输入验证码");
        }
        return pair;
    }

    protected Pair<Boolean, String> checkRealNameInfo(String realName, String idNumber) {
        if (TextUtils.isEmpty(realName)) {
            return new Pair<>(false, "请输入真实姓名");
        }
        // Accepts seventeen digits followed by a digit or X/x, or exactly fifteen digits. Only the
        // shape is checked, not the check digit or the date.
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]|\\d{15}")) {
            return new Pair<>(false, "请输入正确的身份证号");
        }
        return new Pair<>(true, "");
    }

    /**
     * 应答 {code, msg, ...}：code 为 0 时返回 (true, 解密后的 data)，否则 (false, msg)。
     */
    protected Pair<Boolean, String> parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-numeric code throws JSONException and gives the generic message
            // below, as does a body that is not JSON.
            if (json.getInt("code") != 0) {
                return new Pair<>(false, json.optString("msg"));
            }
            // The whole reply string goes to decrypt. loginData keeps the last successful result
            // for requestUserData.
            loginData = ApiService.getInstance(context()).decrypt(response);
            return new Pair<>(true, loginData);
        } catch (JSONException e) {
            LogUtil.error("f_sdk", "parse response: " + e.getMessage());
            return new Pair<>(false, "数据异常，请稍后再试");
        }
    }

    /**
     * 登录或注册成功后的最后一步：saveAccount 时把通过校验的账号密码存入本地账号列表，
     * 然后把用户数据交给登录回调，关闭登录页。
     */
    protected void requestUserData(boolean isRegister, boolean saveAccount) {
        try {
            JSONObject data = new JSONObject(loginData);
            String userId = data.optString("user_id");
            // The account is saved only when the caller asks and validateAccount has stored one,
            // so flows that never call it save nothing.
            if (saveAccount && !TextUtils.isEmpty(account)) {
                SavedAccount user = new SavedAccount();
                user.setUserId(userId);
                user.setAccount(account);
                user.setPassword(password);
                UserStoreManager.getInstance().saveUser(user, context());
                // accountInfo is replaced only on this path. Without saving, the previous login's
                // info stays.
                WelrivelService.accountInfo = new AccountInfo();
                WelrivelService.accountInfo.account = account;
                WelrivelService.accountInfo.password = password;
                WelrivelService.accountInfo.userId = userId;
            }
            // isLogin is set before the callback runs, so code inside the callback already sees
            // the logged-in state.
            WelrivelService.isLogin = true;
            if (WelrivelService.loginCallback != null) {
                WelrivelService.loginCallback.onLoginState(0, userId, data.optString("time"), data.optString("sign"),
                        isRegister ? "注册成功" : "登录成功", data.optInt("age"), data.optInt("real_name_status"),
                        data.optInt("is_visitors"));
            }
            // The login page closes only when the view is a support Fragment attached to an
            // activity. Any other ViewContract leaves the page open.
            Activity activity = owner instanceof Fragment ? ((Fragment) owner).getActivity() : null;
            if (activity != null) {
                activity.finish();
            }
        } catch (JSONException e) {
            // Any failure to parse the stored data is reported with code 1.
            notifyFailure(1, isRegister ? "注册失败" : "登录失败");
        }
    }

    /**
     * 把失败交给登录回调。
     */
    protected void notifyFailure(int code, String msg) {
        LogUtil.error("f_sdk", "login failure " + code + ": " + msg);
        if (WelrivelService.loginCallback != null) {
            // Empty strings and zeros fill the user fields, so listeners must go by the code to
            // tell this from a success.
            WelrivelService.loginCallback.onLoginState(code, "", "", "", msg, 0, 0, 0);
        }
    }

    private static Context context() {
        return WelrivelSdk.getInstance().getApplication();
    }
}
