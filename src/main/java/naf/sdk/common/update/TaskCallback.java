/*
 * Sits between a DownloadRequest and the caller. Each event looks up the caller's callback by the
 * task key and forwards the event when a callback is set. Stop, success and error first clear the
 * task's downloading flag, but only while this request is still the task's current one.
 */
package naf.sdk.common.update;

import cn.welrivel.sdk.download.DownloadRequest;

/**
 * 记下任务的下载状态，再转给调用方通过 setCallback 设置的回调（每次事件时才取，可晚于 start 设置）
 */
class TaskCallback implements DownloadCallback {
    final Downloader downloader;
    final DownloadTask task;

    TaskCallback(Downloader downloader, DownloadTask task) {
        this.downloader = downloader;
        this.task = task;
    }

    @Override
    public void onStart(DownloadRequest request) {
        DownloadCallback callback = downloader.getCallback(task.getId());
        if (callback != null) {
            callback.onStart(request);
        }
    }

    @Override
    public void onProgress(DownloadRequest request, boolean finished) {
        DownloadCallback callback = downloader.getCallback(task.getId());
        if (callback != null) {
            callback.onProgress(request, finished);
        }
    }

    @Override
    public void onStop(DownloadRequest request, boolean resumable) {
        // end runs before forwarding, so a caller that calls start from onStop finds the task no
        // longer downloading.
        end(request);
        DownloadCallback callback = downloader.getCallback(task.getId());
        if (callback != null) {
            callback.onStop(request, resumable);
        }
    }

    @Override
    public void onSuccess(DownloadRequest request) {
        end(request);
        DownloadCallback callback = downloader.getCallback(task.getId());
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

    @Override
    public void onError(DownloadRequest request) {
        end(request);
        DownloadCallback callback = downloader.getCallback(task.getId());
        if (callback != null) {
            callback.onError(request);
        }
    }

    /**
     * 已被新的 start 取代的旧请求结束时，不改任务状态
     */
    private void end(DownloadRequest request) {
        // For example, pause and then start make request B current; when cancelled request A later
        // reports onStop, A is not B, so B's downloading flag stays true.
        if (task.request == request) {
            task.setDownloading(false);
        }
    }
}
