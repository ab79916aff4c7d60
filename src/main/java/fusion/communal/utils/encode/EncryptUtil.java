package fusion.communal.utils.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import naf.sdk.common.utils.misc.FLogger;

/**
 * AES/CBC/PKCS5Padding under the 16-character key the callers derive (ApiClient: the first 16
 * characters of an md5 written twice). The first 16 bytes of the key are key and IV, so a longer
 * key, such as the doubled md5 RealNameQueryCallback passes, gives the same 16-character key. The
 * ciphertext is URL-safe Base64 on one line, as it is also put unescaped into pay URLs.
 */
public class EncryptUtil {

    public static String encrypt(String content, String key) {
        try {
            byte[] result = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(result, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            FLogger.logException("f_utils", e);
            return null;
        }
    }

    /**
     * Returns null when the text cannot be decrypted under the key.
     */
    public static String decrypt(String content, String key) {
        try {
            byte[] result = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.URL_SAFE | Base64.NO_WRAP));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            FLogger.logException("f_utils", e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
