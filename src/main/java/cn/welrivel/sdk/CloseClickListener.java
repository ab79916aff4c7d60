/*
 * Click handler that finishes the charge activity outright, with no confirmation step and no
 * result set.
 */
package cn.welrivel.sdk;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ChargeActivity chargeActivity;

    CloseClickListener(ChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public void onClick(View view) {
        chargeActivity.finish();
    }
}
