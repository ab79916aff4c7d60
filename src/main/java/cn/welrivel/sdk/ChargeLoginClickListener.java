/*
 * Click handler that leaves the charge flow for login. It closes the charge dialog held by the
 * shared PayFlowController, if one exists, then starts LoginActivity with extras that mark the
 * charge page as its origin.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ChargeLoginClickListener implements View.OnClickListener {

    final PayFlowController chargeHelper;
    final Activity activity;

    ChargeLoginClickListener(PayFlowController chargeHelper, Activity activity) {
        this.chargeHelper = chargeHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.chargeHelper.chargeDialog != null) {
            this.chargeHelper.chargeDialog.dismiss();
        }

        Intent loginIntent = new Intent(activity, LoginActivity.class);
        loginIntent.putExtra("from_page", "charge");
        loginIntent.putExtra("type",2);
        activity.startActivity(loginIntent);
    }
}
