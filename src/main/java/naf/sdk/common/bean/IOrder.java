/*
 * Order reply contract that adds order id, order sign and chapy flag accessors on top of
 * IResponse; BaseOrderId implements it.
 */
package naf.sdk.common.bean;

/**
 * 订单ID
 */

public interface IOrder extends IResponse {

    void setOrder_id(String order_id);

    String getOrder_id();

    void setOrder_sign(String order_sign);

    String getOrder_sign();

    void setChapy(boolean chapy);

    boolean isChapy();

    void setMsg(String msg);

    String getMsg();

}
