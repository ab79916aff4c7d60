package cn.welrivel.sdk.util;

import android.content.Context;

import fusion.communal.utils.various.PrefsUtils;

/**
 * The channel's name for the SDK preferences (PrefsUtils), so values such as "utma" and
 * "dq_request_wr" are shared with the fusion side.
 */
public class SpUtils extends PrefsUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }
}
