/*
 * Attached by addFocusIndicator for LinearLayout parents; the bar turns visible on focus and
 * INVISIBLE on blur, so its layout space stays reserved.
 */
package cn.welrivel.sdk.ui;

import android.view.View;

class FocusIndicatorListener implements View.OnFocusChangeListener {
    final BaseFragment fragment;
    final View indicator;

    FocusIndicatorListener(BaseFragment fragment, View indicator) {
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
