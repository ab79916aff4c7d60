/*
 * Wraps one DownloadTask so it can be queued and looked up by id. run first reports start, then
 * runs the transfer on the same thread. The task's listener calls are translated into
 * DownloadCallback calls. The size getters read the task's volatile fields, so another thread can
 * poll them while the transfer runs.
 */
package cn.welrivel.sdk.download;

import naf.sdk.common.update.DownloadCallback;

/**
 * 一次下载（更新包）：在线程池里运行 DownloadTask，把它的进度和结果连同字节数转给 DownloadCallback。
 * 回调在下载线程上执行。
 */
public class DownloadRequest implements Runnable, DownloadTask.DownloadListener {
    private final String id;
    private final DownloadTask transfer;
    private final DownloadCallback callback;

    public DownloadRequest(String id, String url, String filePath, DownloadCallback callback) {
        this.id = id;
        this.callback = callback;
        this.transfer = new DownloadTask(url, filePath, this);
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return transfer.path;
    }

    public long getCurrentSize() {
        return transfer.currentSize;
    }

    public long getTotalSize() {
        return transfer.totalSize;
    }

    /**
     * 停止下载，已下载的部分保留，下次从这里续传
     */
    public void cancel() {
        transfer.cancelled = true;
    }

    @Override
    public void run() {
        callback.onStart(this);
        transfer.run();
    }

    @Override
    public void onProgress(int progress) {
        // The callback gets only whether 100 percent was reached, not the percentage; for example,
        // 57 gives false.
        callback.onProgress(this, progress == 100);
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(this);
    }

    @Override
    public void onFailure() {
        // A cancelled transfer also ends in onFailure, so the flag tells a stop from an error. The
        // boolean says whether partial bytes are on disk to resume from.
        if (transfer.cancelled) {
            callback.onStop(this, getCurrentSize() > 0);
        } else {
            callback.onError(this);
        }
    }
}
