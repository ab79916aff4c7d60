package cn.welrivel.sdk.bean;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.util.LogUtil;

import lombok.Getter;

import naf.sdk.common.bean.BaseResultInfo;

/**
 * The channel's init config, read from the init reply's encrypted data. It is what the login and
 * register pages, the float ball and the user centre read as WelrivelService's config. Not the
 * fusion layer's naf.sdk.common.bean.InitResult, which is the fusion init's notice and ban flag.
 * Where the pages name one switch twice, both getters read the same value.
 */
@Getter
public class InitResult extends BaseResultInfo {
    @SerializedName("account_login_switch")
    private int accountLoginSwitch;
    @SerializedName("float_status")
    private String floatStatus;
    @SerializedName("quick_register_switch")
    private int quickRegisterSwitch;
    @SerializedName("register_switch")
    private int registerSwitch;
    @SerializedName("real_name_register_switch")
    private int realNameRegisterSwitch;
    @SerializedName("phone_register_switch")
    private int phoneRegisterSwitch;
    @SerializedName("account_register_switch")
    private int accountRegisterSwitch;
    @SerializedName("phone_login_mode")
    private int phoneLoginMode;
    @SerializedName("random_password_flag")
    private int randomPasswordFlag;
    @SerializedName("login_mode")
    private int loginMode;
    @SerializedName("mode")
    private int mode;
    @SerializedName("user_agreement_url")
    private String userAgreementUrl;
    @SerializedName("privacy_policy_url")
    private String privacyPolicyUrl;
    @SerializedName("logo_url")
    private String logoUrl;
    @SerializedName("logo_flag")
    private String logoFlag;
    @SerializedName("login_config")
    private LoginConfig loginConfig;

    /**
     * Returns null when the reply is not JSON.
     */
    public static InitResult parse(String response) {
        try {
            return ApiClient.parseResponse(response, InitResult.class);
        } catch (JsonParseException e) {
            LogUtil.error("f_sdk", "init reply: " + e.getMessage());
            return null;
        }
    }

    public String getMessage() {
        return msg;
    }

    public int getFastRegisterMode() {
        return quickRegisterSwitch;
    }

    public int getRegisterMode() {
        return registerSwitch;
    }

    public int getRealNameMode() {
        return realNameRegisterSwitch;
    }

    public String getPrivacyUrl() {
        return privacyPolicyUrl;
    }
}
