/*
 * Common server reply shape: an integer code, a message and a data block of two strings keyed d
 * and ts. Subclasses add their own keys on top, and Gson fills every level through the
 * SerializedName keys.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * 服务器返回信息
 */
public class BaseResultInfo implements IResponse {
    /**
     * Starts at -1, so an instance whose JSON lacks a code key, or one built by hand, does not
     * read as 0 until it is set.
     */
    @SerializedName("code")
    protected int code = -1;
    @SerializedName("msg")
    protected String msg;
    @SerializedName("data")
    private CipherText data;


    @Setter
    @Getter
    public class CipherText {
        @SerializedName("d")
        private String content;
        @SerializedName("ts")
        private String key;

        @Override
        public String toString() {
            return "CIPHERTEXT [d=" + content + ", ts=" + key + "]";
        }
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CipherText getData() {
        return data;
    }

    public void setData(CipherText data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResultInfo [code=" + code + ", msg=" + msg + ", data=" + data + "]";
    }
}
