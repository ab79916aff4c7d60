package fusion.communal.utils.encode;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import naf.sdk.common.utils.misc.FLogger;

/**
 * 编码
 */
public class UrlCoder {

    private String charset = "UTF-8";
    private static volatile UrlCoder instance;

    public static UrlCoder getInstance() {
        if (instance == null) {
            synchronized (UrlCoder.class) {
                if (instance == null) {
                    instance = new UrlCoder();
                }
            }
        }
        return instance;
    }

    private UrlCoder() {
    }

    /**
     * 编码
     */
    public String encode(String u) {
        if (TextUtils.isEmpty(u)) {
            return "";
        }
        String ret = null;
        try {
            ret = URLEncoder.encode(u, charset);
        } catch (UnsupportedEncodingException e) {
            FLogger.logException("f_utils", e);
        }
        return ret;
    }

    /**
     * 解码
     */
    public String decode(String u) {
        if (TextUtils.isEmpty(u)) {
            return "";
        }
        String ret = null;
        try {
            ret = URLDecoder.decode(u, charset);
        } catch (UnsupportedEncodingException e) {
            FLogger.logException("f_utils", e);
        }
        return ret;
    }
}
