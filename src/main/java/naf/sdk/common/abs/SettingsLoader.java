/*
 * Loads page settings, preferring a per-game preferences cache that counts as fresh for 30
 * minutes, else posting to the settings endpoint. Whichever config is obtained is turned back into
 * JSON and passed to UrlConfig.parseConfig before being returned. Null comes back with no context,
 * or when neither cache nor request gives a config.
 */
package naf.sdk.common.abs;

import android.content.Context;
import android.text.TextUtils;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import com.google.gson.Gson;
import fusion.communal.utils.various.PrefsUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import naf.sdk.common.bean.PageConfig;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.json.JSONException;
import org.json.JSONObject;

class SettingsLoader implements Callable<PageConfig> {
    @Override
    public PageConfig call() {
        return loadSettings();
    }
    public PageConfig loadSettings() {
        Context context = NafCommonSdk.getInstance().getContext();
        if (context == null) {
            return null;
        }

        String settingJson = PrefsUtils.getString(context, NafApi.prefixWithGameKey("cache_url"));
        long timestamp = PrefsUtils.getLong(context, NafApi.prefixWithGameKey("cache_timestamp"));

        PageConfig config = null;
        // 缓存30分钟，过期或为空时重新请求
        if (System.currentTimeMillis() - timestamp < (1000 * 60 * 30) && !TextUtils.isEmpty(settingJson)) {
            try {
                config = new Gson().fromJson(settingJson.trim(), PageConfig.class);
                // Cache hits are marked code 0 so callers treat them like a successful response.
                config.setCode(0);
                config.setMsg("从缓存获取");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (config == null) {

            // Stale cached JSON may still carry an "rha" address; it becomes the request base only
            // if it starts with "http", otherwise the CommonParams service URL is used.
            String backup = null;
            if (!TextUtils.isEmpty(settingJson)) {
                try {
                    JSONObject json = new JSONObject(settingJson);
                    backup = json.optString("rha", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(backup) || !backup.startsWith("http")) {
                backup = CommonParams.getInstance().getUrl();
            }
            String channelName = NafCommonSdk.getInstance().getChannelName();
            String channelVersion = NafCommonSdk.getInstance().getChannelVersion();
            // If either value is missing, both are taken from the module loader's common
            // interface.
            if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(channelVersion) ){
                 channelName = ModuleLoader.getInstance().getCommonInterface(context).getChannelName();
                 channelVersion = ModuleLoader.getInstance().getCommonInterface(context).getChannelVersion();
            }

            // 走正常的 baseParams
            Map<String, String> params = ApiClient.buildBaseParams(context,channelName, channelVersion);
            String url = UrlConfig.getInstance().buildQueryUrl(backup, "api_url", "get_setting");
            config = ApiClient.postJson(url, params, PageConfig.class);
            // Only a response with data refreshes the cache and its timestamp; a failed request
            // leaves the old entries for the next call's "rha" fallback.
            if (config != null && config.getData() != null) {
                PrefsUtils.putString(context, NafApi.prefixWithGameKey("cache_url"), config.getData().getContent());
                PrefsUtils.putLong(context, NafApi.prefixWithGameKey("cache_timestamp"), System.currentTimeMillis());
            }
        }

        if (config == null) {
            return null;
        }

        String urlSetting = config.toJson();
        UrlConfig.getInstance().parseConfig(urlSetting);

        return config;
    }

}
