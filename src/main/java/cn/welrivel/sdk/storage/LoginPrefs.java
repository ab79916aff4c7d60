/*
 * Reads the private "login_prefs" preferences file; both getters return "" for keys that were
 * never written.
 */
package cn.welrivel.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版登录的偏好文件：上次登录的账号、密码，以及设备标识 ls_dev。只读。
 */
public class LoginPrefs {
    static final String PREFS_NAME = "login_prefs";

    /**
     * Shared with UserInfoStore, which reads its users key from the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getLsDev(Context context) {
        return prefs(context).getString("ls_dev", "");
    }

    public static UserInfo loadLoginInfo(Context context) {
        SharedPreferences prefs = prefs(context);
        return new UserInfo(prefs.getString("account", ""), prefs.getString("password", ""));
    }
}
