package cn.welrivel.sdk.util;

import fusion.communal.utils.encode.MD5Provider;

/**
 * Signatures and digests of the channel side: the md5 the fusion side takes in the same places
 * (the pay sign, the key seed from ts, cache file names).
 */
public class SignUtils {

    public static String sign(String text) {
        return MD5Provider.md5string(text);
    }
}
