/*
 * Chrome client for the charge page WebView. It keeps the default JavaScript alert handling and
 * logs load progress, from 0 to 100, under ChargeActivity's log tag.
 */
package cn.welrivel.sdk;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChargeWebChromeClient extends WebChromeClient {
    final ChargeActivity chargeActivity;

    ChargeWebChromeClient(ChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        Log.d(ChargeActivity.TAG, "进度.." + progress);
        super.onProgressChanged(view, progress);
    }
}
