/*
 * Decides how the payment WebView handles each navigation. URLs that start with a decoded prefix
 * are handed to an outside app through an ACTION_VIEW intent and are not loaded in the WebView. If
 * that launch fails, a toast is shown and the activity finishes. Other URLs that the activity's
 * isExternalAppUrl flags are also opened externally, but false is still returned for them, so the
 * WebView loads them as well.
 */
package naf.sdk.common.components;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fusion.communal.utils.various.UIUtil;

import naf.sdk.common.utils.misc.FLogger;

class NafChaUrlClient extends WebViewClient {
    final NafChaActivity activity;

    NafChaUrlClient(NafChaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        FLogger.d("f_http", "" + url);
        if (url.startsWith(new String(Base64.decode(new String(new char[]{}), 0)))) {
            try {
                char[] chars = new char[]{};
                FLogger.d("f_http", new String(Base64.decode(new String(chars), 0)));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                // A "No Activity found" message means no installed app handles the URL. The user
                // sees a toast, the activity closes and true is returned at once, so the log call
                // below is skipped.
                if (e.getMessage().contains("No Activity found")) {
                    UIUtil.toastShortOnMain(this.activity, new String(Base64.decode(new String(new char[]{}), 0)));
                    this.activity.finish();
                    return true;
                }

                UIUtil.toastShortOnMain(this.activity, "");
                this.activity.finish();
                FLogger.a("f_http", e);
            }

            // Returning true tells the WebView not to load this URL itself.
            return true;
        } else {
            if (this.activity.isExternalAppUrl(url)) {
                FLogger.d("f_http", new String(Base64.decode(new String(new char[]{}), 0)));

                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    // Here a missing handler changes nothing: every failure is only logged and
                    // navigation continues.
                    if (e.getMessage().contains("No Activity found")) {
                        ;
                    }

                    FLogger.a("f_http", e);
                }
            }

            // false lets the WebView load the URL itself, even when an external app was also
            // launched for it.
            return false;
        }
    }
}
