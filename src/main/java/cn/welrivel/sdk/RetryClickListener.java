package cn.welrivel.sdk;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebviewPageClient owner;

    RetryClickListener(WebviewPageClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The error view is hidden before the page reloads.
        this.owner.pageActivity.errorView.setVisibility(View.GONE);
        this.owner.pageActivity.webView.reload();
    }
}
