/*
 * Each I/O failure is logged and turned into an empty string or false rather than an exception.
 * Reads go through FileCopier.copy into memory before the bytes are decoded, and writes replace
 * the whole file.
 */
package cn.welrivel.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file text reads and writes (UTF-8) for the user stores.
 */
public class FileUtils {

    /**
     * The file's text, or "" when it is missing or unreadable.
     */
    public static String readFile(String path) {
        File file = new File(path);
        // A missing path and a directory both give "" without opening anything.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileCopier.copy(in, out);
            // Decoding once after the full read keeps multi-byte UTF-8 characters intact even when
            // they span two 8 KB chunks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.error("readFile " + path, e);
            return "";
        }
    }

    /**
     * Replaces the file's content, creating missing folders first.
     */
    public static boolean writeFile(String content, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates an existing file, so shorter new content leaves no old tail
        // behind.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogUtil.error("writeFile " + path, e);
            return false;
        }
    }

    public static void deleteFile(String path) {
        // The boolean from delete is dropped, so a missing file or a failed delete makes no
        // difference to the caller.
        new File(path).delete();
    }
}
