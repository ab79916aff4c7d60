/*
 * A full-screen activity that shows a WebView inside a DrawerLayout side panel and exposes native
 * code to the page through a JsBridge. onCreate builds the view tree and reads URLs from
 * ConfigManager. It then posts message 1 to a Handler backed by ActivityMessageHandler, which runs
 * later steps on the UI thread. File uploads from the page wait in uploadCallback or
 * uploadCallbackLollipop. The picker methods start camera, gallery or video activities, and
 * onActivityResult answers the waiting callback through deliverFile, or with null through
 * clearFileCallbacks, then clears it so it is answered once. PermissionHelper requests camera and
 * storage access, and the answer arrives in onRequestPermissionsResult.
 */
package cn.welrivel.sdk.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.bridge.JsBridge;
import cn.welrivel.sdk.config.ConfigManager;
import cn.welrivel.sdk.ui.floatview.FloatViewManager;
import cn.welrivel.sdk.util.LogUtil;
import fusion.communal.utils.various.UIUtil;
import cn.welrivel.sdk.util.UriPathResolver;

import java.io.File;

public class ActicitySide extends BaseActivity {
    /**
     * Intent extra key for the page URL; createIntent adds it only when the URL is non-empty, so
     * onCreate leaves the url field unchanged otherwise.
     */
    public static final String URL_EXTRA = "bundle_url";
    /**
     * 打开相机请求码
     */
    private static final int REQUEST_OPEN_CAMERA = 1;
    /**
     * 打开相机请求码
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * 选择照片请求码
     */
    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * 录像请求码
     */
    private static final int REQUEST_VIDEO_CAPTURE = 120;
    /**
     * Public DCIM directory; the camera writes photos here, and onActivityResult rebuilds the file
     * from this directory plus photoFileName.
     */
    private final File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    FrameLayout menuFrame;
    WebView webView;
    String homeUrl;
    private Drawable homeIcon;
    private Drawable refreshIcon;
    private Drawable backIcon;
    private Drawable menuIcon;
    private Drawable closeIcon;
    private Drawable cameraIcon;
    private Drawable albumIcon;
    private Drawable forwardIcon;
    private String giftUrl;
    private String strategyUrl;
    private String hotUrl;
    /**
     * While false, onBackPressed ignores the back key, and onKeyDown only steps back through
     * WebView history.
     */
    boolean exitOnBack = false;
    int themeColor = 0;
    /**
     * 照片文件名称
     */
    private String photoFileName;
    /**
     * Only one of the two callbacks is answered per result; deliverFile and clearFileCallbacks
     * pick it by SDK level, and the video branch prefers the Lollipop one when both are set.
     */
    ValueCallback<Uri> uploadCallback; // Android 5.0以下回调
    ValueCallback<Uri[]> uploadCallbackLollipop; // Android 5.0以上回调
    View placeholderView;
    public String url;
    /**
     * Created in the constructor and set to null in onDestroy after its pending messages are
     * removed.
     */
    Handler handler;
    DrawerLayout drawerLayout;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ActicitySide.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(URL_EXTRA, url);
        }
        return intent;
    }

    public ActicitySide() {
        // A Handler built without a Looper binds to the constructing thread's Looper; the
        // framework creates activities on the main thread, so handled messages run on the UI
        // thread.
        handler = new Handler(new ActivityMessageHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout must run before loadConfig, because loadConfig schedules message 1 and its
        // handler may use the WebView and drawer built here.
        initLayout();
        loadConfig();
        String url = getIntent().getStringExtra(URL_EXTRA);
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeIcon = null;
        refreshIcon = null;
        backIcon = null;
        menuIcon = null;
        closeIcon = null;
        cameraIcon = null;
        albumIcon = null;
        forwardIcon = null;
        if (handler != null) {
            // Drops pending messages 1 to 5 so that none is handled after the activity is
            // destroyed; the later null check keeps this step from running twice.
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(5);
            handler.removeMessages(4);
            handler.removeMessages(1);
            handler = null;
        }
        // The WebView is destroyed after the handler is stopped, so no queued message can reach it
        // afterwards.
        if (webView != null)
            webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Unless exitOnBack is set, back presses are swallowed because super is never called; when
        // it is set, the drawer closes, the activity finishes, and the floating view is shown
        // again.
        if (drawerLayout != null && exitOnBack) {
            drawerLayout.closeDrawers();
            finish();
            FloatViewManager.getInstance().show(this, true, false);
        }
    }

    public void initLayout() {
        // setFullscreen calls requestWindowFeature, which has to happen before setContentView, so
        // it stays first in this method.
        setFullscreen();
        this.drawerLayout = new DrawerLayout(this);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
        // START gravity makes DrawerLayout treat menuFrame as its sliding drawer rather than as
        // the main content.
        params.gravity = Gravity.START;
        params.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.drawerLayout.setBackgroundColor(Color.TRANSPARENT);
        this.menuFrame = new FrameLayout(this);
        this.menuFrame.setTag("menu_frame");
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.START;
        frameParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.menuFrame.setBackgroundColor(Color.TRANSPARENT);
        this.menuFrame.setClickable(true);
        this.webView = new WebView(this);
        this.menuFrame.addView(this.webView, frameParams);
        this.drawerLayout.addView(this.menuFrame, params);
        setContentView(this.drawerLayout);
    }

    private void loadConfig() {

        // Picks the home URL by mode: mode 1 reads config key 2; a missing sdkConfig or any other
        // mode reads key 1.
        if (WelrivelService.sdkConfig == null || WelrivelService.sdkConfig.getMode() != 1)
            this.homeUrl = ConfigManager.getInstance().getString(1, "");
        else
            this.homeUrl = ConfigManager.getInstance().getString(2, "");

        this.strategyUrl = ConfigManager.getInstance().getString(9, "");
        this.giftUrl = ConfigManager.getInstance().getString(10, "");
        this.hotUrl = ConfigManager.getInstance().getString(11, "");
        // Message 1 is handled by ActivityMessageHandler 500 ms later; onDestroy removes it if the
        // activity dies first.
        this.handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * 锁定抽屉，横屏时宽度为屏幕宽度的4/5，竖屏时为屏幕宽度
     */
    final void updateDrawerWidth() {
        // LOCK_MODE_LOCKED_CLOSED stops swipe gestures from opening the drawer, so it opens only
        // through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) this.menuFrame.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The division happens first, in integers: a width of 1080 gives 1080/5 = 216, times 4
            // = 864, and 1084 gives the same 864 because the remainder is dropped.
            lp.width = UIUtil.getScreenWidth(this) / 5 * 4;
            LogUtil.logWithTag("info", "landscape");
        } else {
            lp.width = UIUtil.getScreenWidth(this);
            LogUtil.logWithTag("info", "portrait");
        }
        this.menuFrame.setLayoutParams(lp);
    }

    /**
     * Sets up the WebView and loads url; the same JsBridge is registered under two JavaScript
     * names, so page scripts can call it through either global.
     */
    void setupWebView(View menuLayout, String url) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        JsBridge bridge = new JsBridge(this, handler);
        webView.addJavascriptInterface(bridge, "GAMESDK");
        webView.addJavascriptInterface(bridge, "QXSDK");
        // 设置此属性，可任意比例缩放。大视图模式
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setSaveFormData(true);
        webSetting.setSavePassword(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Creates the CookieSyncManager singleton before sync is called on it; getInstance before
        // createInstance would throw.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // The check is strictly greater than LOLLIPOP, so this setting applies from API 22 upward,
        // and API 21 keeps the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//如果是Android5.0以上
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ActivityChromeClient(this));
        LogUtil.log(url);
        webView.loadUrl(url);
    }

    /**
     * Each call adds one more DrawerOpenListener; child 0 is menuFrame, added in initLayout.
     */
    public boolean openDrawer() {
        this.drawerLayout.addDrawerListener(new DrawerOpenListener(this));
        this.drawerLayout.openDrawer(this.drawerLayout.getChildAt(0));
        return true;
    }

    void loadIcons(Activity activity) {
        // Each icon is looked up by the name from ThemeManager's icon config as a drawable in this
        // package; a name that does not resolve gives id 0, and getDrawable then throws
        // Resources.NotFoundException.
        this.homeIcon = activity.getResources().getDrawable(activity.getResources().getIdentifier(ThemeManager.getInstance().getIconConfig().getHomeIconName(), "drawable", activity.getPackageName()));
        this.backIcon = activity.getResources().getDrawable(activity.getResources().getIdentifier(ThemeManager.getInstance().getIconConfig().getBackIconName(), "drawable", activity.getPackageName()));
        this.closeIcon = activity.getResources().getDrawable(activity.getResources().getIdentifier(ThemeManager.getInstance().getIconConfig().getCloseIconName(), "drawable", activity.getPackageName()));
        this.albumIcon = activity.getResources().getDrawable(activity.getResources().getIdentifier(ThemeManager.getInstance().getIconConfig().getAlbumIconName(), "drawable", activity.getPackageName()));
        this.refreshIcon = activity.getResources().getDrawable(activity.getResources().getIdentifier(ThemeManager.getInstance().getIconConfig().getRefreshIconName(), "drawable", activity.getPackageName()));
        this.menuIcon = activity.getResources().getDrawable(activity.getResources().getIdentifier(ThemeManager.getInstance().getIconConfig().getMenuIconName(), "drawable", activity.getPackageName()));
        this.cameraIcon = activity.getResources().getDrawable(activity.getResources().getIdentifier(ThemeManager.getInstance().getIconConfig().getCameraIconName(), "drawable", activity.getPackageName()));
        this.forwardIcon = activity.getResources().getDrawable(activity.getResources().getIdentifier(ThemeManager.getInstance().getIconConfig().getForwardIconName(), "drawable", activity.getPackageName()));
        // Gives each drawable bounds equal to its minimum size; a drawable without bounds draws
        // nothing when drawn directly.
        setIconBounds(this.homeIcon);
        setIconBounds(this.backIcon);
        setIconBounds(this.closeIcon);
        setIconBounds(this.albumIcon);
        setIconBounds(this.refreshIcon);
        setIconBounds(this.menuIcon);
        setIconBounds(this.cameraIcon);
        setIconBounds(this.forwardIcon);
    }

    private void setIconBounds(Drawable drawable) {
        // For example, a drawable with a 48x48 minimum size gets bounds (0, 0, 48, 48).
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    /**
     * 调用文件选择器
     */
    final void openFileChooser() {
        photoFileName = String.valueOf(System.currentTimeMillis());
        if (!photoDir.exists())
            photoDir.mkdirs();
        File photoFile = new File(photoDir, photoFileName);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".daqian.fileProvider", photoFile) : Uri.fromFile(photoFile);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        Intent contentSelectIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // 文件类型,决定是图片选择还是视频选择
        contentSelectIntent.setType("*/*");
        Intent chooserIntent = Intent.createChooser(contentSelectIntent, "选择操作");
        // EXTRA_INITIAL_INTENTS adds the camera capture as a further entry in the chooser; picking
        // it returns under REQUEST_PICK_IMAGE with no data Uri, which onActivityResult handles
        // through photoFileName.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        startActivityForResult(chooserIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * 调用摄制器录像
     */
    final void recordVideo() {
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality, and the duration limit is given in seconds, so
        // recordings stop at 10 seconds.
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(captureIntent, REQUEST_VIDEO_CAPTURE);
    }

    /**
     * 弹出照片选择器
     */
    final void showPickerDialog() {
        final String[] types = {"拍摄", "从相册中选择"};
        // Item 0 of types is the camera and item 1 the album; DialogChoiceListener receives the
        // tapped index, and DialogCancelListener runs when the dialog is dismissed from outside.
        new AlertDialog.Builder(this)
                // 点击区域外部可取消
                .setOnCancelListener(new DialogCancelListener(this))
                .setItems(types, new DialogChoiceListener(this))
                .show();
    }

    /**
     * 调用系统相册选择图片
     */
    final void pickImage() {
        // When storage is not mounted, checkSdCard has already shown a toast and cleared the
        // pending callbacks, so nothing is started.
        if (!checkSdCard())
            return;
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 调用系统相机拍摄照片
     */
    final void takePhoto() {
        // Same storage check as pickImage, so a failed check also answers the pending upload with
        // null.
        if (!checkSdCard())
            return;
        // 跳转系统相机
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFileName = System.currentTimeMillis() + ".png";
        if (!photoDir.exists())
            photoDir.mkdirs();
        File photoFile = new File(photoDir, photoFileName);
        // 传递路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".daqian.fileProvider", photoFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(photoFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // 回调数据
        startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * 判断SD卡是否可用
     */
    private boolean checkSdCard() {
        // Only MEDIA_MOUNTED counts as usable; read-only or removed states fail the check.
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // 检测是否插入SD卡
        if (!isMounted) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            clearFileCallbacks();
        }
        return isMounted;
    }

    /**
     * 主要处理的是拍摄的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, answers the pending callback with
        // null and stops here.
        if (resultCode != Activity.RESULT_OK) {
            clearFileCallbacks();
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE: {
                // 处理拍摄的图片
                deliverFile(new File(photoDir, photoFileName));
                break;
            }
            case REQUEST_PICK_IMAGE: {
                // 处理选择的图片；选择器里的拍摄入口不带数据返回，照片在 photoFileName
                if (data == null || data.getData() == null) {
                    deliverFile(new File(photoDir, photoFileName));
                    break;
                }
                String path = UriPathResolver.getPath(this, data.getData());
                File file = new File(path);
                deliverFile(file);
                break;
            }
            case REQUEST_VIDEO_CAPTURE: {
                // 录像上传
                if (uploadCallback != null || uploadCallbackLollipop != null) {
                    // The video Uri from the result is passed on as it is, without the file check
                    // that deliverFile performs.
                    Uri uri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                    // Android 5.0以上
                    if (uploadCallbackLollipop != null) {
                        if (resultCode == Activity.RESULT_OK) {
                            uploadCallbackLollipop.onReceiveValue(new Uri[]{uri});
                            uploadCallbackLollipop = null;
                        } else {
                            uploadCallbackLollipop.onReceiveValue(new Uri[0]);
                            uploadCallbackLollipop = null;
                        }
                    } else { //Android 5.0以下
                        if (uploadCallback != null) {
                            if (resultCode == Activity.RESULT_OK) {
                                uploadCallback.onReceiveValue(uri);
                                uploadCallback = null;
                            } else {
                                uploadCallback.onReceiveValue(Uri.EMPTY);
                                uploadCallback = null;
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grants are ignored; the loop stops at the first denied permission for which no rationale
        // may be shown, shows one toast and returns, and denials that may still be asked again are
        // passed over silently.
        if (requestCode == PermissionHelper.REQUEST_CODE_PERMISSIONS) {
            for (int i = 0; i < permissions.length; i++) {
                // 判断是否禁止了权限
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // 用户禁止了该权限，并且选中了禁止后不再询问选项
                    boolean notAskAnymore = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (notAskAnymore) {
                        Toast.makeText(this, "去\"手机设置\"开启相机和存储权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 回调文件
     */
    private void deliverFile(File file) {
        // A missing path or a directory fails isFile, and the pending callback is then answered
        // with null.
        if (file.isFile()) {
            // The callback is chosen by SDK level; if the one for this level is null, the method
            // returns without touching the other.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadCallbackLollipop == null)
                    return;
                Uri[] uris = new Uri[]{Uri.fromFile(file)};
                uploadCallbackLollipop.onReceiveValue(uris);
                uploadCallbackLollipop = null;
            } else {// Android 5.0以下
                if (uploadCallback == null)
                    return;
                Uri uri = Uri.fromFile(file);
                uploadCallback.onReceiveValue(uri);
                uploadCallback = null;
            }
        } else {
            clearFileCallbacks();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks through the WebView history and consumes the key; only at the first
        // page does the exitOnBack check apply.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        // finish runs, but the event still goes to super, so onBackPressed can also run later for
        // the same press.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.exitOnBack)
            finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 给文件选择回调空值
     */
    final void clearFileCallbacks() {
        // Passing null tells the WebView the file request was cancelled; each callback is then set
        // to null so it is never answered twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(null);
                uploadCallbackLollipop = null;
            }
        } else { // Android 5.0以下
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }
    }


    /**
     * 权限申请助手
     */
    static class PermissionHelper {

        /**
         * 权限请求码，需要在onRequestPermissionsResult中使用
         */
        public static final int REQUEST_CODE_PERMISSIONS = 12345;
        /**
         * 所需的权限
         */
        private final static String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        /**
         * 判断是否拥有所需的权限
         */
        public static boolean hasPermissions(Activity activity) {
            // Below API 23 permissions are granted at install time, so the method returns true
            // without checking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Stops at the first permission of the three that is not granted.
                for (int i = 0; i < PERMISSIONS.length; i++) {
                    if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * 请求权限
         */
        public static boolean requestPermissions(Activity activity) {
            // Returns true at once when all permissions are held; otherwise the request is made
            // asynchronously and false tells the caller to wait for onRequestPermissionsResult
            // with code 12345.
            if (hasPermissions(activity))
                return true;
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
            return false;
        }
    }

}
