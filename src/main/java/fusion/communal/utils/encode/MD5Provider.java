package fusion.communal.utils.encode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import naf.sdk.common.utils.misc.FLogger;

/**
 * MD5 as 32 lower-case hex characters.
 */
public class MD5Provider {

    /**
     * md5 of the time this class was loaded and a random number: one value per process, sent with
     * every request as "lnonstr".
     */
    public static final String sTimeRandomMd5 = md5string(System.currentTimeMillis() + "" + new Random().nextLong());

    public static String md5string(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            FLogger.logException("f_utils", e);
            return "";
        }
    }
}
