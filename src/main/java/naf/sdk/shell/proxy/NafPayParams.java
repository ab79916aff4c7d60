/*
 * Carries one payment request from the game to the channel. Two getters write defaults into their
 * fields on read: buyNum becomes 1 when zero, and per_price becomes totalPrice when zero. verify
 * checks the request and logs every problem at once. buildBundle flattens the fields, the attached
 * IOrder's id and sign, and the spare map into a Bundle. Because buildBundle reads fields
 * directly, per_price and buyNum appear there as 0 unless a getter or verify ran first. nafOrder
 * must be set beforehand, since buildBundle reads it without a null check.
 */
package naf.sdk.shell.proxy;

import android.os.Bundle;
import android.text.TextUtils;

import fusion.communal.utils.various.UrlUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import naf.sdk.common.bean.IOrder;
import naf.sdk.common.utils.misc.FLogger;

import org.json.JSONObject;

/**
 * SdkShell: 支付流程使用的数据类型
 *
 * @see NafPayParams#verify()
 */
public class NafPayParams {

    /**
     * 商品ID
     */
    private String productId;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 单价,未设置时取充值总金额
     */
    private int per_price;

    /**
     * 充值总金额
     */
    private int totalPrice;
    private int ratio;

    /**
     * 购买数量
     */
    private int buyNum;
    /**
     * 剩余的游戏币数量
     */
    private int remainCoinNum;

    /**
     * 玩家所在服务id
     */
    private String serverId;
    /**
     * 玩家所在服务器名
     */
    private String serverName;

    /**
     * 角色Id
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色等级
     */
    private int roleLevel;
    /**
     * VIP信息
     */
    private String vip;
    private String extension;
    /**
     * 游戏方订单号
     */
    private String orderId;
    /**
     * 联盟名
     */
    private String partyName;
    /**
     * 时间戳
     */
    private long time;

    /**
     * 支付回调地址
     */
    private String callBackUrl;

    /**
     * naf充值地址
     */
    private String h5PayUrl;
    /**
     * CP 额外条件配置
     */
    private HashMap<String, String> spare;

    /**
     * Order issued for this request; buildBundle takes the order id and sign from here.
     */
    private IOrder nafOrder;

    public IOrder getNafOrder() {
        return nafOrder;
    }

    public void setNafOrder(IOrder nafOrder) {
        this.nafOrder = nafOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPer_price() {
        // Copies totalPrice on the first read that finds per_price at 0, and keeps it. With
        // totalPrice 600 the read stores 600; a later setTotalPrice(1200) leaves per_price at 600,
        // so verify then fails because 1200 != 600 * 1. While totalPrice is also 0 nothing sticks,
        // and the next read copies again.
        if (per_price == 0) {
            per_price = totalPrice;
        }
        return per_price;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getBuyNum() {
        // Only 0 is replaced, with 1 written back into the field. Negative counts pass through
        // unchanged, so verify's buyNum check can only trip on negatives.
        if (buyNum == 0) {
            buyNum = 1;
        }
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Deprecated
    public void setServerId(int serverId) {
        // Stores the decimal text of the number, so 12 becomes "12".
        this.serverId = String.valueOf(serverId);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    /**
     * Runs every check and collects messages instead of stopping at the first failure, then logs
     * them. Returns false if any required field fails.
     */
    public boolean verify() {
        StringBuilder log = new StringBuilder("FusionPayParams verify:\n");
        boolean ret = true;
        // Read through the getters, so an unset buyNum counts as 1 and an unset per_price as
        // totalPrice.
        if (getBuyNum() <= 0) {
            ret = false;
            log.append("buyNum 数据不能小于等于0");
            log.append('\n');
        }

        // Empty and malformed URLs fail alike; validity is whatever UrlUtils.isValidUrl accepts.
        if (TextUtils.isEmpty(callBackUrl) || !UrlUtils.isValidUrl(callBackUrl)) {
            ret = false;
            log.append("callBackUrl 参数为空或者不是合法的url").append("\n");
        }

        if (TextUtils.isEmpty(orderId)) {
            ret = false;
            log.append("orderId 参数为空").append("\n");
        }

        // Worked example: totalPrice 600 with per_price and buyNum unset passes as 600 == 600 * 1.
        // With per_price 100, buyNum 6 passes, while buyNum 5 fails since 500 != 600.
        if (totalPrice != getPer_price() * getBuyNum()) {
            ret = false;
            log.append("totalPrice 不等于 per_price 乘以 buyNum").append("\n");
        }

        if (TextUtils.isEmpty(productName)) {
            ret = false;
            log.append("productName 参数为空").append("\n");
        }

        final String s = "[0-9]+";
        Pattern p = Pattern.compile(s);
        // find matches a digit anywhere, so any productName containing one fails, such as "10元宝"
        // or "元宝10". A null name skips this check but has already failed the emptiness check
        // above.
        if (productName != null) {
            Matcher m = p.matcher(productName);
            if (m.find()) {
                ret = false;
                log.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'").append("\n");
            }
        }

        if (TextUtils.isEmpty(roleId)) {
            ret = false;
            log.append("roleId 参数为空").append("\n");
        }

        if (TextUtils.isEmpty(roleName)) {
            ret = false;
            log.append("roleName 参数为空").append("\n");
        }

        // serverId is only logged and never clears ret, so an empty serverId alone still lets
        // verify pass.
        if (TextUtils.isEmpty(serverId)) {
            log.append(String.format(Locale.getDefault(), "serverId 参数为%s 检查该参数是否是正确的", serverId)).append("\n");
        }

        if (TextUtils.isEmpty(serverName)) {
            ret = false;
            log.append("serverName 参数为空").append("\n");
        }

        // Logged as a warning even when every check passes; in that case only the header line
        // appears.
        FLogger.w("f_sdk", log.toString());
        return ret;
    }

    @Override
    public String toString() {
        // Reads raw fields, so an unread buyNum or per_price prints as 0 rather than its getter
        // default.
        return "FusionPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalPrice=" + totalPrice +
                ", per_price=" + per_price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", remainCoinNum=" + remainCoinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + vip + '\'' +
                ", extension='" + extension + '\'' +
                ", orderId='" + orderId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", time=" + time +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", h5PayUrl='" + h5PayUrl + '\'' +
                ", spare=" + spare +
                ", nafOrder=" + nafOrder +
                '}';
    }

    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        bundle.putString("productDesc", productDesc);
        bundle.putInt("totalPrice", totalPrice);
        bundle.putInt("per_price", per_price);
        bundle.putInt("ratio", ratio);
        bundle.putInt("buyNum", buyNum);
        bundle.putInt("remainCoinNum", remainCoinNum);
        bundle.putString("serverId", serverId);
        bundle.putString("serverName", serverName);
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putInt("roleLevel", roleLevel);
        bundle.putString("vip", vip);
        bundle.putString("extension", extension);
        bundle.putString("orderId", orderId);
        bundle.putString("partyName", partyName);
        bundle.putLong("time", time);
        bundle.putString("callBackUrl", callBackUrl);
        bundle.putString("h5PayUrl", h5PayUrl);
        // This second put under "orderId" replaces the game's orderId written above, so the bundle
        // carries only the IOrder's id.
        bundle.putString("orderId", nafOrder.getOrder_id());
        bundle.putString("orderSign", nafOrder.getOrder_sign());
        // spare is serialized to a JSON object string; with no spare map the key is absent from
        // the bundle.
        if (spare != null) {
            JSONObject jsonObject = new JSONObject(spare);
            bundle.putString("spare", jsonObject.toString());
        }
        return bundle;
    }
}
