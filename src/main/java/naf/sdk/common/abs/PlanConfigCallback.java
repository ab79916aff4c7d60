/*
 * Copies the tf_planid, tf_pfname, package_id and tf_match values from an InitResult reply's JSON
 * content into the CommonParams singleton, leaving a field unchanged when its key is absent or its
 * value is rejected.
 */
package naf.sdk.common.abs;

import android.text.TextUtils;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.bean.InitResult;

import org.json.JSONException;
import org.json.JSONObject;

class PlanConfigCallback implements ResponseCallback<InitResult> {
    @Override
    public void onResponse(InitResult basicResultInfo) {
        // A null reply, data or content leaves CommonParams untouched.
        if (basicResultInfo == null) {
            return;
        }
        if (basicResultInfo.getData() == null) {
            return;
        }
        if (basicResultInfo.getData().getContent() == null) {
            return;
        }

        // Keys are applied one by one, so a JSONException part way through keeps the fields
        // already set and skips the rest.
        try {
            JSONObject object = new JSONObject(basicResultInfo.getData().getContent());
            if (object.has("tf_planid")) {
                String tfid = object.getString("tf_planid");
                // Empty and "0" both count as no value, so they never overwrite an earlier
                // setting; for example, {"tf_planid":"0","package_id":"77"} keeps the old plan id
                // and sets the package id to 77.
                if (!TextUtils.isEmpty(tfid) && !"0".equals(tfid)) {
                    CommonParams.getInstance().setTfPlanId(tfid);
                }
            }
            if (object.has("tf_pfname")) {
                String pfname = object.getString("tf_pfname");
                if (!TextUtils.isEmpty(pfname) && !"0".equals(pfname)) {
                    CommonParams.getInstance().setTfPfname(pfname);
                }
            }
            if (object.has("package_id")) {
                String packageId = object.getString("package_id");
                if (!TextUtils.isEmpty(packageId) && !"0".equals(packageId)) {
                    CommonParams.getInstance().setPackageId(packageId);
                }
            }
            if (object.has("tf_match")) {
                String tfMatch = object.getString("tf_match");
                // Unlike the three keys above, tf_match rejects only an empty string, so "0" is
                // stored.
                if (!TextUtils.isEmpty(tfMatch)) {
                    CommonParams.getInstance().setExtraParam(tfMatch);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
