package fusion.communal.utils.encode;

/**
 * The protocol's AES under the name AccountStatusChecker uses: the same key recipe as
 * ApiClient.decryptData, so it is EncryptUtil's decrypt.
 */
public class CipherUtil {

    /**
     * Returns null when the text cannot be decrypted under the key.
     */
    public static String decrypt(String content, String key) {
        return EncryptUtil.decrypt(content, key);
    }
}
