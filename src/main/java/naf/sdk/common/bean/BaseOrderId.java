/*
 * Order response bean that adds an order id, an order sign and the chmethod flag to the shared
 * code, msg and data fields. Gson fills these through their SerializedName keys.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

public class BaseOrderId extends BaseResultInfo implements IOrder {

    @SerializedName("order_id")
    protected String order_id;
    @SerializedName("order_sign")
    protected String order_sign;
    @SerializedName("chmethod")
    protected boolean chmethod;

    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public String getOrder_sign() {
        return order_sign;
    }

    @Override
    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    /**
     * The IOrder chapy accessors read and write the chmethod field, so the JSON key chmethod and
     * the chapy name refer to the same value.
     */
    @Override
    public void setChapy(boolean chapy) {
        this.chmethod = chapy;
    }

    @Override
    public boolean isChapy() {
        return chmethod;
    }

    /**
     * Prints the chmethod value under the label chapy, matching the interface name rather than the
     * JSON key.
     */
    @Override
    public String toString() {
        return "BaseOrderId [chapy=" + chmethod + ", order_id=" + order_id + ", order_sign=" + order_sign + "]";
    }
}
