/*
 * Builds a full-size WebView with a small close icon in its top-right corner, inside the root
 * layout from BaseLinearLayoutView. A tap on the icon only tells the registered OnCloseListener,
 * which decides what closing means.
 */
package naf.sdk.common.components;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fusion.communal.utils.various.UIUtil;
import naf.sdk.common.ui.base.BaseLinearLayoutView;

class WebViewDialog extends BaseLinearLayoutView implements View.OnClickListener {
    ImageView closeButton;
    WebView webView;

    interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener listener;

    public WebViewDialog(Context context) {
        super(context);
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void setupContent() {
        UIUtil.isOrientationVertical(getContext());
        RelativeLayout container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(getContext());
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The WebView is added first so that the close icon, added afterwards to the same
        // RelativeLayout, is drawn on top of the page.
        container.addView(webView, webParams);
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(this);
        // The close icon is a 30 dp square, 8 dp in from the top and right edges.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
        closeParams.topMargin = dpToPx(8);
        closeParams.rightMargin = dpToPx(8);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(closeButton, closeParams);
        getRootLayout().addView(container, params);
    }

    @Override
    public void onClick(View v) {
        // No listener means the tap is ignored; the view does not hide itself.
        if (v == closeButton) {
            if (null != listener) {
                listener.onClose();
            }
        }
    }
}
