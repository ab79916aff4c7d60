/*
 * Configures a WebView and installs a client that handles tel: links, http and https navigation,
 * certificate errors and page load errors. State is kept in static fields: the last configured
 * WebView, its context and the inflated error view, which RetryClickListener also reads. One
 * WebView is served at a time, and configuring a different one drops the error view tied to the
 * previous one. onReceivedError attaches the error page to whichever WebView setupWebView
 * configured last.
 */
package fusion.communal.utils.various;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import naf.sdk.common.utils.misc.FLogger;

public class WebViewHelper {

    /**
     * Inflated on the first load error and reused after that; it is reset when a different WebView
     * is configured.
     */
    static View errorView;
    static Context appContext;
    /**
     * The WebView from the latest setupWebView call. Error pages are added to it and the retry
     * button reloads it.
     */
    static WebView webView;

    /**
     * Same as setupWebView with no URL, so nothing is loaded.
     */
    public static void init(Context context, WebView wv) {
        appContext = context;
        setupWebView(context, wv, null);
    }

    public static void setupWebView(Context context, WebView w, String url) {
        appContext = context;
        // Compares by reference: calling again with the same WebView keeps the existing error view
        // instead of inflating another one.
        if (webView != w) {
            // 旧的错误页挂在之前的WebView上
            errorView = null;
        }
        webView = w;
        WebSettings settings = webView.getSettings();

        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        //关闭多窗口
        settings.setSupportMultipleWindows(false);
        // 开启javascript
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // createInstance must run before getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();

        // The strict greater-than means API 22 and above. On API 21 the WebView keeps its default
        // mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // A fresh client on every call; its activity field is left null, so tel: links start from
        // the WebView's context.
        webView.setWebViewClient(new ErrorWebViewClient());
        FLogger.e("fusion_sdk", url);
        // A null or empty URL skips loading, which is the path init takes.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient());
    }


    /**
     * Decides which URLs stay in the WebView and swaps in the error page when a load fails. Every
     * instance shares WebViewHelper's static error view.
     */
    static class ErrorWebViewClient extends WebViewClient {

        /**
         * When this is null, tel: intents start from the WebView's own context.
         */
        Activity activity;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Returning true means the URL was handled here, and false lets the WebView load it
         * itself. An http or https URL is loaded explicitly only when there is history and the hit
         * test is known. On the first page, with no back history, it returns false. A scheme other
         * than tel, http or https also returns false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (url.startsWith("tel:")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // 未设置activity时使用WebView的context
                Context starter = activity != null ? activity : view.getContext();
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                if (!(starter instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                starter.startActivity(intent);
            } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return false;
            } else {
                if (view.canGoBack()) {
                    if (hitTestResult != null ) {
                        if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                            return false;
                        } else {
                            view.loadUrl(url);
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            if (view.getContext() == null) {
                return;
            }
            new AlertDialog.Builder(view.getContext())
                    .setMessage("证书发生错误")
                    .setPositiveButton("继续", (dialog, which) -> proceedOnSslError(handler, dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> cancelOnSslError(handler, dialog, which))
                    .create()
                    .show();
        }

        private static void proceedOnSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
            // A failed certificate is never passed: 继续 cancels the load as 取消 does.
            handler.cancel();
        }

        private static void cancelOnSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.cancel();
        }

        /**
         * The first error inflates the error layout, looked up by resource name through
         * ResourceUtil, wires the retry button and hides the close button. Later errors only make
         * that same view visible again. The view is added to the static webView rather than to the
         * view argument.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Context context = view.getContext();

            if(errorView!=null) {
                errorView.setVisibility(View.VISIBLE);
                return;
            }
            errorView = View.inflate(context,ResourceUtil.getInstance().getLayoutId("base_web_error"),null);
            Button btnRefresh =  errorView.findViewById(ResourceUtil.getInstance().getResourceId("btn_refresh"));

            // The retry listener hides this view and reloads webView, so the page gets one more
            // try.
            btnRefresh.setOnClickListener(new RetryClickListener(this));

            Button btnClose = errorView.findViewById(ResourceUtil.getInstance().getResourceId("btn_close"));

            btnClose.setVisibility(View.GONE);
            // Added as a child of webView, so the error page is drawn inside the WebView itself.
            webView.addView(errorView);
        }
    }
}
