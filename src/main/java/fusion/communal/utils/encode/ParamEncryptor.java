package fusion.communal.utils.encode;

/**
 * Encrypts the pay parameters of NafApi.buildPayUrl ("&p=") under the 16-character key taken from
 * md5(ts); the protocol's AES, so it is EncryptUtil's encrypt.
 */
public class ParamEncryptor {

    public static String encrypt(String content, String key) {
        return EncryptUtil.encrypt(content, key);
    }
}
