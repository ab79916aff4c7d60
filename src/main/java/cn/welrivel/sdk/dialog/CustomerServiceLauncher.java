/*
 * Reads the customer-service URL from config key 12 and opens it in WebviewPageActivity. An empty
 * value stops with a toast instead, so no page is ever started without a URL.
 */
package cn.welrivel.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.welrivel.sdk.WebviewPageActivity;
import cn.welrivel.sdk.config.ConfigManager;

/**
 * Opens the help / customer-service page (setting 12, "vip_kefu") in WebviewPageActivity.
 */
public class CustomerServiceLauncher {
    private final Activity activity;

    public CustomerServiceLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        String url = ConfigManager.getInstance().getString(12, "");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "获取客服信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The extra keys "webview_url" and "flag" must match the keys WebviewPageActivity reads.
        Intent intent = new Intent(activity, WebviewPageActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("flag", 1);
        activity.startActivity(intent);
    }
}
