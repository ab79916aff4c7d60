/*
 * Holds one download's key, address, target file, sizes and state. Downloader and TaskCallback, in
 * the same package, read url, filePath and request directly.
 */
package naf.sdk.common.update;

import cn.welrivel.sdk.download.DownloadRequest;

/**
 * Downloader 登记的一个下载任务：id 为调用方给的 key，文件下载到 filePath
 */
public class DownloadTask {
    private final String id;
    final String url;
    final String filePath;
    private long currentSize;
    private long totalSize;
    /**
     * Volatile because start and pause set it on the caller's thread while TaskCallback clears it
     * on the download thread.
     */
    volatile boolean downloading;
    volatile DownloadRequest request;

    DownloadTask(String id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
