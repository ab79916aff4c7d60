package cn.welrivel.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web pages of the cashier load in place; any other scheme is a pay app's link.
 */
class ChargeWebViewClient extends WebViewClient {
    final ChargeActivity chargeActivity;

    ChargeWebViewClient(ChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        chargeActivity.openPayApp(url);
        return true;
    }
}
