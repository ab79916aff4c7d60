/*
 * WebChromeClient for the payment activity that keeps default alert handling and logs page load
 * progress under the "f_http" tag before handing it to the default behaviour.
 */
package naf.sdk.common.components;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import naf.sdk.common.utils.misc.FLogger;

class NafChaChromeClient extends WebChromeClient {
    final NafChaActivity activity;

    NafChaChromeClient(NafChaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // progress is the load percentage, from 0 to 100, that the WebView reports.
        FLogger.d("f_http", "" + progress);
        super.onProgressChanged(view, progress);
    }
}
