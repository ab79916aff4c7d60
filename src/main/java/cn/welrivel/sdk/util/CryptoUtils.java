package cn.welrivel.sdk.util;

import fusion.communal.utils.encode.EncryptUtil;

/**
 * The protocol's AES on the channel side (the pay URL's "p", the real-name reply's data), with the
 * same key recipes as the fusion side, so it is EncryptUtil.
 */
public class CryptoUtils {

    public static String encrypt(String content, String key) {
        return EncryptUtil.encrypt(content, key);
    }

    /**
     * Returns null when the text cannot be decrypted under the key.
     */
    public static String decrypt(String content, String key) {
        return EncryptUtil.decrypt(content, key);
    }
}
