/*
 * A TimerTask that polls the server's "forbids" endpoint for the PollingTimer's user and logs that
 * user out when the decrypted reply carries code 1001. Each run makes a blocking signed POST, so
 * it runs on the timer's thread. The reply's data object holds an encrypted "d" and a "ts", and
 * the key is derived from the MD5 of ts and the current time. An empty reply, a failed decrypt or
 * a JSON error ends the run without changing the session.
 */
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

class AccountStatusChecker extends TimerTask {

    final PollingTimer pollingTimer;

    AccountStatusChecker(PollingTimer forbidsChecker) {
        pollingTimer = forbidsChecker;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", pollingTimer.userId);
        Log.e("naf_sdk","CheckAccountStatus");
        UrlConfig urlConfig = UrlConfig.getInstance();
        String url = urlConfig.buildUrlWithParams(3, "user", "forbids");
        // Blocking call; an empty or null response just ends this run.
        String response = ApiClient.postSigned(pollingTimer.channelName, pollingTimer.channelVersion, url, map);
        if (TextUtils.isEmpty(response))
            return;

        try {
            JSONObject json = new JSONObject(response);
            if (json.has("data")) {
                json = json.getJSONObject("data");
                String data = json.getString("d");
                String tsMd5 = MD5Provider.md5string(json.getString("ts"));
                // The key input is the MD5 of ts written twice plus the current millis as a
                // string; the last 13 characters of the built key are dropped before decrypting.
                String key = ApiClient.buildKey(tsMd5 + tsMd5, System.currentTimeMillis() + "");
                data = CipherUtil.decrypt(data, key.substring(0, key.length() - 13));
                if (data == null)
                    return;

                json = new JSONObject(data);
                // Only code 1001 triggers logout, with false passed as the second argument; any
                // other code is ignored.
                if (json.getInt("code") == 1001) {
                    pollingTimer.sdk.logout(AccountHelper.getCurrentActivity(), false);
                }
            }
        } catch (JSONException e) {
            // Missing keys such as "d", "ts" or "code" land here and are only printed.
            e.printStackTrace();
        }
    }
}
