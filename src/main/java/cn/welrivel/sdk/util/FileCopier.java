/*
 * Copies bytes from one file or stream to another in 8 KB chunks. The package-visible copy loop is
 * also used by FileUtils.readFile to drain a file into memory.
 */
package cn.welrivel.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {

    /**
     * Copies source over target, creating target's folders first.
     */
    public static boolean copyFile(File source, File target) {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked; if the folders are still missing, opening the
            // output stream throws and the method returns false.
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtil.error("copyFile " + source, e);
            return false;
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at end of stream, and n can be smaller than the buffer, so only the
        // first n bytes are written each time.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
