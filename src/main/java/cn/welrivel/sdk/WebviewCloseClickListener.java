/*
 * Click handler that finishes the web page activity directly, skipping any page history the
 * WebView still holds.
 */
package cn.welrivel.sdk;

import android.view.View;

class WebviewCloseClickListener implements View.OnClickListener {
    final WebviewPageActivity pageActivity;

    WebviewCloseClickListener(WebviewPageActivity pageActivity) {
        this.pageActivity = pageActivity;
    }

    @Override
    public void onClick(View view) {
        pageActivity.finish();
    }
}
