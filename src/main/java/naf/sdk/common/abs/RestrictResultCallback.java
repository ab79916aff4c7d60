/*
 * Reads the restrict_package answer from a BaseResultInfo reply and passes its status and message
 * to the PackageInfoChecker's listener.
 */
package naf.sdk.common.abs;

import android.text.TextUtils;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.bean.BaseResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

class RestrictResultCallback implements ResponseCallback<BaseResultInfo> {
    final PackageInfoChecker checker;

    RestrictResultCallback(PackageInfoChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onResponse(BaseResultInfo basicResultInfo) {
        if (basicResultInfo == null) {
            return;
        }
        if (basicResultInfo.getData() == null) {
            return;
        }
        if (basicResultInfo.getData().getContent() == null) {
            return;
        }

        // Malformed JSON at either level is printed, and the listener is not called.
        try {
            JSONObject jsonObject = new JSONObject(basicResultInfo.getData().getContent());
            // The value is read as text, whether the server sends a JSON string or a nested
            // object, and is parsed again below; a missing or empty value means no callback.
            String restrictPackage = jsonObject.optString("restrict_package","");
            if(!TextUtils.isEmpty(restrictPackage)){
                JSONObject object = new JSONObject(restrictPackage);
                // Missing fields default to status 0 and an empty message; for example,
                // {"res_status":1} reports (1, "").
                int resStatus = object.optInt("res_status",0);
                String message = object.optString("message","");
                if(checker.listener != null){
                    checker.listener.onRestrictResult(resStatus,message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
