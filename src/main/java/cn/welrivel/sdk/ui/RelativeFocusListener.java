/*
 * Shows the layout's divider while the watched EditText has focus and hides it when focus leaves.
 */
package cn.welrivel.sdk.ui;

import android.view.View;

class RelativeFocusListener implements View.OnFocusChangeListener {
    final FocusDividerRelativeLayout layout;

    RelativeFocusListener(FocusDividerRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            layout.divider.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the divider's space, so the layout does not move when focus changes.
            layout.divider.setVisibility(View.INVISIBLE);
        }
    }
}
