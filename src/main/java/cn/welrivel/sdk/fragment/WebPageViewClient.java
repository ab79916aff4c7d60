/*
 * Web view client for WebPageFragment: it logs page start and finish and decides where each link
 * load goes. tel: links open through an ACTION_VIEW intent. http and https links are loaded by the
 * WebView, either by returning false or by an explicit loadUrl. Links with any other scheme are
 * consumed with no action.
 */
package cn.welrivel.sdk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import naf.sdk.common.utils.misc.FLogger;

class WebPageViewClient extends WebViewClient {
    WebPageViewClient(WebPageFragment webPageFragment) {
        super();
        this.owner = webPageFragment;
    }

    final WebPageFragment owner;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        FLogger.d("onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        FLogger.d("onPageFinished");
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        final WebView.HitTestResult hitTestResult = view.getHitTestResult();
        FLogger.d("hitTestResult = " + hitTestResult);
        FLogger.d("url = " + url);

        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            owner.startActivity(intent);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            // When the view has no back history or no hit result, the WebView loads the URL
            // itself. Otherwise unknown hit types and hits whose extra contains the fixed marker
            // string are also left to the WebView, and every other link is loaded here through
            // view.loadUrl.
            if (view.canGoBack() && hitTestResult != null) {
                if (hitTestResult != null) {
                    // An unknown hit type, as with redirects or script navigation, is left to
                    // the WebView to load.
                    if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                        return false;
                    }

                    if (hitTestResult.getExtra() != null && hitTestResult.getExtra().contains("gm.example")) {
                        return false;
                    }
                }
                view.loadUrl(url);
            } else {
                FLogger.d("!view.canGoBack()");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // The default handling cancels the load on any SSL error.
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * Dialog-listener-shaped wrappers that proceed past or cancel the given SSL error handler.
     */
    private static void proceedSsl(final SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    private static void cancelSsl(final SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
    }
}
