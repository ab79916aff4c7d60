/*
 * Shows the indicator bar while the field has focus and hides it with INVISIBLE otherwise;
 * addFocusIndicator attaches this listener when the EditText's parent is a RelativeLayout.
 */
package cn.welrivel.sdk.ui;

import android.view.View;

class FocusIndicatorAltListener implements View.OnFocusChangeListener {
    final BaseFragment fragment;
    final View indicator;

    FocusIndicatorAltListener(BaseFragment fragment, View indicator) {
        this.fragment = fragment;
        this.indicator = indicator;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
