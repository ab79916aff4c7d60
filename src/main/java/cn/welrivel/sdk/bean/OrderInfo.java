package cn.welrivel.sdk.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A channel order as WelrivelChannelSdk fills it from the game's pay params. The role name is the
 * user name the pay page shows, the total price (fen) is the fee and the money, the game's order
 * id is its order number and the product id names the product.
 */
@Setter
public class OrderInfo {
    @Getter
    private String userId;
    private int totalPrice;
    @Getter
    private String cpOrderId;
    @Getter
    private String serverId;
    @Getter
    private String serverName;
    @Getter
    private String roleId;
    private String roleName;
    @Getter
    private String timestamp;
    @Getter
    private String callbackInfo;
    private String productId;
    @Getter
    private String payUrl;
    @Getter
    private String checkUrl;
    private String paramsJson;

    public String getUserName() {
        return roleName;
    }

    public int getFee() {
        return totalPrice;
    }

    public int getMoney() {
        return totalPrice;
    }

    public String getGameOrderNo() {
        return cpOrderId;
    }

    public String getProductName() {
        return productId;
    }
}
