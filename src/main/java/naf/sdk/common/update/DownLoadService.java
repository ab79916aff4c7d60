/*
 * Hosts update downloads in a service that refuses binding. Its Downloader sits in a static field
 * that other code reads through getDownloader; stopping the service disables it and pauses every
 * task.
 */
package naf.sdk.common.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 承载更新包下载的服务：每次创建时新建 Downloader，停止时暂停所有下载并关闭它
 */
public class DownLoadService extends Service {
    private static Downloader downloader;

    /**
     * 服务创建之前返回 null
     */
    public static Downloader getDownloader() {
        return downloader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new Downloader(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Disabling comes first, so a start call made during the loop cannot launch a new
        // download.
        downloader.setEnabled(false);
        for (DownloadTask task : downloader.getTasks()) {
            downloader.pause(task.getId());
        }
        super.onDestroy();
    }
}
