package cn.welrivel.sdk.util;

import fusion.communal.utils.encode.UrlCoder;

/**
 * URL encoding (UTF-8) of the names and passwords in the session table. Plain letters and digits
 * stay as they are, so SessionStore.findByUserName finds such names by their plain text.
 */
public class StringCodec {

    public static String encode(String text) {
        return UrlCoder.getInstance().encode(text);
    }

    public static String decode(String text) {
        return UrlCoder.getInstance().decode(text);
    }
}
