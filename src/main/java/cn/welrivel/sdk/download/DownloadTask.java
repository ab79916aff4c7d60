/*
 * Streams the HTTP body into the file in 8 KB chunks and keeps currentSize and totalSize current
 * for readers on other threads. cancelled is set from outside and stops the loop between chunks. A
 * normal run reports progress zero or more times and then finishes with onSuccess or onFailure.
 */
package cn.welrivel.sdk.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import naf.sdk.common.utils.misc.FLogger;

/**
 * 把 url 下载到 path，在当前线程执行（交给线程池运行）。path 已有内容时用 Range 续传，
 * 服务器不支持续传（返回 200）时从头写。进度按百分比变化回调。
 */
public class DownloadTask implements Runnable {
    final String url;
    final String path;
    private final DownloadListener listener;
    volatile boolean cancelled;
    volatile long currentSize;
    volatile long totalSize;

    public DownloadTask(String url, String path, DownloadListener listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        File file = new File(path);
        // Bytes already on disk set the resume offset. A missing file has length 0, so the
        // transfer starts from scratch without a Range header.
        currentSize = file.length();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (currentSize > 0) {
                connection.setRequestProperty("Range", "bytes=" + currentSize + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("http code " + code);
            }
            // A 200 means the server ignored Range and is sending the whole file. The count
            // restarts at zero and the stream below opens without append, which overwrites the
            // partial file.
            if (code == HttpURLConnection.HTTP_OK) {
                currentSize = 0;
            }
            long length = connection.getContentLengthLong();
            // Example: 4,000 bytes on disk and a 206 with Content-Length 6,000 give totalSize
            // 10,000. An unknown length (-1) leaves totalSize at -1, and progress stays at 0.
            totalSize = length < 0 ? -1 : currentSize + length;
            int percent = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, currentSize > 0)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    currentSize += read;
                    // With totalSize 10,000, currentSize 5,500 gives 55. The listener hears only
                    // when this integer changes, and the starting -1 makes the first chunk always
                    // report.
                    int now = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
                    if (now != percent) {
                        percent = now;
                        listener.onProgress(percent);
                    }
                }
            }
            // Cancellation is reported as a failure, and the partial file is left in place for a
            // later resume.
            if (cancelled) {
                listener.onFailure();
            } else {
                // When the length was unknown, the final byte count becomes the total once the
                // stream ends.
                if (totalSize < 0) {
                    totalSize = currentSize;
                }
                listener.onSuccess();
            }
        } catch (IOException e) {
            FLogger.a("download failed: " + url, e);
            listener.onFailure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess();

        void onFailure();
    }
}
