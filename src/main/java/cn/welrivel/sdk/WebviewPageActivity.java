/*
 * Shows one web page under a bar with back, title and close buttons. Back, whether from the button
 * or the system key, walks the WebView history before it closes the activity. When the page asks
 * for a file, openFileChooser keeps the WebView's callback in fileCallback and starts a chooser.
 * onActivityResult answers that callback and clears it, so the callback is answered at most once.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.welrivel.sdk.util.ResourceUtils;

/**
 * Web page (agreement, privacy, help) named by the extra "webview_url", under a bar with back,
 * title and close. A load error puts the retry view over the page.
 */
public class WebviewPageActivity extends Activity {
    /**
     * Request code that ties the chooser's result in onActivityResult back to openFileChooser.
     */
    private static final int FILE_CHOOSER_REQUEST = 1;
    ViewGroup container;
    View errorView;
    TextView titleView;
    WebView webView;
    /**
     * Non-null only while a file pick is pending; it is cleared after every answer so that a stale
     * callback is never invoked.
     */
    private ValueCallback<Uri[]> fileCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getResId(this, "layout", "dx_webview_page"));
        titleView = (TextView) findViewById(ResourceUtils.getViewId(this, "btn_title"));
        container = (ViewGroup) findViewById(ResourceUtils.getViewId(this, "fl_container"));
        findViewById(ResourceUtils.getViewId(this, "btn_back")).setOnClickListener(new WebviewBackClickListener(this));
        findViewById(ResourceUtils.getViewId(this, "img_close")).setOnClickListener(new WebviewCloseClickListener(this));

        webView = new WebView(this);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at the width its viewport meta asks
        // for and then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebviewPageClient(this));
        webView.setWebChromeClient(new PageWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("webview_url"));
    }

    /**
     * Steps back in the page history, or closes the page when there is none.
     */
    public void goBack() {
        // canGoBack is false on the first page, so the first back press on that page closes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Lets the user pick a file for the page's file input; the pick (or nothing) goes back to it.
     */
    public void openFileChooser(ValueCallback<Uri[]> callback) {
        fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // When no app can open the chooser, the page is answered with null at once, so its
            // file input is not left waiting for an answer.
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST && fileCallback != null) {
            // parseResult turns the result code and intent into a Uri array, and gives null when
            // the pick was cancelled.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed with the activity so that it does not keep running after the
        // page closes.
        webView.destroy();
    }
}
