/*
 * Shows a single URL in a ProgressWebView, below a back button and a title. onCreate reads the URL
 * from the arguments and finishes the host activity if it is empty. initViews wires the back
 * button, finds the title view, and builds the web view, adds it to the layout's container and
 * loads the URL. The two web clients work through this fragment's fields: the chrome client writes
 * titleView and stores a pending file-chooser callback, and onActivityResult answers that callback
 * once and clears it. The web view is destroyed along with the fragment.
 */
package cn.welrivel.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.welrivel.sdk.ui.ProgressWebView;

import fusion.communal.utils.various.ResourceUtil;

import naf.sdk.common.ui.base.BaseFragment;
import naf.sdk.common.utils.misc.FLogger;

public class WebPageFragment extends BaseFragment {
    private ProgressWebView webView;
    private String url;


    TextView titleView;

    public WebPageFragment() {

    }

    public static WebPageFragment newInstance(String url) {
        Bundle bundle = new Bundle();

        WebPageFragment webPageFragment = new WebPageFragment();
        // The URL is stored under "webview_url", the key onCreate reads.
        bundle.putString("webview_url", url);
        webPageFragment.setArguments(bundle);
        return webPageFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters are not applied
        // against the container.
        return inflater.inflate(ResourceUtil.getInstance().getLayoutId("base_web"), null);
    }


    @Override
    protected void beforeCreateView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        Bundle args = getArguments();

        url = args.getString("webview_url");
        if (TextUtils.isEmpty(url)) {
            finishHostActivity();
        }

    }


    @Override
    protected void initViews() {

        // The ids are looked up by name through ResourceUtil, so the "base_web" layout must
        // contain btn_back, btn_title and fl_container.
        Button btn = getViewById(ResourceUtil.getInstance().getViewId("btn_back"));
        btn.setOnClickListener(new BackClickListener(this));

        titleView = getViewById(ResourceUtil.getInstance().getViewId("btn_title"));

        initWebView(getContext());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    private void initWebView(Context context) {
        // The web view is built in code and added to fl_container. It loads the url set in
        // onCreate, and both clients are set before loadUrl so the first page already uses them.
        webView = new ProgressWebView(context);
        webView.setProgressBarVisible(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        FrameLayout container = getViewById(ResourceUtil.getInstance().getViewId("fl_container"));
        container.addView(webView);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        // JavaScript, DOM storage and geolocation are enabled for loaded pages, and multiple
        // windows are not supported.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));

        webView.loadUrl(url);
    }

    private void openFileChooser(ValueCallback<Uri> uploadMsg) {

        FLogger.d("open FileChooser");
        // Single-result form: keeps the callback in filePathCallback and opens a chooser for any
        // openable file under FILE_CHOOSER_REQUEST.
        filePathCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST);
    }

    void openFileChooserLollipop(ValueCallback<Uri[]> filePathCallback) {
        FLogger.d("open FileChooser For Android5");
        // The callback is kept until onActivityResult answers it; the chooser lists activities
        // that can return openable content of any type.
        filePathCallbackLollipop = filePathCallback;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");

        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_LOLLIPOP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser's pick, or null on cancel, answers the page so it can open another chooser.
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        // Each callback is answered once and then cleared, so a repeated or unrelated result does
        // nothing. The array form wraps the single pick in a one-element array, and a cancel sends
        // null.
        if (requestCode == FILE_CHOOSER_REQUEST_LOLLIPOP && filePathCallbackLollipop != null) {
            filePathCallbackLollipop.onReceiveValue(picked == null ? null : new Uri[]{picked});
            filePathCallbackLollipop = null;
        } else if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            filePathCallback.onReceiveValue(picked);
            filePathCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before initViews created the web view.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Request codes that tell onActivityResult which callback form to answer.
     */
    public static final int FILE_CHOOSER_REQUEST = 0x01;
    public static final int FILE_CHOOSER_REQUEST_LOLLIPOP = 0x02;
    /**
     * Each pending callback is set when a chooser opens and cleared when its result is delivered.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbackLollipop;
    protected ValueCallback<Uri> uploadCallback;
}
