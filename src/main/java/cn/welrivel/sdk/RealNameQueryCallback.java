/*
 * Handles the real-name query response. When the JSON has a data object, a payload from it is
 * decrypted with a key built from the signature of another of its fields. The decrypted JSON is
 * passed on with code 5. A status of "1" then marks the user as verified in
 * WelrivelService.sdkInfo, with age if present. Every other outcome ends in code 105: an empty
 * message on a parse error, otherwise the response's msg.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.api.ReportCallbackApi;
import cn.welrivel.sdk.http.ResponseCallback;
import cn.welrivel.sdk.util.CryptoUtils;
import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.SignUtils;
import cn.welrivel.sdk.util.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameQueryCallback implements ResponseCallback<String> {

    final PayFlowController chargeHelper;
    final ReportCallbackApi callback;

    RealNameQueryCallback(PayFlowController chargeHelper, ReportCallbackApi callback) {
        this.chargeHelper = chargeHelper;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);
            if (jsonData.has("data")) {
                JSONObject data = jsonData.getJSONObject("data");
                String secretData = data.getString("");
                String dataKey = SignUtils.sign(data.getString(""));
                // The key input is the signature joined to itself: a signature s gives s+s to
                // StringCodec.encode.
                String decryptedResp = CryptoUtils.decrypt(secretData, StringCodec.encode(dataKey + dataKey));
                LogUtil.debug("decrypt result: " + decryptedResp);
                jsonData = new JSONObject(decryptedResp);
                String realNameStatus = jsonData.getString("real_name_status");
                if (this.callback != null) {
                    // This is sent before the status check, so a caller can get code 5 and then
                    // code 105 for the same response when the status is not "1".
                    this.callback.onReportResult(5, decryptedResp);
                }
                if ("1".equals(realNameStatus)) {
                    WelrivelService.sdkInfo.realNameStatus = 1;
                    if (jsonData.has("age")) {
                        WelrivelService.sdkInfo.age = jsonData.getInt("age");
                    }
                    // Only a status of "1" returns here without a code 105 report.
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onReportResult(105, "");
            }
            return;
        }

        // Reached when there is no data object or the status is not "1"; error stays empty if the
        // response has no msg.
        String error = "";
        try {
            JSONObject jsonData = new JSONObject(response);
            error = jsonData.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this.callback != null) {
            this.callback.onReportResult(105, error);
        }
    }
}
