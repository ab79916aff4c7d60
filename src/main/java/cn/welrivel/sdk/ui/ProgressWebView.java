/*
 * Both constructors add the progress bar as a child and install SslWebViewClient and
 * ProgressChromeClient. The XML constructor sets AttrsDownloadListener and the plain one sets
 * DefaultDownloadListener. Progress callbacks drive setProgressBarProgress. Title callbacks drive
 * setTitle(String), which writes only after a TextView is given through setTitle(TextView).
 * onScrollChanged keeps the bar pinned to the visible top.
 */
package cn.welrivel.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welrivel.sdk.util.DensityUtils;
import cn.welrivel.sdk.util.LogUtil;

/**
 * WebView that draws a thin horizontal progress bar as a child at its top. It cancels loads on SSL
 * errors, telling the user, and can mirror the page title into a TextView.
 */
public class ProgressWebView extends WebView {

    private static final String TAG = "ProgressWebView";
    /**
     * Positioned with AbsoluteLayout params, which WebView, as an AbsoluteLayout subclass, uses to
     * place its children.
     */
    public ProgressBar progressBar;
    private TextView titleView;

    /**
     * Inner (non-static) class so it can call the outer handleUrlLoading.
     */
    private class SslWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrlLoading(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            LogUtil.log(TAG, "doUpdateVisitedHistory url=" + url);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError e) {
            if(view.getContext() == null){
                return;
            }

            // Tells the user; either button cancels the load, so a failed certificate is never passed.
            AlertDialog alert = new AlertDialog.Builder(view.getContext()).setMessage("证书发生错误")
                    .setPositiveButton("继续", (dialog, which) -> cancelOnContinue(handler, dialog, which))
                    .setNegativeButton("取消",
                            (dialog, which) -> cancelSsl(handler, dialog, which))
                    .create();
            alert.show();
        }
        private static void cancelOnContinue(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.cancel();
        }
        /**
         * Same action as cancelOnContinue; both buttons call handler.cancel().
         */
        private static void cancelSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.cancel();
        }
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 6 dp tall, placed at x 0, y 0 of the content.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 6), 0, 0));
        addView(progressBar);
        SslWebViewClient client = new SslWebViewClient();
        setWebViewClient(client);
        setWebChromeClient(new ProgressChromeClient());
        // Only this constructor uses AttrsDownloadListener.
        setDownloadListener(new AttrsDownloadListener(this, context));
    }

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 6), 0, 0));
        addView(progressBar);
        SslWebViewClient client = new SslWebViewClient();
        setWebViewClient(client);
        setWebChromeClient(new ProgressChromeClient());
        setDownloadListener(new DefaultDownloadListener(this, context));

    }
    public void setProgressBarVisible(boolean visible){
        if (progressBar != null){
            if (visible){
                progressBar.setVisibility(View.VISIBLE);
            }else {
                // GONE removes the bar from layout instead of just hiding it.
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * False is returned on every path, including after an exception. When there is back history
     * and a hit result, loadUrl is also called first.
     */
    public boolean handleUrlLoading(WebView view, String url) {
        try {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (!view.canGoBack() || hitTestResult == null) {
                LogUtil.log("!view.canGoBack()");
                return false;
            }
            LogUtil.log(TAG, "shouldOverrideUrlLoading url=" + url);
            view.loadUrl(url);
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is updated before the default handling runs.
            setProgressBarProgress(newProgress);

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Uses view.getTitle() rather than the title argument.
            setTitle(view.getTitle());
        }
    }


    public void setProgressBarProgress(int newProgress) {
        LogUtil.log(" onProgressChanged  + newProgress" + newProgress);

        // At 100 the bar is hidden without setting progress. Any lower value shows it again if
        // gone and sets it, so 40 shows a bar 40% full of the default max of 100.
        if (newProgress == 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE){
                progressBar.setVisibility(VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * Titles longer than 10 characters keep their first 10 plus "...", so a 12-character title
     * becomes 13 characters. A null or empty title leaves the old text, and with no view the title
     * is only logged.
     */
    public void setTitle(String title) {
        LogUtil.log("webview title:" + title);
        if(titleView != null){
            if(!TextUtils.isEmpty(title)){
                if(title.length() > 10){
                    title = title.substring(0,10) + "...";
                }
                titleView.setText(title);
            }
        }
    }

    /**
     * Moves the bar to the scroll offsets, so after scrolling to y 300 it sits at content y 300,
     * the top of the viewport.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Overload selected by argument type; passing null stops title updates.
     */
    public void setTitle(TextView textView) {
        titleView = textView;
    }
}
