package cn.welrivel.sdk.util;

import fusion.communal.utils.encode.EncryptUtil;

/**
 * Encrypts the saved account list (USER.DAT) with the protocol's AES under the SDK's own fixed key,
 * so every game of the platform on the device reads the same file.
 */
public class Cipher {

    private static final String KEY = "welrivel.userdat";

    public String encrypt(String content) {
        return EncryptUtil.encrypt(content, KEY);
    }

    /**
     * Returns null when the content was not written by encrypt.
     */
    public String decrypt(String content) {
        return EncryptUtil.decrypt(content, KEY);
    }
}
