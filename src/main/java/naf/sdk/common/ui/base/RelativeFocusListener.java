/*
 * Toggles the focus bar for an edit field inside a RelativeLayout: VISIBLE while the field has
 * focus, INVISIBLE otherwise, so the bar keeps its place. BaseFragment.addFocusIndicator creates
 * it.
 */
package naf.sdk.common.ui.base;

import android.view.View;

 class RelativeFocusListener implements View.OnFocusChangeListener {
    final BaseFragment fragment;
    final View indicator;

    RelativeFocusListener(BaseFragment fragment, View indicator) {
        this.fragment = fragment;
        this.indicator = indicator;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.indicator.setVisibility(View.VISIBLE);
        } else {
            this.indicator.setVisibility(View.INVISIBLE);
        }
    }
}
