/*
 * Keeps download tasks in memory by key and records each key's package file in the download
 * database. addTask registers a task and a row. start wraps the task in a DownloadRequest with a
 * TaskCallback and queues it on one worker thread. pause and remove cancel the request, and
 * TaskCallback clears the flag and forwards events to the callback given to setCallback. A key
 * must be added before start does anything.
 */
package naf.sdk.common.update;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.welrivel.sdk.download.DownloadDatabaseHelper;
import cn.welrivel.sdk.download.DownloadRequest;

/**
 * 按 key 管理下载任务。下载在一个后台线程上依次执行，所以暂停后立即再开始时，新请求会等旧请求停下再续传。
 * 加过的安装包记录在下载库 (DownloadDatabaseHelper) 里，下次启动仍能找到已下载的文件。
 */
public class Downloader {
    private final DownloadDatabaseHelper database;
    private final File dir;
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadCallback> callbacks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean enabled = true;

    Downloader(Context context) {
        database = new DownloadDatabaseHelper(context);
        File external = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so files then go
        // to internal storage.
        dir = external != null ? external : context.getFilesDir();
    }

    /**
     * 关闭后 start 不再开始下载
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 该 key 以前加过这个安装包时返回它的文件路径，否则返回 ""
     */
    public String getFilePath(String key, String apkName) {
        Cursor cursor = database.getReadableDatabase().query(DownloadDatabaseHelper.tableName, new String[]{"filePath"},
                "taskID=? AND fileName=?", new String[]{key, apkName}, null, null, null);
        try {
            // Only the first matching row is read; with no row the result is "", which addTask
            // checks before inserting.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * 返回 1 表示该 key 正在下载；否则登记任务（文件放在下载目录下的 apkName）并返回 0
     */
    public int addTask(String key, String url, String apkName) {
        String path = new File(dir, apkName).getAbsolutePath();
        DownloadTask task = getTask(key);
        if (task != null && task.downloading) {
            return 1;
        }
        // A known key keeps its task and sizes unless apkName gives a new path, in which case the
        // old entry is replaced. When task is null, remove(null) finds nothing to remove.
        if (task == null || !task.filePath.equals(path)) {
            tasks.remove(task);
            tasks.add(new DownloadTask(key, url, path));
        }
        // A row is inserted only when none exists for this key and apkName, so repeated adds don't
        // duplicate it; another apkName under the same key adds a second row.
        if (getFilePath(key, apkName).isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("taskID", key);
            values.put("url", url);
            values.put("filePath", path);
            values.put("fileName", apkName);
            database.getWritableDatabase().insert(DownloadDatabaseHelper.tableName, null, values);
        }
        return 0;
    }

    /**
     * 开始或继续下载（文件已有部分时续传）
     */
    public void start(String key) {
        DownloadTask task = getTask(key);
        // The flag is set before queuing, so a second start before the first request ends is
        // ignored.
        if (!enabled || task == null || task.downloading) {
            return;
        }
        task.setDownloading(true);
        // Each start builds a new request and stores it in the task, which lets TaskCallback tell
        // a replaced request's late events from the current one's.
        task.request = new DownloadRequest(key, task.url, task.filePath, new TaskCallback(this, task));
        executor.execute(task.request);
    }

    public void pause(String key) {
        DownloadTask task = getTask(key);
        if (task == null) {
            return;
        }
        task.setDownloading(false);
        if (task.request != null) {
            task.request.cancel();
        }
    }

    /**
     * 停止并删除已下载的文件；任务还在，可以重新 start
     */
    public void remove(String key) {
        pause(key);
        DownloadTask task = getTask(key);
        if (task == null) {
            return;
        }
        // The sizes are reset so the task reports nothing downloaded.
        new File(task.filePath).delete();
        task.setCurrentSize(0);
        task.setTotalSize(0);
    }

    public void setCallback(String key, DownloadCallback callback) {
        callbacks.put(key, callback);
    }

    DownloadCallback getCallback(String key) {
        return callbacks.get(key);
    }

    public DownloadTask getTask(String key) {
        for (DownloadTask task : tasks) {
            if (task.getId().equals(key)) {
                return task;
            }
        }
        return null;
    }

    public List<DownloadTask> getTasks() {
        return tasks;
    }
}
