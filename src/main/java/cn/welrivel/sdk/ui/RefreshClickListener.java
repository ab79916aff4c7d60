/*
 * Retry button on the web error placeholder. It hides the placeholder and reloads the page; if the
 * load fails again, onReceivedError shows the same placeholder.
 */
package cn.welrivel.sdk.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
    final ActivityWebViewClient webClient;

    RefreshClickListener(ActivityWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void onClick(View v) {
        webClient.activity.placeholderView.setVisibility(View.GONE);
        webClient.activity.webView.reload();
    }
}
