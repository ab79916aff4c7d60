/*
 * Order status reply that Gson fills from server JSON and that buildJson emits again as a
 * JSONObject. amount is stored as received, and getAmount scales it down by 100. money is kept as
 * given.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;

/**
 * 订单状态返回实体
 */
public class OrderStatus extends BaseResultInfo {
    @Setter
    @Getter
    @SerializedName("cp_order_id")
    private String cp_order_id;
    @Setter
    @Getter
    @SerializedName("stauts")
    private boolean stauts;
    @SerializedName("type")
    private String type;
    @SerializedName("amount")
    private float amount;//以分为单位
    @Setter
    @Getter
    @SerializedName("money")
    private float money;//以实际金额为单位
    @Setter
    @Getter
    @SerializedName("equal_date")
    private String equal_date = "";

    /**
     * Puts six fields under their JSON keys, except that stauts goes out under the key status.
     * amount is written raw, not divided. A JSONException is only printed, and the partly filled
     * object is still returned.
     */
    public JSONObject buildJson() {

        JSONObject order_info = new JSONObject();
        try {
            order_info.put("status", stauts);
            order_info.put("equal_date", equal_date);
            order_info.put("cp_order_id", cp_order_id);
            order_info.put("amount", amount);
            order_info.put("type", type);
            order_info.put("money", money);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order_info;
    }

    /**
     * Float division by 100, for example a stored 650 returns 6.5. toString and buildJson use the
     * stored value.
     */
    public float getAmount() {
        return amount / 100;
    }

    public String gettype() {
        return type;
    }

    @Override
    public String toString() {
        return "OrderStatus{cp_order_id='" + cp_order_id + "', stauts=" + stauts + ", type=" + type + ", amount="
                + amount + ", money=" + money + ", equal_date=" + equal_date + "}";
    }


}
