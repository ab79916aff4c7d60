/*
 * Click handler that calls goBack on the page activity held by the owning WebviewPageClient.
 */
package cn.welrivel.sdk;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebviewPageClient owner;

    BackClickListener(WebviewPageClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.pageActivity.goBack();
    }
}
