/*
 * Steers navigation and load errors for ActicitySide's WebView. tel: links go to a system
 * activity, http and https links are either left to the WebView's default loading or loaded
 * explicitly, and any other scheme is loaded in place. On a load error, an error layout with
 * refresh and close buttons is laid over the web view. It is inflated on the first error and only
 * made visible again on later ones.
 */
package cn.welrivel.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.ResourceUtils;

class ActivityWebViewClient extends WebViewClient{
    final ActicitySide activity;

    ActivityWebViewClient(ActicitySide activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil.log("onPageStarted");

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.log("onPageFinished");
    }


    /**
     * tel 直接拨打
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The hit test result is read before the URL is examined, since the http branch uses it to
        // decide who loads the page.
        WebView.HitTestResult hitTestResult = view.getHitTestResult();

        LogUtil.log("hitTestResult = " + hitTestResult);
        LogUtil.log( "url = " + url);
        // ACTION_VIEW on the tel: URI; any exception, such as no app to handle it, is printed and
        // swallowed, and true is still returned so the WebView does not try to load tel: itself.
        if (url.startsWith("tel:")) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(url.startsWith("http:") || url.startsWith("https:")){
                // Returns false so the WebView loads the URL itself, either when there is no back
                // history or when there is no hit result.
                if (!view.canGoBack() || hitTestResult == null) {
                    LogUtil.log("!view.canGoBack()");
                    return false;
                }
                if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    // A hit of UNKNOWN_TYPE is also left to the WebView's default loading.
                    return false;
                }

                // Otherwise the URL is loaded explicitly and true is returned.
                view.loadUrl(url);

            }else{
                // Schemes other than tel, http and https are handed to loadUrl as well.
                view.loadUrl(url);
            }

        }

        return true;
    }

    /**
     * 网络错误
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        Context context = view.getContext();
        // Reuse path: after the first error, the existing placeholder is only made visible again.
        if (activity.placeholderView != null) {
            activity.placeholderView.setVisibility(View.VISIBLE);
        } else {
            activity.placeholderView = View.inflate(context, ResourceUtils.getResId(context, "layout", "base_web_error"), null);
            Button refreshButton = activity.placeholderView.findViewById(ResourceUtils.getViewId(context, "btn_refresh"));
            refreshButton.setOnClickListener(new RefreshClickListener(this));
            Button closeButton = activity.placeholderView.findViewById(ResourceUtils.getViewId(context, "btn_close"));
            closeButton.setOnClickListener(new CloseClickListener(this));
            // Added as a child of the web view itself so it sits over the page area;
            // RefreshClickListener later hides it.
            activity.webView.addView(activity.placeholderView);
        }
    }
}
