/*
 * Contact-service button of PayFlowController's charge-limit dialog: closes the controller's
 * current charge dialog, if there is one, then opens customer service for the stored activity
 * through CustomerServiceLauncher.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.view.View;

import cn.welrivel.sdk.dialog.CustomerServiceLauncher;

class ContactServiceClickListener implements View.OnClickListener {
    final PayFlowController controller;
    final Activity activity;

    ContactServiceClickListener(PayFlowController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The null check lets this run when no charge dialog has been created yet.
        if (this.controller.chargeDialog != null) {
            this.controller.chargeDialog.dismiss();
        }
        CustomerServiceLauncher launcher = new CustomerServiceLauncher(this.activity);
        launcher.launch();
    }
}
