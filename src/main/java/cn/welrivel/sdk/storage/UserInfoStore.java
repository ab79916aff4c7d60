/*
 * Parses the saved account list into UserInfo objects, reading preferences through the application
 * held by WelrivelSdk.
 */
package cn.welrivel.sdk.storage;

import android.text.TextUtils;

import cn.welrivel.sdk.WelrivelSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版登录保存的账号列表，存于 LoginPrefs 的 "users" 键（JSON 数组，每项 account、password）。只读。
 */
public class UserInfoStore {

    /**
     * 没有保存过列表时返回 null。
     */
    public static List<UserInfo> loadAll() {
        String json = LoginPrefs.prefs(WelrivelSdk.getInstance().getApplication()).getString("users", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<UserInfo> users = new ArrayList<>();
        // A malformed array or item stops parsing but still returns the entries read so far, for
        // example items 0 and 1 when item 2 is not an object.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString gives an empty string for a missing field instead of failing.
                users.add(new UserInfo(item.optString("account"), item.optString("password")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
}
