/*
 * Retry button on the web error page: hides the shared error view and reloads the WebView, both
 * read from WebViewHelper's static fields.
 */
package fusion.communal.utils.various;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final WebViewHelper.ErrorWebViewClient parentClient;

    RetryClickListener(WebViewHelper.ErrorWebViewClient parentClient){
        this.parentClient = parentClient;
    }

    @Override
    public void onClick(View v) {
        WebViewHelper.errorView.setVisibility(View.GONE);
        WebViewHelper.webView.reload();
    }
}
