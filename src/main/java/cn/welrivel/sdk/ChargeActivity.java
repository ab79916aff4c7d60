/*
 * Opens a web cashier for one order. start keeps the order's check URL in a static field and
 * passes the pay URL, both order ids and the caller's orientation as extras. onCreate loads the
 * pay URL in a WebView whose client hands any non-web link to openPayApp. openPayApp marks that
 * the orientation needs restoring, onResume records the current orientation and posts the
 * orientation task, and onDestroy posts the order query.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.welrivel.sdk.bean.OrderInfo;
import cn.welrivel.sdk.dialog.ConfirmDialog;
import cn.welrivel.sdk.util.ResourceUtils;

/**
 * The channel's H5 cashier. Links to pay apps leave the page; on coming back the game's
 * orientation is restored. Closing the page asks the server for the order's status, which goes
 * to the pay callback.
 */
public class ChargeActivity extends Activity {
    public static final String TAG = "f_sdk";
    /**
     * Static because the activity receives only extras; each start call overwrites it, so it
     * always holds the check URL of the most recently started order.
     */
    static String queryUrl;
    /**
     * Set to true only after a pay app was actually launched, so returning from an ordinary pause
     * does not count as leaving for payment.
     */
    boolean needRestoreOrientation = false;
    int currentOrientation;
    int targetOrientation;
    /**
     * Bound to the main looper, so the orientation task and the delayed query both run on the UI
     * thread, the query even after this activity is destroyed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String orderId;
    private String cpOrderId;
    private WebView webView;

    public static void start(Activity activity, OrderInfo orderInfo) {
        queryUrl = orderInfo.getCheckUrl();
        Intent intent = new Intent(activity, ChargeActivity.class);
        intent.putExtra("pay_url", orderInfo.getPayUrl());
        // The "order_id" extra carries the order's callback info, not the game's order id, which
        // travels separately as "cp_order_id".
        intent.putExtra("order_id", orderInfo.getCallbackInfo());
        intent.putExtra("cp_order_id", orderInfo.getCpOrderId());
        // The launching activity's orientation at launch time, for example
        // Configuration.ORIENTATION_LANDSCAPE (2), is what the cashier is later brought back to.
        intent.putExtra("orientation", activity.getResources().getConfiguration().orientation);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getResId(this, "layout", "dx_charge_cut"));
        orderId = getIntent().getStringExtra("order_id");
        cpOrderId = getIntent().getStringExtra("cp_order_id");
        // Without the extra, the target falls back to this activity's own orientation, so there is
        // nothing to switch back to.
        targetOrientation = getIntent().getIntExtra("orientation", getResources().getConfiguration().orientation);
        findViewById(ResourceUtils.getViewId(this, "iv_close")).setOnClickListener(new CloseClickListener(this));

        webView = new WebView(this);
        ((ViewGroup) findViewById(ResourceUtils.getViewId(this, "fl_container"))).addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, every time the cashier opens, the pay page is fetched from the
        // network instead of from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new ChargeWebViewClient(this));
        webView.setWebChromeClient(new ChargeWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("pay_url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read before the task is posted, so the task compares the orientation as it was at resume
        // with targetOrientation.
        currentOrientation = getResources().getConfiguration().orientation;
        handler.post(new ChargeOrientationTask(this));
    }

    /**
     * Hands a pay-app link (alipays:, weixin: ...) to the app that takes it. Without Alipay the
     * user is offered its download page.
     */
    final void openPayApp(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            needRestoreOrientation = true;
        } catch (ActivityNotFoundException e) {
            // Matches both "alipay:" and "alipays:" links; every other scheme only gets the toast.
            if (url.startsWith("alipay")) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("提示");
                dialog.setMessageText("未检测到支付宝客户端，请安装后再支付");
                dialog.enableTwoButtons();
                dialog.setButtonTexts("取消", "立即安装");
                dialog.setButtonListeners(new DismissClickListener(this, dialog), new AlipayLinkClickListener(this, dialog));
                dialog.show();
            } else {
                Toast.makeText(this, "未找到可以完成支付的应用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The order ids were copied into fields in onCreate, so the query posted next does not
        // depend on the destroyed WebView.
        webView.destroy();
        // Like the fusion cashier, the status is asked 5 s later so the server has the pay notice.
        handler.postDelayed(new QueryOrderRunnable(this, orderId, cpOrderId), 5000);
    }
}
