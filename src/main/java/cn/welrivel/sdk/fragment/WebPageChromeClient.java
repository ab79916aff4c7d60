/*
 * Chrome client for WebPageFragment's web view: it hands file-input requests to the fragment's
 * chooser and copies the page title into the fragment's title view.
 */
package cn.welrivel.sdk.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import naf.sdk.common.utils.misc.FLogger;

class WebPageChromeClient extends WebChromeClient {
    final WebPageFragment owner;

    WebPageChromeClient(WebPageFragment owner) {
        super();
        this.owner = owner;

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this callback is kept and will be answered, which
        // onActivityResult does; fileChooserParams is ignored, so any file type can be picked.
        owner.openFileChooserLollipop(filePathCallback);
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        FLogger.d("webview title:" + view.getTitle());
        if (owner.titleView != null
                && !TextUtils.isEmpty(view.getTitle())) {

            String pageTitle = view.getTitle();
            // Titles longer than 10 characters keep their first 10 plus "...", so a 14-character
            // title shows as 13 characters.
            if (pageTitle.length() > 10) {
                pageTitle = pageTitle.substring(0, 10) + "...";
            }

            owner.titleView.setText(pageTitle);
        }
    }
}
