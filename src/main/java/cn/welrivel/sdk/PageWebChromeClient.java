/*
 * Chrome client for WebviewPageActivity that hands file-chooser requests to the activity and keeps
 * the activity's title view in step with the page, showing a network error text when offline and
 * shortening long titles.
 */
package cn.welrivel.sdk;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import fusion.communal.utils.various.NetworkUtil;
import cn.welrivel.sdk.util.LogUtil;

class PageWebChromeClient extends WebChromeClient {
    final WebviewPageActivity activity;

    PageWebChromeClient(WebviewPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        this.activity.openFileChooser(uploadMsg);
        // Returning true tells WebView the request is handled here, so the activity owns uploadMsg
        // and must complete it.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        LogUtil.debug("webview title:" + webView.getTitle());
        // Offline, the error text replaces any page title; the title view may be null, so each
        // branch checks it before writing.
        if (!NetworkUtil.isNetworkAvailable(webView.getContext())) {
            if (this.activity.titleView != null) {
                this.activity.titleView.setText("网络异常");
            }
            return;
        }
        if (this.activity.titleView != null && !TextUtils.isEmpty(webView.getTitle())) {
            String pageTitle = webView.getTitle();
            String shownTitle = pageTitle;
            // Titles longer than 10 chars keep their first 10 plus "...", so a 14-char title shows
            // as 13 chars, while a 10-char title is shown whole.
            if (pageTitle.length() > 10) {
                shownTitle = pageTitle.substring(0, 10) + "...";
            }
            this.activity.titleView.setText(shownTitle);
        }
    }
}
