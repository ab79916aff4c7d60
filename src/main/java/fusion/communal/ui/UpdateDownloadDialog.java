/*
 * Shows an update prompt and drives the download and install of the new APK. The public
 * constructors take the link, type, text and version either from a JSON string or from arguments.
 * onCreate builds the UpdateDialog content, starts DownLoadService and shows the text.
 * UpdateDialog's buttons call the UpdateListener methods here, which start, pause, resume, remove
 * or install the download task keyed by the game id. Download callbacks and network changes become
 * handler messages on the main looper, and the network state decides whether a resume is allowed.
 */
package fusion.communal.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import fusion.communal.utils.various.InstallUtil;
import fusion.communal.utils.various.PermissionHelper;
import fusion.communal.utils.various.ResourceUtil;

import java.io.File;
import java.util.List;

import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.abs.NetworkMonitor;
import naf.sdk.common.abs.net.NetSubscribe;
import naf.sdk.common.abs.net.NetType;
import naf.sdk.common.update.DownLoadService;
import naf.sdk.common.update.DownloadCallback;
import naf.sdk.common.update.DownloadTask;
import naf.sdk.common.update.Downloader;
import naf.sdk.common.utils.misc.FLogger;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welrivel.sdk.download.DownloadRequest;

/**
 * An updated pop-up window
 *
 */
public class UpdateDownloadDialog extends Dialog implements UpdateDialog.UpdateListener {

    /**
     * Set only by the public constructors; the private one leaves it null.
     */
    Context context;
    /**
     * Built on the main looper, so messages posted from download or network callbacks are handled
     * on the UI thread.
     */
    Handler handler;
    UpdateDialog contentView;

    /**
     * Message codes for the handler. msgToast carries its text in obj, and pending ones are
     * removed before a new one is posted, so only the latest queued toast remains.
     */
    final int msgStart = 1000, msgProgress = 1001, msgError = 1002, msgDownloaded = 1003,
        msgResume = 1004, msgNoNetwork = 1005, msgToast = 1006;
    /**
     * Counts direct install launches. From the third attempt on, Android 8 and later checks the
     * install-apps permission first.
     */
    private int installAttempts = 0;
    /**
     * Cleared only by a NONE network change during a download, and set again by WIFI or MOBILE.
     * While it is false, onResume does not resume.
     */
    private boolean networkAvailable = true;

    String downloadUrl;
    String updateType;
    private String updateContent;
    private String gameVersion;
    /**
     * The game version is prefixed onto this name, so version "3" gives "3gameupdate.apk";
     * onInstall asks the downloader for a file of that name.
     */
    String apkName = "gameupdate.apk";
    boolean downloading;
    /**
     * The game id, assigned in onCreate; every downloader call names the task by it.
     */
    String taskKey;
    /**
     * The last total size that onProgress reported.
     */
    long totalBytes;
    Downloader downloader;
    DownloadListener listener;
    private DownloadRequest completedTask;

    private UpdateDownloadDialog(Context context) {
        // The dialog theme is the style resource named "updata_dialog".
        super(context, ResourceUtil.getInstance().getStyleId("updata_dialog"));
        handler = new UpdateHandler(this, Looper.getMainLooper());
    }

    public UpdateDownloadDialog(Context context, String content){
        this(context);
        this.context = context;
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optString fills in defaults: a missing link gives "", and a missing type or version
            // gives "1". A parse error leaves all four null and apkName without a prefix.
            downloadUrl = jsonObject.optString("link", "");
            updateType = jsonObject.optString("type", "1");
            updateContent = jsonObject.optString("content", "");
            gameVersion = jsonObject.optString("game_version", "1");
            apkName = gameVersion + apkName;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UpdateDownloadDialog(Context context,String content,String version, String  link,String type){
        this(context);
        this.context = context;
        this.updateContent = content;
        this.gameVersion = version;
        this.downloadUrl = link;
        this.updateType = type;
        // Same prefixing as the JSON constructor, e.g. version "5" gives "5gameupdate.apk".
        apkName = gameVersion + apkName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is made here, not in the constructor, so contentView stays null until
        // the dialog is created; onResume and showDialog use it.
        contentView = new UpdateDialog(context);
        setContentView(contentView.getView());
        // DownLoadService is started up front; startDownload later takes its downloader from
        // DownLoadService.getDownloader.
        Intent intent = new Intent(context, DownLoadService.class);
        context.startService(intent);
        // Back and outside taps don't close the prompt.
        setCancelable(false);

        // An empty or null link calls dismiss, and execution still goes on to set the texts and
        // the task key.
        if(TextUtils.isEmpty(downloadUrl)){
            dismiss();
        }

        showDialog();
        // Every later downloader call uses this key, so it must be set before any button starts a
        // download.
        taskKey = CommonParams.getInstance().getGameId();
    }

    @Override
    public void onPause() {
        // Pausing keeps the task, so onResume can restart it with start(taskKey); onCancel also
        // removes it.
        if(downloader != null){
            downloading = false;
            downloader.pause(taskKey);
        }
    }

    @Override
    public void onDownload() {
        startDownload();
    }

    @Override
    public void onCancel() {
        if(downloader != null){
            downloading = false;
            downloader.pause(taskKey);
            downloader.remove(taskKey);
        }
    }

    @Override
    public void onResume() {
        // Without network, the UI is switched to paused and a toast is posted 100 ms later instead
        // of resuming.
        if(!networkAvailable){
            contentView.pauseDownload();
            handler.removeMessages(msgToast);
            Message message = Message.obtain();
            message.what = msgToast;
            message.obj = "往前无网络，请检查网络后再试";
            handler.sendMessageDelayed(message, 100);
            return;
        }
        downloading = true;
        // If no downloader exists yet, the first resume starts a fresh download; later resumes
        // restart the existing task.
        if(downloader == null)
            startDownload();
        else
            downloader.start(taskKey);
    }

    @Override
    public void onClose() {
        // Sends a broadcast with the action cn.game.sdk.exit; nothing here dismisses the dialog
        // itself.
        Intent closeSDK = new Intent();
        closeSDK.setAction("cn.game.sdk.exit");
        getContext().sendBroadcast(closeSDK);
    }

    @Override
    public void onInstall() {
        // There is nothing to install until a download has been started from this dialog.
        if(downloader == null)
            return;
        String fileName = downloader.getFilePath(taskKey, apkName);
        File file = new File(fileName);
        // An existing file is installed at once. Otherwise the task's recorded total is compared
        // with file.length(), which is 0 for a missing file, so only a total of 0 leads to
        // install. Any other total removes the task and marks the file for deletion on exit.
        if(file.exists()){
            installApk(fileName);
        }else{
            DownloadTask item = downloader.getTask(taskKey);
            if(item == null)
                return;
            long fileSize = item.getTotalSize();
            if(file.length() != fileSize){
                Toast.makeText(context, "下载文件异常...", Toast.LENGTH_SHORT).show();
                downloader.remove(taskKey);
                file.deleteOnExit();
            }else{
                installApk(fileName);
            }
        }
    }

    public void showDialog() {
        contentView.setTexts("发现新版本", updateContent, this);
    }

    void installApk(String apkPath){
        // Calls with installAttempts 0 and 1 install directly. From the third call, Android 8 and
        // later without install permission shows an explanation dialog, whose button goes to
        // InstallClickListener; with permission, or on older versions, it installs again.
        if(installAttempts < 2) {
            ++installAttempts;
            InstallUtil.installApk(context, apkPath);
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !InstallUtil.canRequestInstall(context)){
                new AlertDialog.Builder(context).setTitle("安装提示").setMessage("安装需要授权当前游戏安装应用的权限，请授权成功后再次点击安装！")
                        .setPositiveButton("确定", new InstallClickListener(this)).show();
            }else{
                InstallUtil.installApk(context, apkPath);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FLogger.d("f_sdk", "onAttachedToWindow ======");
        // Network changes are received only between attach and detach, matching the register and
        // unregister calls here.
        NetworkMonitor.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FLogger.d("f_sdk", "onDetachedFromWindow ======");
        NetworkMonitor.getInstance().unregister(this);
    }

    @NetSubscribe(netType = NetType.AUTO)
    public void onNetTypeChanged(NetType type) {
        // WIFI asks the handler to resume. MOBILE only queues a data-use warning 2 s later. NONE
        // matters only during a download: it marks the network lost, queues a warning 2 s later
        // and posts msgNoNetwork at once.
        switch (type) {
            case WIFI:
                networkAvailable = true;
                handler.sendEmptyMessage(msgResume);
                break;
            case MOBILE:
                networkAvailable = true;
                handler.removeMessages(msgToast);
                Message message = Message.obtain();
                message.what = msgToast;
                message.obj = "当前不是wifi环境，请注意流量消耗";
                handler.sendMessageDelayed(message, 2000);
                break;
            case NONE:
                if(downloading){
                    networkAvailable = false;
                    handler.removeMessages(msgToast);
                    Message toastMessage = Message.obtain();
                    toastMessage.what = msgToast;
                    toastMessage.obj = "当前无网络，请连接网络后再试";
                    handler.sendMessageDelayed(toastMessage, 2000);
                    handler.sendEmptyMessage(msgNoNetwork);
                }
                break;
        }
    }

    /**
     * 开始下载
     */
    void startDownload(){
        if (downloader == null){
            // The downloader is fetched once and kept, so later pause, resume, cancel and install
            // calls work on the same tasks.
            downloader = DownLoadService.getDownloader();
        }
        downloader.setEnabled(true);
        // A new listener is stored on every start. The method then only requests the storage
        // permissions and hands this dialog to DownloadPermissionCallback; no download call is
        // made here.
        listener = new DownloadListener();
        FLogger.d("f_sdk" , "mDownloadBtn ==");
        PermissionHelper.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
            new DownloadPermissionCallback(this));
    }

    /**
     * Each callback only updates task fields or posts a handler message; no views are touched
     * directly.
     */
    class DownloadListener implements DownloadCallback {

        private DownloadListener() {}

        @Override
        public void onStart(DownloadRequest request) {
            FLogger.d("f_sdk", "onStart===");
            Message message = handler.obtainMessage();
            message.what = msgStart;
            message.obj = "onStartDownload";
            handler.sendMessage(message);
        }

        @Override
        public void onProgress(DownloadRequest request, boolean flag) {
            FLogger.d("f_sdk", "onProgress===");
            List<DownloadTask> items = downloader.getTasks();
            // Only the task whose id matches the request is updated, and the loop stops at the
            // first match. If nothing matches, no message is sent.
            for(DownloadTask item : items){
                if(!item.getId().equals(request.getId()))
                    continue;
                item.setCurrentSize(request.getCurrentSize());
                item.setTotalSize(request.getTotalSize());
                totalBytes = request.getTotalSize();
                Message message = handler.obtainMessage();
                message.what = msgProgress;
                // The progress message carries the current byte count in obj.
                message.obj = request.getCurrentSize();
                handler.sendMessage(message);
                break;
            }
        }

        @Override
        public void onStop(DownloadRequest request, boolean flag) {
            // A stop is only logged; no message is posted.
            FLogger.d("f_sdk", "onStop:" + request.getId());

        }

        @Override
        public void onSuccess(DownloadRequest request) {
            FLogger.d("f_sdk", "onSuccess===");
            // Recorded before the id check, so it is set even when no task matches.
            completedTask = request;
            List<DownloadTask> items = downloader.getTasks();
            for(DownloadTask item : items){
                if(!item.getId().equals(request.getId()))
                    continue;
                Message message = handler.obtainMessage();
                message.what = msgDownloaded;
                message.obj = request.getFilePath();
                handler.sendMessage(message);
                break;
            }
        }

        @Override
        public void onError(DownloadRequest request) {
            FLogger.d("f_sdk", "onError===");
            List<DownloadTask> items = downloader.getTasks();
            for(DownloadTask item : items){
                if(!item.getId().equals(request.getId()))
                    continue;
                // The matching task is marked as not downloading. The error message is posted at
                // once and a network toast 100 ms later.
                item.setDownloading(false);
                Message message = handler.obtainMessage();
                message.what = msgError;
                message.obj = "onDownloadErr";
                handler.sendMessage(message);
                Message toastMessage = handler.obtainMessage();
                toastMessage.what = msgToast;
                toastMessage.obj = "下载异常，请检查网络";
                handler.sendMessageDelayed(toastMessage, 100);
                break;
            }
        }
    }
}
