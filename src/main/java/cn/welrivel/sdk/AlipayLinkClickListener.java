/*
 * Click handler for a confirm dialog that opens the Alipay web address with an ACTION_VIEW intent
 * from the charge activity, then dismisses the dialog.
 */
package cn.welrivel.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.welrivel.sdk.dialog.ConfirmDialog;

class AlipayLinkClickListener implements View.OnClickListener {
    final ChargeActivity chargeActivity;
    final ConfirmDialog dialog;

    AlipayLinkClickListener(ChargeActivity chargeActivity, ConfirmDialog dialog) {
        this.chargeActivity = chargeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("https://d.alipay.com");
        this.chargeActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        // Dismissal comes after startActivity, so if no app can open the link, the exception
        // leaves the dialog showing.
        this.dialog.dismiss();
    }
}
