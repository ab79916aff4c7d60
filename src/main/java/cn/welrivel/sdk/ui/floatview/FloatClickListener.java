package cn.welrivel.sdk.ui.floatview;

import android.view.View;

/**
 * A tap on the float ball opens the user centre.
 */
class FloatClickListener implements View.OnClickListener {
    final FloatViewManager manager;

    FloatClickListener(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.openUserCentre();
    }
}
