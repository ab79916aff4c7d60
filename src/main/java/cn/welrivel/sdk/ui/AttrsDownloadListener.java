package cn.welrivel.sdk.ui;

import android.content.Context;

/**
 * The download listener of a ProgressWebView inflated from XML; it hands downloads on like the
 * default one.
 */
public class AttrsDownloadListener extends DefaultDownloadListener {

    public AttrsDownloadListener(ProgressWebView webView, Context context) {
        super(webView, context);
    }
}
