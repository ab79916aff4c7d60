package naf.sdk.common.abs;

import android.text.TextUtils;
import android.util.Log;

import cn.welrivel.sdk.core.app.AccountHelper;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import fusion.communal.utils.encode.CipherUtil;
import fusion.communal.utils.encode.MD5Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Timer task that asks the server whether the current user is forbidden, and logs the channel
 * account out when the decrypted reply carries code 1001.
 */
class AccountStatusChecker extends TimerTask {

    final PollingTimer sdk;

    AccountStatusChecker(PollingTimer forbidsChecker) {
        sdk = forbidsChecker;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sdk.userId);
        Log.e("naf_sdk","CheckAccountStatus");
        UrlConfig urlConfig = UrlConfig.getInstance();
        String url = urlConfig.buildUrlWithParams(3, "user", "forbids");
        String post = ApiClient.postSigned(sdk.channelName, sdk.channelVersion, url, map);
        // An empty reply ends this run without any action.
        if (TextUtils.isEmpty(post))
            return;

        try {
            JSONObject jSONObject = new JSONObject(post);
            if (jSONObject.has("data")) {
                jSONObject = jSONObject.getJSONObject("data");
                String str = jSONObject.getString("d");
                String str2 = MD5Provider.md5string(jSONObject.getString("ts"));
                // The key comes from the md5 of "ts" written twice plus the current time. The last
                // 13 characters of the key are dropped before decrypting.
                String key = ApiClient.buildKey(str2 + str2, System.currentTimeMillis() + "");
                str = CipherUtil.decrypt(str, key.substring(0, key.length() - 13));
                // A failed decrypt gives null and ends the run with no logout.
                if (str == null)
                    return;

                jSONObject = new JSONObject(str);
                if (jSONObject.getInt("code") == 1001) {
                    sdk.sdk.logout(AccountHelper.getCurrentActivity(), false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
