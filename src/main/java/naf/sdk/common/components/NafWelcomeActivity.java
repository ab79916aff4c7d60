/*
 * Runs the splash and privacy-agreement screen that opens before the game's entry activity.
 * onCreate starts a one-time fetch of the agreement text and then initChannel either hands the
 * screen's lifecycle to a channel proxy or shows a manifest-configured splash image.
 * checkAgreementAndGo and the agree/decline buttons decide when goLauncher may run, and goLauncher
 * posts MSG_GO_LAUNCHER to the main-thread handler at most once per instance. Agreement is stored
 * in a SharedPreferences file keyed by the app version code, and each lifecycle callback is
 * forwarded to the channel proxy when one was installed.
 */
package naf.sdk.common.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.collect.monitor.sdk.MonitorManage;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;

import fusion.communal.utils.various.AppInfo;
import fusion.communal.utils.various.ManifestUtil;
import fusion.communal.utils.various.QueryUtil;
import fusion.communal.utils.various.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.bean.ProtocolInfo;
import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.shell.module.ICommonInterface;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;

public class NafWelcomeActivity extends Activity implements View.OnClickListener {
    /**
     * Message codes posted to the handler below, which passes them to NafWelcomeHandler; onDestroy
     * removes all four before dropping the handler.
     */
    static final int MSG_SPLASH_END = 1001;
    static final int MSG_GO_LAUNCHER = 1002;
    static final int MSG_RETRY = 1003;
    static final int MSG_PROTOCOL_SKIP = 1004;
    String logTag = "f_sdk";
    /**
     * Copied from the "<key>_splash_pic" meta-data in initChannel and read by showSplashPic.
     */
    private boolean hasSplashPic = false;
    String[] permissions = {};
    List<String> deniedPermissions = new ArrayList<>();
    private final int requestCode = 100;
    private IwelcomeActivityProxy.IwelcomeActivityLifeCycle lifeCycle;

    TextView tvUserAgreement, tvPrivacy, tvDesc, tvTitle;
    Button btnOk, btnCancel;
    LinearLayout llContent;
    RelativeLayout rlContent;
    private static final String PREFS_NAME = "bqi_user_shell";
    private String appKey = NafCommonSdk.getKey();
    ProtocolInfo info;
    /**
     * Set when there is no splash image to show, either because the manifest flag is off or
     * because no drawable exists for the current orientation.
     */
    boolean splashSkipped = false;
    /**
     * Bound to the main looper, so messages sent from network callbacks are handled on the UI
     * thread; it becomes null in onDestroy, which is why every send checks for null first.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new NafWelcomeHandler(this));
    Class<?> entryClass;
    /**
     * Volatile and checked inside the synchronized requestProtocolInfo, so the agreement fetch is
     * sent no more than once per instance.
     */
    volatile boolean protocolRequested = false;
    /**
     * launched stops goLauncher from posting a second launch and survives recreation through
     * "go_main"; paused tracks onPause/onResume so a launch is delayed while the screen is hidden.
     */
    boolean launched = false, paused;

    final void showInfo() {
        llContent.setVisibility(View.VISIBLE);
        if (info != null) {
            // Only text holding both "<" and "/>" is parsed as HTML: "a<br/>b" is rendered through
            // Html.fromHtml, but "<b>x</b>" has no "/>" and is shown as raw text.
            if (info.getDesc().contains("<") && info.getDesc().contains("/>")) {
                tvDesc.setText(Html.fromHtml(info.getDesc().trim()));
            } else {
                tvDesc.setText(info.getDesc());
            }
            tvTitle.setText(info.getTitle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Read here, before initChannel can call goLauncher, so an instance recreated after
        // goLauncher ran does not post a second launch.
        if (savedInstanceState != null) {
            launched = savedInstanceState.getBoolean("go_main", false);
        }
        setContentView(ResourceUtil.getInstance().getLayoutId("base_help"));
        rlContent = (RelativeLayout) findViewById(ResourceUtil.getInstance().getId("rl_content"));
        llContent = (LinearLayout) findViewById(ResourceUtil.getInstance().getId("ll_content"));
        llContent.setVisibility(View.INVISIBLE);
        tvDesc = (TextView) findViewById(ResourceUtil.getInstance().getId("tv_desc"));
        tvTitle = (TextView) findViewById(ResourceUtil.getInstance().getId("tv_title"));
        tvPrivacy = (TextView) findViewById(ResourceUtil.getInstance().getId("tv_privacy"));
        tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserAgreement = (TextView) findViewById(ResourceUtil.getInstance().getId("tv_user_agreement"));
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnOk = (Button) findViewById(ResourceUtil.getInstance().getId("btn_ok"));
        btnCancel = (Button) findViewById(ResourceUtil.getInstance().getId("btn_cancle"));
        tvPrivacy.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The agreement fetch starts before the splash, so the text can arrive while the splash
        // animation plays.
        requestProtocolInfo();
        initChannel();
    }

    private void checkPermissions(Context context) {
        Log.e("SplashScreenActivity", "setPermission");
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            initChannel();
        }
    }

    /**
     * initChannel looks up the channel module; if it implements IwelcomeActivityProxy, it takes
     * its lifecycle object and hands this activity and a WelcomeCallBack to it. Otherwise
     * showSplashPic runs. Because lifeCycle is assigned only here, every lifecycle callback below
     * does nothing when no proxy is present.
     */
    public void initChannel() {
        Log.e(logTag, "SplashScreenActivity onCreate");
        //渠道实现了闪屏代理时交给渠道处理，否则由sdk自己展示闪屏资源；
        ICommonInterface commonInterface = ModuleLoader.getInstance().getCommonInterface(NafWelcomeActivity.this);
        if (commonInterface != null) {
            FLogger.e("f_sdk", "渠道sdk对接实例化成功,类名:" + commonInterface.getModuleName());
        } else {
            FLogger.e("f_sdk", "渠道sdk对接实例获取失败");
        }
        //判断Manifest有没有开闪屏；
        boolean hasPic = ManifestUtil.getMetaBoolean(this, String.format(Locale.CHINA, "%s_splash_pic", appKey), false);
        hasSplashPic = hasPic;
        if (!hasPic) {
            splashSkipped = true;
        }
        if (commonInterface instanceof IwelcomeActivityProxy) {
            IwelcomeActivityProxy welcomeActivityProxy = (IwelcomeActivityProxy) commonInterface;
            FLogger.d("welcomeActivityProxy", String.valueOf(welcomeActivityProxy));
            lifeCycle = welcomeActivityProxy.getProxy();
            FLogger.d("welcomeActivityProxy", String.valueOf(lifeCycle));
            // The proxy branch never calls showSplashPic here, so it is up to the channel to
            // continue the flow through the callback.
            lifeCycle.welcomeActivityOnCreate(this, new WelcomeCallBack(NafWelcomeActivity.this));
        } else {
            showSplashPic();
        }
    }// end initChannel

    final void showSplashPic() {
        if (hasSplashPic) {
            Animation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                // The fade length comes from the "<key>_splash_time" meta-data in milliseconds,
                // 1500 when the key is absent. The same 1500 is used if the package lookup fails.
                alphaAnimation.setDuration(info.metaData.getInt(NafCommonSdk.getKey() + "_splash_time", 1500));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                alphaAnimation.setDuration(1500);
            }
            alphaAnimation.setAnimationListener(new WelcomeAnimationListener(NafWelcomeActivity.this));
            int ori = NafWelcomeActivity.this.getResources().getConfiguration().orientation;
            Drawable drawable = null;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                Log.i(logTag, "SplashScreenActivity 闪屏：横屏");
            } else {
                //竖屏
                Log.i(logTag, "SplashScreenActivity 闪屏：竖屏");
            }
            // For key "abc", landscape loads "abc_commonsdk_welecome_land" and portrait loads
            // "abc_commonsdk_welecome". Any other orientation value leaves drawable null and goes
            // down the skip path below.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                drawable = ResourceUtil.getInstance().getDrawable(String.format(Locale.CHINA, "%s_commonsdk_welecome_land", NafCommonSdk.getKey()));
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                drawable = ResourceUtil.getInstance().getDrawable(String.format(Locale.CHINA, "%s_commonsdk_welecome", NafCommonSdk.getKey()));
            }
            if (drawable == null) {
                Log.e(logTag, "SplashScreenActivity drawable == null");
                splashSkipped = true;
                // With no image, the flow moves straight on to the agreement check instead of
                // waiting for an animation.
                checkAgreementAndGo();
                return;
            } else {
                Log.e(logTag, "SplashScreenActivity drawable:" + drawable);
            }
            rlContent.setBackground(drawable);
            rlContent.setAnimation(alphaAnimation);
        } else {
            Log.e(logTag, "SplashScreenActivity this channel hasPic :false ");
            checkAgreementAndGo();
        }
    }

    synchronized void requestProtocolInfo() {
        // The file name includes the version code, for example "fusion_config_12", so an agreement
        // saved under one version code is not seen after the code changes.
        SharedPreferences preferences = getSharedPreferences("fusion_config_" + AppInfo.getInstance().getVersionCode(), MODE_PRIVATE);
        boolean agreed = preferences.getBoolean("agreen_protocol", false);
        // The fetch is skipped when the text is already held, when the user has already agreed, or
        // when a request has already been sent.
        if (info == null && !agreed && !protocolRequested) {
            protocolRequested = true;
            String url = CommonParams.getInstance().getUrl();
            String getBeforeUrl = UrlConfig.getInstance().buildQueryUrl(url, "api_url", "get_before");
            Context ct = NafCommonSdk.getInstance().getContext();
            String channelName = ModuleLoader.getInstance().getCommonInterface(ct).getChannelName();
            String version = ModuleLoader.getInstance().getCommonInterface(ct).getChannelVersion();
            // For these two channel names, agreement is recorded at once without any network call,
            // and MSG_PROTOCOL_SKIP is posted in place of showing the text.
            if ("gosu".equals(channelName) || "lchyhg".equals(channelName)) {
                getSharedPreferences("fusion_config_" + AppInfo.getInstance().getVersionCode(), MODE_PRIVATE).edit()
                        .putBoolean("agreen_protocol", true).apply();
                FLogger.e(logTag, "特殊渠道跳过隐私协议" + channelName);
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_PROTOCOL_SKIP);
                }
            } else {
                // The response and failure are handled asynchronously by the two listeners, which
                // receive this activity.
                ApiClient.postAsyncWithContext(channelName, version, getBeforeUrl, null, new PolicyResponseListener(this), new WelcomeErrorListener(this));
            }
        }
    }

    /**
     * Launches at once if agreement is stored. If the text is loaded and its isOpen is 0, it also
     * launches. If isOpen is non-zero, nothing happens here and the user must press a button. If
     * the text is not loaded yet, the fetch is started again.
     */
    final void checkAgreementAndGo() {
        SharedPreferences preferences = getSharedPreferences("fusion_config_" + AppInfo.getInstance().getVersionCode(), MODE_PRIVATE);
        boolean agreed = preferences.getBoolean("agreen_protocol", false);
        if (agreed) {
            goLauncher();
        } else if (info != null) {
            if (info.getIsOpen() == 0) {
                goLauncher();
            }
        } else {
            requestProtocolInfo();
        }
    }

    //跳转到游戏页面
    final void goLauncher() {
        Log.e(logTag, "SplashScreenActivity goCpLauncherActivity");
        //防止多次执行
        if (launched) {
            Log.e(logTag, "SplashScreenActivity goCpLauncherActivity return!");
            return;
        }
        launched = true;
        // While paused the launch is posted 2000 ms later rather than at once; launched is already
        // true, so a second call in between still returns early.
        if (!paused) {
            if (handler != null)
                handler.sendEmptyMessage(MSG_GO_LAUNCHER);
        } else {
            if (handler != null)
                handler.sendEmptyMessageDelayed(MSG_GO_LAUNCHER, 2000);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate in a recreated instance sees that the launch has already been
        // requested.
        outState.putBoolean("go_main", launched);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and onStart; onCreate has already read the same entry.
        launched = savedInstanceState.getBoolean("go_main", false);
    }

    final void startEntryActivity() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Monitoring is set up only when the "module_collect_name" meta-data is non-empty.
            String collectName = info.metaData.getString("module_collect_name", "");
            if (!TextUtils.isEmpty(collectName)) {
                String channelName = ModuleLoader.getInstance().getCommonInterface(NafWelcomeActivity.this).getChannelName();
                String version = ModuleLoader.getInstance().getCommonInterface(NafWelcomeActivity.this).getChannelVersion();
                String planId = CommonParams.getInstance().getTf_planId();
                boolean findClass = true;
                try {
                    Class.forName("com.collect.monitor.sdk.BaiduCollect");
                } catch (ClassNotFoundException e) {
                    findClass = false;
                    Log.e("f_sdk", "未找到BaiduCollect类");
                }
                // collectInit is called only when the BaiduCollect class cannot be loaded; the
                // upload listener is added in both cases.
                if (!findClass)
                    MonitorManage.getInstance().collectInit(getApplication(), channelName, version, planId, QueryUtil.getQueryUrl(this));

                MonitorManage.getInstance().addMonitorListener(new MonitorUploadListener(this));
            }

            // The entry class name comes from the "<key>_entryactivity" meta-data and is cached
            // after the first successful lookup.
            if (entryClass == null)
                entryClass = Class.forName(ManifestUtil.getMetaString(this, String.format(Locale.CHINA, "%s_entryactivity", NafCommonSdk.getKey())));
            Intent intent = new Intent();
            intent.setClass(this, entryClass);
            startActivity(intent);
            Log.e(logTag, "try start aty");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            // Before the agreement text arrives, Decline does nothing.
            if (info == null) return;
            // When isLogin is 0, declining still lets the game start, but agreement is not stored,
            // so the screen will ask again next time.
            if (info.getIsLogin() == 0) {
                goLauncher();
            } else {
                // Otherwise a confirm dialog appears; its negative button carries the exit
                // listener and the positive button just closes the dialog.
                new AlertDialog.Builder(NafWelcomeActivity.this).setTitle("温馨提示").setMessage(String.format(Locale.CHINA, "您确定拒绝%s吗?拒绝无法进入游戏...", info.getTitle()))
                        .setPositiveButton("取消", null).setNegativeButton("确定", new ExitClickListener(NafWelcomeActivity.this))
                        .show();
            }
        } else if (v == btnOk) {
            SharedPreferences preferences = getSharedPreferences("fusion_config_" + AppInfo.getInstance().getVersionCode(), MODE_PRIVATE);
            // Stored asynchronously with apply in the per-version file that checkAgreementAndGo
            // and requestProtocolInfo read.
            preferences.edit().putBoolean("agreen_protocol", true).apply();
            goLauncher();
        } else if (v == tvPrivacy) {
            // A link pressed before the text arrives sends the fetch again (which does nothing if
            // a request is already marked sent) and shows a network toast.
            if (info == null) {
                requestProtocolInfo();
                Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(NafWelcomeActivity.this, AnnouncementActivity.class);
            intent.putExtra("url", info.getBePrivacy());
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v == tvUserAgreement) {
            if (info == null) {
                requestProtocolInfo();
                Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, AnnouncementActivity.class);
            intent.putExtra("url", info.getBeProtocol());
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnStart(NafWelcomeActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(logTag, "welcomeActivityOnResume");
        paused = false;
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnResume(NafWelcomeActivity.this);
        }
        // This is posted on every resume, regardless of the launched flag.
        if (handler != null)
            handler.sendEmptyMessage(MSG_GO_LAUNCHER);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(logTag, "SplashScreenActivity onPause");
        paused = true;
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnPause(NafWelcomeActivity.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(logTag, "SplashScreenActivity onStop");
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnStop(NafWelcomeActivity.this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(logTag, "SplashScreenActivity onRestart");
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnRestart(NafWelcomeActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both outcomes run initChannel again, so a denied permission does not stop the flow.
        if (this.requestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {//如果有权限没有被允许
                initChannel();
            } else {
                initChannel();
            }
        }
        // This is forwarded to the proxy for every request code, not only this activity's own.
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnRequestPermissionResult(NafWelcomeActivity.this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (lifeCycle != null) {
            lifeCycle.onBackPressed(NafWelcomeActivity.this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnNewIntent(NafWelcomeActivity.this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending messages are removed and the handler is set to null, so callbacks that
            // arrive after destruction cannot post new messages.
            handler.removeMessages(MSG_SPLASH_END);
            handler.removeMessages(MSG_GO_LAUNCHER);
            handler.removeMessages(MSG_RETRY);
            handler.removeMessages(MSG_PROTOCOL_SKIP);
            handler = null;
        }
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnDestroy(NafWelcomeActivity.this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnWindowFocusChanged(NafWelcomeActivity.this, hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnConfigurationChanged(NafWelcomeActivity.this, newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifeCycle != null) {
            lifeCycle.welcomeActivityOnActivityResult(NafWelcomeActivity.this, requestCode, resultCode, data);
        }
    }
}
