/*
 * User-agreement reply with protocol, privacy, title and desc strings and two integer settings,
 * is_open and is_login.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * The class-level Getter covers every field, while Setter appears only on the four strings, so
 * isOpen and isLogin can change only through deserialization.
 */
@Getter
/**
 * 用户协议实体类
 */

public class ProtocolInfo extends BaseResultInfo {
    @Setter
    @SerializedName("be_protocol")
    private String beProtocol;
    @Setter
    @SerializedName("be_privacy")
    private String bePrivacy;
    @Setter
    @SerializedName("title")
    private String title;
    @Setter
    @SerializedName("desc")
    private String desc;
    /**
     * Both default to 0 when their keys are missing from the reply.
     */
    @SerializedName("is_open")
    private int isOpen = 0;
    @SerializedName("is_login")
    private int isLogin = 0;

    @Override
    public String toString() {
        return "ProtocolInfo{be_protocol='" + beProtocol + "', be_privacy='" + bePrivacy + "', title='" + title
                + "', desc='" + desc + "', is_open=" + isOpen + ", is_login=" + isLogin + "}";
    }

}
