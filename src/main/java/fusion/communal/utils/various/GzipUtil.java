/*
 * Compresses a string by encoding it as UTF-8, gzipping it and turning the bytes into Base64
 * without padding. decompress reverses these steps with the same flag. Both return null for null
 * or empty input, and both log I/O errors instead of throwing them.
 */
package fusion.communal.utils.various;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    private static final String TAG = "GzipUtil";

    /**
     * 把字符串用GZIP压缩
     * @param str 原字符串
     * @return 压缩后的字符串
     */
    public static String compress(String str) {
        // An empty string gives null rather than an empty result, so "" does not round-trip.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("utf-8"));
            // Closing writes the gzip trailer into out; reading out before this would give an
            // incomplete stream.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without NO_WRAP, Android's encoder still inserts line breaks into long output.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_PADDING);
    }

    /**
     * 把字符串解压
     * @param str 压缩后的字符串
     * @return 解压后的字符串
     */
    public static String decompress(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Only IOException is caught below, so an IllegalArgumentException from malformed Base64
        // reaches the caller.
        byte[] gzipBytes = Base64.decode(str, Base64.NO_PADDING);
        // 解压缩
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(gzipBytes);
        GZIPInputStream gzip = null;
        try {
            gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int count = -1;
            // read returns -1 at the end of the stream, and the loop stops there.
            while ((count = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // On corrupt data, whatever was inflated before the error is still returned.
            Log.e(TAG, "e = " + Log.getStackTraceString(e));
        } finally {
            try {
                out.close();
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "e = " + Log.getStackTraceString(e));
            }
        }
        return new String(out.toByteArray(), Charset.forName("utf-8"));
    }
}
