package cn.welrivel.sdk.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * The login notice in the channel's init config: the dialog shown on the login page and the
 * token reported when it is shown.
 */
@Getter
public class LoginConfig {
    @SerializedName("token")
    private String token;
    @SerializedName("dialog_title")
    private String dialogTitle;
    @SerializedName("dialog_message")
    private String dialogMessage;
}
