/*
 * Close button on the web error placeholder; it finishes the activity held by the web client.
 */
package cn.welrivel.sdk.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final ActivityWebViewClient webClient;

    CloseClickListener(ActivityWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void onClick(View v) {
        webClient.activity.finish();
    }
}
