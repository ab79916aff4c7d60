/*
 * Click handler that closes the pay flow's shared charge dialog if one is open. It then starts
 * LoginActivity from the given activity, marked as coming from the charge page with type 2.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LoginRedirectClickListener implements View.OnClickListener {
    final PayFlowController sdk;
    final Activity activity;

    LoginRedirectClickListener(PayFlowController sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (sdk.chargeDialog != null) {
            sdk.chargeDialog.dismiss();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_page", "charge");
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
