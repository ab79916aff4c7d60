/*
 * Registration reply that adds one equal_date string to the base fields. Its toString shows only
 * that field, without code or msg.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * 注册相关
 */

@Getter
@Setter
public class RegisterStatus extends BaseResultInfo {

    @SerializedName("equal_date")
    private String equal_date;

    @Override
    public String toString() {
        return "RegisterStatus{equal_date=" + equal_date + "}";
    }
}
