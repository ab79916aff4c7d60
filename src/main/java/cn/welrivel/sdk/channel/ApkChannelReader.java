/*
 * Finds the ZIP end-of-central-directory record at the file's tail and takes the central directory
 * offset from it. It then checks the signing block's footer just before that offset and splits the
 * block into id-value pairs. readApkChannelInfo merges every pair whose value parses as a JSON
 * object, while readWalleInfo parses only the pair under WALLE_BLOCK_ID. Each call reopens and
 * rereads the APK, and a failure at any step yields no pairs rather than an exception.
 */
package cn.welrivel.sdk.channel;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import naf.sdk.common.utils.misc.FLogger;

/**
 * 读取打包工具写在本应用 APK 签名块 (APK Signing Block) 里的渠道信息。
 * 签名块位于中央目录之前：块大小(8) + 若干 [长度(8) + id(4) + 值] + 块大小(8) + "APK Sig Block 42"(16)。
 */
public class ApkChannelReader {
    /**
     * walle 写渠道信息所用的 id，值为 JSON 对象
     */
    private static final int WALLE_BLOCK_ID = 0x71777777;
    /**
     * The two halves of the footer magic, compared as little-endian longs at footer offsets 8 and
     * 16.
     */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    /**
     * 签名块里所有 JSON 对象值（各打包工具写入的渠道参数，如 hume_channel_id、dq_account）合在一起；
     * 没有签名块或其中没有这类值时返回 null
     */
    public static Map<String, String> readApkChannelInfo(Context context) {
        Map<Integer, ByteBuffer> block = readSigningBlock(context);
        Map<String, String> info = new HashMap<>();
        // When two values hold the same key, the one put last wins, and that order follows HashMap
        // iteration, not the block's layout.
        for (ByteBuffer value : block.values()) {
            info.putAll(parseJson(value));
        }
        return info.isEmpty() ? null : info;
    }

    /**
     * walle 写入的渠道信息（如 plan_id、package_id）；没有时返回 null
     */
    public static Map<String, String> readWalleInfo(Context context) {
        ByteBuffer value = readSigningBlock(context).get(WALLE_BLOCK_ID);
        if (value == null) {
            return null;
        }
        Map<String, String> info = parseJson(value);
        return info.isEmpty() ? null : info;
    }

    private static Map<String, String> parseJson(ByteBuffer value) {
        Map<String, String> map = new HashMap<>();
        try {
            // The slice shares the whole read buffer, so the text starts at arrayOffset plus
            // position and spans only the remaining bytes.
            JSONObject json = new JSONObject(new String(value.array(), value.arrayOffset() + value.position(), value.remaining(), StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // 签名等二进制值不是 JSON，跳过
        }
        return map;
    }

    /**
     * 按 id 返回签名块里的各个值；APK 读不到或没有签名块时返回空表
     */
    private static Map<Integer, ByteBuffer> readSigningBlock(Context context) {
        Map<Integer, ByteBuffer> values = new HashMap<>();
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long centralDirOffset = findCentralDirOffset(apk);
            if (centralDirOffset < 24) {
                return values;
            }
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
                return values;
            }
            long blockSize = footer.getLong(0);
            // The stored size leaves out the leading 8-byte size field, so the whole block must
            // end before the central directory and start at or after the file start. Pairs run
            // from centralDirOffset - blockSize up to the footer; for example, blockSize 4096 with
            // the directory at 100000 reads 4072 bytes from 95904.
            if (blockSize < 24 || blockSize > centralDirOffset - 8) {
                return values;
            }
            ByteBuffer pairs = read(apk, centralDirOffset - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                // length counts the 4-byte id plus the value. A length too small or running past
                // the buffer ends parsing and keeps the pairs already read.
                if (length < 4 || length > pairs.remaining()) {
                    break;
                }
                int id = pairs.getInt();
                ByteBuffer value = pairs.slice();
                value.limit((int) length - 4);
                values.put(id, value);
                pairs.position(pairs.position() + (int) length - 4);
            }
        } catch (IOException | RuntimeException e) {
            FLogger.e("f_sdk", "read apk channel block failed: " + e);
        }
        return values;
    }

    /**
     * 从文件尾找 ZIP 的 End of Central Directory（后面最多 65535 字节注释），返回中央目录偏移，找不到时返回 -1
     */
    private static long findCentralDirOffset(RandomAccessFile apk) throws IOException {
        long fileLength = apk.length();
        int tailLength = (int) Math.min(fileLength, 22 + 0xffff);
        ByteBuffer tail = read(apk, fileLength - tailLength, tailLength);
        for (int i = tailLength - 22; i >= 0; i--) {
            // A candidate counts only if its comment-length field equals the bytes after the
            // 22-byte record, so a signature inside a comment is passed over. With no comment the
            // match is at tailLength - 22, and a file under 22 bytes skips the loop.
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xffff) == tailLength - 22 - i) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
