package cn.welrivel.sdk;

import cn.welrivel.sdk.net.ResponseCallback;

import java.util.Objects;

class SuccessCallback implements ResponseCallback<String> {

    final PayFlowController chargeHelper;

    SuccessCallback(PayFlowController chargeHelper) {
        this.chargeHelper = chargeHelper;
    }

    @Override
    public void onResponse(String response) {
        if (Objects.equals(response, "success") && WelrivelService.resultCallback != null) {
            WelrivelService.resultCallback.onResult(0, "{}");
        }
    }
}
