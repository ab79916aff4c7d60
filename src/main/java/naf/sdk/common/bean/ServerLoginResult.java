/*
 * Login reply that Gson fills with user and session fields, an ext map, and age, adult, visitor
 * and channel values. IloginStateListener.onLoginSuc receives it. The copy constructor makes a
 * shallow snapshot of the login fields.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ServerLoginResult extends BaseResultInfo {

    @SerializedName("user_id")
    private String user_id;
    @SerializedName("guid")
    private String guid;
    @SerializedName("ext")
    private Map<String, String> ext;
    @SerializedName("cp_ext")
    private String cp_ext;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("new_sign")
    private String new_sign;//登录验证sign
    @SerializedName("age")
    private String age;
    @SerializedName("adultStatus")
    private String adultStatus;
    @SerializedName("isVisitors")
    private String isVisitors;
    @SerializedName("f_channel")
    private String f_channel; //当前包渠道
    /**
     * Defaults to -1 when the key is missing. Gson builds through the no-arg constructor, so this
     * initializer runs first.
     */
    @SerializedName("f_channel_id")
    private int f_channel_id = -1; //当前包渠道ID

    /**
     * Copies only this class's fields; code, msg and data are not copied, so a copy's code stays
     * at -1. The ext map is assigned, so both objects share one map.
     */
    public ServerLoginResult(ServerLoginResult serverLoginResult) {
        user_id = serverLoginResult.user_id;
        guid = serverLoginResult.guid;
        ext = serverLoginResult.ext;
        cp_ext = serverLoginResult.cp_ext;
        timestamp = serverLoginResult.timestamp;
        new_sign = serverLoginResult.new_sign;
        age = serverLoginResult.age;
        adultStatus = serverLoginResult.adultStatus;
        isVisitors = serverLoginResult.isVisitors;
        f_channel = serverLoginResult.f_channel;
        f_channel_id = serverLoginResult.f_channel_id;
    }

    /**
     * Kept beside the copy constructor so Gson and plain callers can still create an instance with
     * field defaults.
     */
    public ServerLoginResult() {
    }

    @Override
    public String toString() {
        return "ServerLoginResult{user_id='" + user_id + "', guid='" + guid + "', ext=" + ext + ", cp_ext='" + cp_ext
                + "', timestamp='" + timestamp + "', new_sign='" + new_sign + "', adultStatus='" + adultStatus
                + "', isVisitors='" + isVisitors + "'}";
    }
}
