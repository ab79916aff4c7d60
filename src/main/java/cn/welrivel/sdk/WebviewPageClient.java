/*
 * Handles page events for WebviewPageActivity's WebView. It logs page start and finish, decides
 * which links the WebView follows on its own, and shows an error view on load errors. The error
 * view is stored on the activity and added to its container once; later errors only make it
 * visible again.
 */
package cn.welrivel.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.ResourceUtils;

class WebviewPageClient extends WebViewClient {
    final WebviewPageActivity pageActivity;

    WebviewPageClient(WebviewPageActivity pageActivity) {
        this.pageActivity = pageActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil.debug("onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.debug("onPageFinished");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The hit test result describes what the user last touched. Below, it decides whether a
        // load counts as a tap on a link.
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        LogUtil.debug("hitTestResult = " + hitTestResult);
        LogUtil.debug("url = " + url);
        // tel: links open through an ACTION_VIEW intent and the WebView stays put. Any scheme
        // other than tel, http and https also returns true without loading, so it is dropped.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.pageActivity.startActivity(intent);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            // With no history, such as on the first page, or with no hit test result, returning
            // false lets the WebView load the URL itself.
            if (!view.canGoBack() || hitTestResult == null) {
                LogUtil.debug("!view.canGoBack()");
                return false;
            }
            if (hitTestResult != null) {
                // No tapped element was found. Such navigations are left to the WebView.
                if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }

                String extra = hitTestResult.getExtra();
                // Links whose hit test extra contains this text are also left to the WebView.
                if (extra != null && extra.contains("pages.example")) {
                    return false;
                }
            }

            // Remaining http and https taps are loaded explicitly, and returning true stops the
            // WebView from loading them a second time.
            view.loadUrl(url);
        }

        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only the default handling runs, and it cancels the load on any certificate error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Context context = view.getContext();
        if (this.pageActivity.errorView != null) {
            this.pageActivity.errorView.setVisibility(View.VISIBLE);
        } else {
            // On the first error, the layout is inflated by name and its refresh and close buttons
            // are wired up before it is added to the container.
            this.pageActivity.errorView = View.inflate(context, ResourceUtils.getIdentifier(context, "layout", "base_web_error"), null);
            ((Button) this.pageActivity.errorView.findViewById(ResourceUtils.getId(context, "btn_refresh"))).setOnClickListener(new RetryClickListener(this));
            ((Button) this.pageActivity.errorView.findViewById(ResourceUtils.getId(context, "btn_close"))).setOnClickListener(new BackClickListener(this));
            this.pageActivity.container.addView(this.pageActivity.errorView);
        }
    }
}
