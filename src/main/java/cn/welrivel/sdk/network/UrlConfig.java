/*
 * Holds the base URLs of the backend services and builds request URLs from them. parseConfig fills
 * the fields from a JSON object. getUrlBuffer maps each integer type code to one stored URL, and
 * buildUrl and the query builders start from that buffer. A single eagerly created instance holds
 * the state, so a URL built before parseConfig runs starts from an empty base.
 */
package cn.welrivel.sdk.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlConfig {
    /**
     * Each constant equals a case label in getUrlBuffer: TYPE_1 selects the user URL, TYPE_7 and
     * TYPE_8 the notice URLs, and TYPE_17 rh_order.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    private static UrlConfig instance = new UrlConfig();
    public static String defaultUrl = "";
    private String type0Url = "";
    private String userUrl = "";
    private String type2Url = "";
    private String type3Url = "";
    private String type4Url = "";
    private String type5Url = "";
    private String type6Url = "";
    /**
     * noticeX and noticeY are also returned by getNoticeUrl, keyed on whether the caller is a
     * floating window.
     */
    private String noticeX = "";
    private String noticeY = "";
    private String strategy = "";
    private String gift = "";
    private String hot = "";
    private String vipService = "";
    private String msgList = "";
    private String coupon = "";
    private String ipUrl = "";
    private String type16Url ="";
    private String rhOrder="";

    public static UrlConfig getInstance() {
        return instance;
    }

    /**
     * A null or empty config leaves every field as it was. Malformed JSON throws in the JSONObject
     * constructor before any assignment, so all fields stay unchanged. Otherwise each missing key
     * becomes "", which erases any value from an earlier parse.
     */
    public void parseConfig(String config) {
        if (TextUtils.isEmpty(config)) return;
        try {
            JSONObject jsonObject = new JSONObject(config);
            type0Url = jsonObject.optString("", "");
            userUrl = jsonObject.optString("user", "");
            type2Url = jsonObject.optString("", "");
            type3Url = jsonObject.optString("", "");
            type4Url = jsonObject.optString("", "");
            type5Url = jsonObject.optString("", "");
            type6Url = jsonObject.optString("", "");
            noticeX = jsonObject.optString("notice_x", "");
            noticeY = jsonObject.optString("notice_y", "");
            strategy = jsonObject.optString("strategy", "");
            gift = jsonObject.optString("gift", "");
            hot = jsonObject.optString("hot", "");
            vipService = jsonObject.optString("vip_kefu", "");
            msgList = jsonObject.optString("msg_list", "");
            coupon = jsonObject.optString("coupon", "");
            coupon = jsonObject.optString("coupon", "");
            ipUrl = jsonObject.optString("ip_url", "");
            type16Url =jsonObject.optString("", "");
            rhOrder =jsonObject.optString("rh_order","");
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    /**
     * A slash is added only when the base lacks a trailing one; path is appended as given. For
     * example, base "a/b" or "a/b/" with path "c" both give "a/b/c", but path "/c" on "a/b/" gives
     * "a/b//c". An unknown type gives "/c".
     */
    public String buildUrl(int type, String path) {
        StringBuffer urlBuffer = getUrlBuffer(type);
        if (!urlBuffer.toString().endsWith("/")) {
            urlBuffer.append("/");
        }
        return urlBuffer.append(path).toString();
    }

    /**
     * Uses the stored base for type and appends a query string built by buildQueryBuffer.
     */
    public String buildUrlWithParams(int type, String firstValue, String secondValue) {
        StringBuffer urlBuffer = getUrlBuffer(type);
        return buildQueryUrl(urlBuffer.toString(), firstValue, secondValue);
    }

    public String buildQueryUrl(String baseUrl, String firstValue, String secondValue) {
        return buildQueryBuffer(baseUrl, firstValue, secondValue).toString();
    }

    /**
     * "?" and "&" are always appended, even when the values are empty. Each value is added only
     * when non-empty, so two empty values give the base followed by "?&".
     */
    public StringBuffer buildQueryBuffer(String baseUrl, String firstValue, String secondValue) {
        StringBuffer queryBuffer = new StringBuffer(baseUrl);
        queryBuffer.append("?");
        if (!TextUtils.isEmpty(firstValue)) {
            queryBuffer.append("");
            queryBuffer.append(firstValue);
        }
        queryBuffer.append("&");
        if (!TextUtils.isEmpty(secondValue)) {
            queryBuffer.append("");
            queryBuffer.append(secondValue);
        }
        return queryBuffer;
    }

    /**
     * Returns a new buffer on each call, so callers can append to it without changing the stored
     * URLs. A type outside 0 to 17 yields an empty buffer.
     */
    public StringBuffer getUrlBuffer(int type) {
        StringBuffer buffer;
        switch (type) {
            case 0:
                buffer = new StringBuffer(type0Url);
                break;
            case 1:
                buffer = new StringBuffer(userUrl);
                break;
            case 2:
                buffer = new StringBuffer(type2Url);
                break;
            case 3:
                buffer = new StringBuffer(type3Url);
                break;
            case 4:
                buffer = new StringBuffer(type4Url);
                break;
            case 5:
                buffer = new StringBuffer(type5Url);
                break;
            case 6:
                buffer = new StringBuffer(type6Url);
                break;
            case 7:
                buffer = new StringBuffer(noticeX);
                break;
            case 8:
                buffer = new StringBuffer(noticeY);
                break;
            case 9:
                buffer = new StringBuffer(strategy);
                break;
            case 10:
                buffer = new StringBuffer(gift);
                break;
            case 11:
                buffer = new StringBuffer(hot);
                break;
            case 12:
                buffer = new StringBuffer(vipService);
                break;
            case 13:
                buffer = new StringBuffer(msgList);
                break;
            case 14:
                buffer = new StringBuffer(coupon);
                break;
            case 15:
                buffer = new StringBuffer(ipUrl);
                break;
            case 16:
                buffer = new StringBuffer(type16Url);
                break;
            case 17:
                buffer = new StringBuffer(rhOrder);
                break;
            default:
                buffer = new StringBuffer();
        }
        return buffer;
    }

    /**
     * true returns noticeY (TYPE_8) and false returns noticeX (TYPE_7).
     */
    public String getNoticeUrl(boolean isFloatWindow) {
        return isFloatWindow ? noticeY : noticeX;
    }
}
