/*
 * Percent-encodes and decodes strings with UTF-8 form encoding through one lazily created shared
 * instance; null or empty input gives an empty string rather than an error.
 */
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

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock once the instance
     * exists.
     */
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
    public String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Stays null only if the charset is unsupported, after the exception is logged; spaces
        // become '+', so "a b&c" encodes to "a+b%26c".
        String ret = null;
        try {
            ret = URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            FLogger.logException("f_utils", e);
        }
        return ret;
    }

    /**
     * 解码
     */
    public String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String ret = null;
        try {
            ret = URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException e) {
            FLogger.logException("f_utils", e);
        }
        return ret;
    }
}
