package cn.welrivel.sdk;

import android.text.TextUtils;
import android.view.View;

final class DialogMessageClickListener implements View.OnClickListener {
    final PayFlowController payFlowController;
    final String finalSuc_url;

    DialogMessageClickListener(PayFlowController payFlowController, String str) {
        this.payFlowController = payFlowController;
        this.finalSuc_url = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.payFlowController.chargeDialog.dismiss();
        if (TextUtils.isEmpty(this.finalSuc_url)) {
            return;
        }
        this.payFlowController.fetchConfig(this.finalSuc_url);
    }
}
