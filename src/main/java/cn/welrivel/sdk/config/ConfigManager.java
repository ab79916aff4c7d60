package cn.welrivel.sdk.config;

import android.text.TextUtils;

import cn.welrivel.sdk.network.UrlConfig;

/**
 * The addresses from the settings, by UrlConfig slot (1 the user centre, 9 strategy, 10 gift,
 * 11 hot ...), with a fallback for a slot the settings leave empty.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getString(int type, String defaultValue) {
        String value = UrlConfig.getInstance().getUrlBuffer(type).toString();
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
