/*
 * Reads the server's media-report switch from a BaseResultInfo reply and stores it through
 * MediaReportSwitch for the SDK's context; a null reply or null data leaves the stored switch
 * untouched.
 */
package naf.sdk.common.abs;

import android.util.Log;

import cn.welrivel.sdk.http.ResponseCallback;

import fusion.communal.utils.various.MediaReportSwitch;

import naf.sdk.common.bean.BaseResultInfo;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.json.JSONException;
import org.json.JSONObject;

class MediaReportCallback implements ResponseCallback<BaseResultInfo> {
    @Override
    public void onResponse(BaseResultInfo basicResultInfo) {
        Log.d("media_report", basicResultInfo != null ? basicResultInfo.toString() : "无法获取信息");
        if (basicResultInfo == null || basicResultInfo.getData() == null) {
            return;
        }
        String data = basicResultInfo.getData().getContent();
        // Content that is not valid JSON is printed, and the stored switch keeps its previous
        // value.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing is_report key counts as true, so reporting stays enabled unless the server
            // sends false.
            boolean isReport = jsonObject.optBoolean("is_report", true);
            Log.d("media_report", "isReport:" + isReport);
            MediaReportSwitch.setEnabled(NafCommonSdk.getInstance().getContext(), isReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
