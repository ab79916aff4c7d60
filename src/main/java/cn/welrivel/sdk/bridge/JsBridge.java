package cn.welrivel.sdk.bridge;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * The user centre page's bridge ("GAMESDK" / "QXSDK"). Each call becomes a message for the
 * page's handler: 2 switch account, 3 call customer service (obj = number), 5 close.
 */
public class JsBridge {
    final Activity activity;
    final Handler handler;

    public JsBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public void switchAccount() {
        handler.sendEmptyMessage(2);
    }

    @JavascriptInterface
    public void callService(String phone) {
        handler.sendMessage(handler.obtainMessage(3, phone));
    }

    @JavascriptInterface
    public void closePage() {
        handler.sendEmptyMessage(5);
    }
}
