/*
 * Hosts a payment page in a WebView held by WebViewDialog. onCreate reads the URL, both order ids
 * and the channel data from the intent, then installs a finish callback, applies the settings and
 * the "webView" JavaScript bridge, sets the clients and loads the URL. The page calls payClick
 * through the bridge to set payClicked. If that flag is set when the activity is destroyed, an
 * OrderCheckTask carrying both order ids is posted to the main looper five seconds later.
 */
package naf.sdk.common.components;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Map;

import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.shell.callback.INafsdkListener;

public class NafChaActivity extends Activity {

    private static final String TAG = "f_sdk";
    WebViewDialog webHelper;
    String url;
    /**
     * Public and static, set through setListener and shared by every instance.
     */
    public static INafsdkListener listener;
    int channelId;
    String channelName;
    /**
     * Static and bound to the main looper, so a posted task still runs on the UI thread after this
     * activity is gone.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from the bridge, whose methods the WebView calls off the UI thread, and read in
     * onDestroy; it is never reset.
     */
    private boolean payClicked = false;
    private String nafOrderId;
    private String cpOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webHelper = new WebViewDialog(NafChaActivity.this);
        setContentView(webHelper.getView());
        url = getIntent().getStringExtra("url");
        nafOrderId = getIntent().getStringExtra("naf_orderId");
        cpOrderId = getIntent().getStringExtra("cp_orderId");
        channelId = getIntent().getIntExtra("channel_id", 0);
        channelName = getIntent().getStringExtra("channel_name");

        FLogger.d(TAG, "切pa:" + url);

        // The bridge is registered in configureWebSettings before loadUrl in initWebView, so the
        // loaded page can reach it.
        initWebHelper();
        configureWebSettings();
        initWebView();
    }

    private void initWebView() {

        webHelper.getWebView().setWebViewClient(new NafChaUrlClient(this));

        Map<String, String> header = new HashMap<>();
        // The header is sent only with this first request, not with later navigations.
        header.put("User-Agent", "Android");
        webHelper.getWebView().loadUrl(url, header);
        webHelper.getWebView().setWebChromeClient(new NafChaChromeClient(this));
    }


    private void configureWebSettings() {
        WebSettings settings = webHelper.getWebView().getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets a secure page load some non-secure
            // content.
            webHelper.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 开启数据库存储
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // Pages are always fetched from the network instead of from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件，若为false，则使用手势无法缩放
        settings.setSupportZoom(true); // 支持缩放
        settings.setLoadWithOverviewMode(true);// 页面适应Webview的大小
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true); // 设置可以访问文件
        JsBridge jsBridge = new JsBridge(this);
        // The page's scripts reach this object as window.webView, and only its
        // @JavascriptInterface methods are callable.
        webHelper.getWebView().addJavascriptInterface(jsBridge, "webView");
    }

    private void initWebHelper() {
        webHelper.setListener(new ActivityFinishCallback(this));
    }


    /**
     * Returns true when the url starts with the decoded prefix; otherwise, only above API 23, when
     * it contains both "platformapi" and "startapp"; on API 23 and below only the prefix test
     * counts.
     */
    public boolean isExternalAppUrl(String url) {
        String base64 = new String(new char[]{'Y', 'W', 'x', 'p', 'c', 'G', 'F', '5', '\n'});
        base64 = new String(Base64.decode(base64, Base64.DEFAULT));
        if (url.startsWith(base64))
            return true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return url.contains("platformapi") && url.contains("startapp");
        }
        return false;
    }

    public static void setListener(INafsdkListener listener) {
        NafChaActivity.listener = listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (payClicked) {
            reportDelayedOrder(nafOrderId, cpOrderId);
        } else {
            FLogger.i(TAG, "NOT click");
        }
    }

    private void reportDelayedOrder(String nafOrderId, String cpOrderId) {
        // The delay is 5000 ms, and the task keeps a reference to this activity.
        mainHandler.postDelayed(new OrderCheckTask(this, nafOrderId, cpOrderId), 5000);
    }

    public class JsBridge {

        private Activity activity;

        public JsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void PayConfirm() {
            // Closing the page leads to onDestroy, where payClicked decides whether an order check
            // is scheduled.
            activity.finish();//关闭支付页面
        }

        @JavascriptInterface
        public void payClick() {
            FLogger.i("f_http", "payClick");
            payClicked = true;
        }

        @JavascriptInterface
        public void anLog(String s) {
            FLogger.i("f_http", "from js:" + s);
        }
    }
}
