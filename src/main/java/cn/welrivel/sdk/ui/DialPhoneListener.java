/*
 * Confirm button of the dial dialog. It dismisses the dialog, steps the web view back one page
 * when one exists, opens the dialer prefilled with the number and finishes the activity.
 */
package cn.welrivel.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import cn.welrivel.sdk.dialog.ConfirmDialog;

class DialPhoneListener implements View.OnClickListener{
    final ActivityMessageHandler owner;
    final ConfirmDialog dialog;
    /**
     * The copied message; its obj is joined into the tel: URI by string concatenation, so a null
     * obj becomes "tel:null".
     */
    final Message msg;

    DialPhoneListener(ActivityMessageHandler owner, ConfirmDialog dialog, Message msg) {
        this.owner = owner;
        this.dialog = dialog;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (owner.activity.webView != null) {
            owner.activity.webView.goBack();
        }


        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + msg.obj));
        owner.activity.startActivity(intent);

        owner.activity.finish();
    }
}
