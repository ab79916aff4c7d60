/*
 * Click handler that delegates to the page activity's goBack, so the back-navigation rules stay in
 * that activity.
 */
package cn.welrivel.sdk;

import android.view.View;

class WebviewBackClickListener implements View.OnClickListener {
    final WebviewPageActivity pageActivity;

    WebviewBackClickListener(WebviewPageActivity pageActivity) {
        this.pageActivity = pageActivity;
    }

    @Override
    public void onClick(View view) {
        pageActivity.goBack();
    }
}
