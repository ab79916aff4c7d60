/*
 * Page configuration reply with sixteen string entries that Gson reads under short keys and toJson
 * writes back into one JSON string. coupon, notice_x, notice_y, forget_password, tfp and rh_order
 * have no accessors, so toJson is the only shown way to read them.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;

public class PageConfig extends BaseResultInfo {
    @SerializedName("coupon")
    private String coupon;
    @Setter
    @Getter
    @SerializedName("zf")
    private String zf;
    @Setter
    @Getter
    @SerializedName("user")
    private String user;
    @Setter
    @Getter
    @SerializedName("hb")
    private String hb;
    @Setter
    @Getter
    @SerializedName("rha")
    private String rha;
    @Setter
    @Getter
    @SerializedName("pfa")
    private String pfa;
    @Setter
    @Getter
    @SerializedName("pfp")
    private String pfp;
    @Setter
    @Getter
    @SerializedName("pfl")
    private String pfl;
    @SerializedName("notice_x")
    private String noticeX;
    @SerializedName("notice_y")
    private String noticeY;
    /**
     * hot, vip_kefu and msg_list have getters but no setters, so in the shown code they are set
     * only through deserialization.
     */
    @Getter
    @SerializedName("hot")
    private String hot;
    @Getter
    @SerializedName("vip_kefu")
    private String vipKefu;
    @Getter
    @SerializedName("msg_list")
    private String msgList;
    @SerializedName("forget_password")
    private String forgetPassword;

    @SerializedName("tfp")
    private String tfp;
    @SerializedName("rh_order")
    private String rhOrder;

    /**
     * Writes all sixteen fields into a fresh object. Because org.json put removes a key whose
     * value is null, absent fields do not appear in the output. On JSONException it returns the
     * literal {} so callers still get parseable JSON.
     */
    public String toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject("{}");
            json.put("zf", zf);
            json.put("user", user);
            json.put("hb", hb);
            json.put("rha", rha);
            json.put("pfa", pfa);
            json.put("pfp", pfp);
            json.put("pfl", pfl);
            json.put("notice_x", noticeX);
            json.put("notice_y", noticeY);
            json.put("vip_kefu", vipKefu);
            json.put("hot", hot);
            json.put("msg_list", msgList);
            json.put("coupon", coupon);
            json.put("forget_password", forgetPassword);
            json.put("tfp", tfp);
            json.put("rh_order", rhOrder);
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
        return json.toString();
    }
}
