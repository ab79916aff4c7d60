/*
 * Turns each WebView download into an ACTION_VIEW intent on the download URL, ignoring user agent,
 * disposition, MIME type and length.
 */
package cn.welrivel.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cn.welrivel.sdk.util.LogUtil;

/**
 * A download started in the page is handed to the system (browser or download app).
 */
public class DefaultDownloadListener implements DownloadListener {
    final ProgressWebView webView;
    final Context context;

    public DefaultDownloadListener(ProgressWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start even when context is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.log("no app for download " + url);
        }
    }
}
