package cn.welrivel.sdk;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebviewPageClient owner;

    RetryClickListener(WebviewPageClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE; the error view is hidden before the page reloads.
        this.owner.pageActivity.errorView.setVisibility(8);
        this.owner.pageActivity.webView.reload();
    }
}
