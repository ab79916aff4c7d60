/*
 * Click handler that closes the charge dialog held by the shared controller, if one exists, and
 * then opens customer service through CustomerServiceLauncher for the given activity.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.view.View;

import cn.welrivel.sdk.dialog.CustomerServiceLauncher;

class RechargeClickListener implements View.OnClickListener {

    final PayFlowController chargeHelper;
    final Activity activity;

    RechargeClickListener(PayFlowController chargeHelper, Activity activity) {
        this.chargeHelper = chargeHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.chargeHelper.chargeDialog != null) {
            this.chargeHelper.chargeDialog.dismiss();
        }

        // A new launcher is built on each click; nothing is kept between clicks.
        CustomerServiceLauncher agreementManager = new CustomerServiceLauncher(activity);
        agreementManager.launch();
    }
}
