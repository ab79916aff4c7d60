package naf.sdk.common.update;

import cn.welrivel.sdk.download.DownloadRequest;

/**
 * 下载过程回调，在下载线程上执行
 */
public interface DownloadCallback {
    void onStart(DownloadRequest request);

    /**
     * @param finished 已下载到 100%
     */
    void onProgress(DownloadRequest request, boolean finished);

    /**
     * 被 pause/remove 停止
     *
     * @param resumable 已下载的部分还在，可续传
     */
    void onStop(DownloadRequest request, boolean resumable);

    void onSuccess(DownloadRequest request);

    void onError(DownloadRequest request);
}
