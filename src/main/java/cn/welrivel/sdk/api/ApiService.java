package cn.welrivel.sdk.api;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.bean.AccountInfo;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import cn.welrivel.sdk.util.LogUtil;

import naf.sdk.common.bean.DefaultResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's requests. Each builder returns the request's address: the API address from the
 * settings (UrlConfig slot 3) with the endpoint, and the common and given parameters, encrypted as
 * ApiClient encrypts them, in the query. HttpManager sends it.
 */
public class ApiService {
    private static ApiService instance;

    private ApiService() {
    }

    /**
     * The requests need no context of their own; ApiClient reads the SDK's.
     */
    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    /**
     * The city lookup's body goes with every request from now on.
     */
    public void setCityInfo(String cityInfo) {
        ApiClient.APP_KEY = cityInfo;
    }

    public String getInitUrl(String appId, String appKey, String extraParam) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("app_key", appKey);
        params.put("extra", extraParam);
        return build("sdk", "init", params);
    }

    public String accountLoginParams(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        return build("user", "account_login", params);
    }

    public String phoneLoginParams(String phone, String code, String signCode, String timeout) {
        return build("user", "phone_login", codeParams(phone, code, signCode, timeout));
    }

    /**
     * returnType 0 comes from the full register page, 1 from the quick one.
     */
    public String accountRegisterParams(String account, String password, int returnType) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("return_type", String.valueOf(returnType));
        return build("user", "register", params);
    }

    public String phoneRegisterParams(String phone, String code, String signCode, String timeout) {
        return build("user", "phone_register", codeParams(phone, code, signCode, timeout));
    }

    public String realNameRegisterParams(String phone, String code, String signCode, String timeout,
            String realName, String idNumber) {
        Map<String, String> params = codeParams(phone, code, signCode, timeout);
        params.put("real_name", realName);
        params.put("id_number", idNumber);
        return build("user", "real_name_register", params);
    }

    /**
     * The real-name account register page: a new account with the player's name and ID number.
     */
    public String accountRealNameRegisterParams(String account, String password, String realName, String idNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("real_name", realName);
        params.put("id_number", idNumber);
        return build("user", "account_real_name_register", params);
    }

    public String smsCodeParams(int type, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("phone", phone);
        return build("user", "send_code", params);
    }

    /**
     * The charge check before paying: its reply carries the bind-phone, real-name, limit and
     * minor settings.
     */
    public String buildOrderRequest(String gameOrderNo, int money, String productName) {
        Map<String, String> params = new HashMap<>();
        params.put("cp_order_id", gameOrderNo);
        params.put("money", String.valueOf(money));
        params.put("product_name", productName);
        return build("order", "charge_check", params);
    }

    /**
     * The real-name query; its reply carries real_name_status and age.
     */
    public String buildChargeRequest(int type, String userId, String money, String orderNo, String check) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("user_id", userId);
        params.put("money", money);
        params.put("order_no", orderNo);
        params.put("check", check);
        return build("user", "real_name", params);
    }

    /**
     * The play-time report (seconds); its reply is the anti-addiction DialogInfo.
     */
    public String buildPlayTimeRequest(String userId, String gameId, long seconds, boolean force) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("pf_game_id", gameId);
        params.put("time", String.valueOf(seconds));
        params.put("is_force", force ? "1" : "0");
        return build("user", "play_time", params);
    }

    /**
     * The reply's data, decrypted; empty when there is none or the reply is not JSON.
     */
    public String decrypt(String response) {
        try {
            DefaultResultInfo result = ApiClient.parseResponse(response, DefaultResultInfo.class);
            return result.getData() == null || result.getData().getContent() == null ? "" : result.getData().getContent();
        } catch (JsonParseException e) {
            LogUtil.error("f_sdk", "decrypt: " + e.getMessage());
            return "";
        }
    }

    /**
     * Keeps the user a login or register reply names as the logged-in user.
     */
    public void saveLoginInfo(int loginType, String data) {
        try {
            JSONObject json = new JSONObject(data);
            AccountInfo user = new AccountInfo();
            user.userId = json.getString("user_id");
            user.uid = user.userId;
            user.userName = json.optString("user_name");
            user.phone = json.optString("phone");
            user.realNameStatus = json.optInt("real_name_status");
            user.age = json.optInt("age");
            user.forceRealName = json.optInt("force_real_name");
            WelrivelService.currentUser = user;
            WelrivelService.userInfo = user;
            WelrivelService.sdkInfo = user;
        } catch (JSONException e) {
            LogUtil.error("f_sdk", "login data of type " + loginType + ": " + e.getMessage());
        }
    }

    /**
     * Tells the server of a login-page event: type 0 the login notice was shown (with its token),
     * 1 the login page opens, 2 a user registered.
     */
    public void report(int type, String token, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("token", token);
        params.put("user_id", userId);
        ReportListener listener = new ReportListener(type);
        HttpManager.getInstance().request(HttpManager.HttpMethod.POST, build("user", "report", params), null,
                listener, listener);
    }

    public void reportUserData(String userId, int type) {
        report(type, "", userId);
    }

    public void sendRequest(String token, int type) {
        report(type, token, "");
    }

    private Map<String, String> codeParams(String phone, String code, String signCode, String timeout) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("code_sign", signCode);
        params.put("timeout", timeout);
        return params;
    }

    private String build(String ct, String ac, Map<String, String> params) {
        Map<String, String> all = ApiClient.buildCommonParams(WelrivelService.channel, WelrivelService.channelExtra);
        all.putAll(params);
        Uri.Builder builder = Uri.parse(UrlConfig.getInstance().buildUrlWithParams(3, ct, ac)).buildUpon();
        for (Map.Entry<String, Object> entry : ApiClient.encryptParams(all).entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.toString();
    }
}
