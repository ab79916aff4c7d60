/*
 * Serialises the held records, in list order, into one JSON object each with ten keys under
 * "list". setUsers replaces the reference that getUsers returns, so callers edit the live list.
 */
package cn.welrivel.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * USER.DAT 的内容：{"list":[...]}，每项的键与 BaseUserStore.parseUsers 读取的键一致。
 */
public class UserList {
    private List<SavedAccount> users = new ArrayList<>();

    public List<SavedAccount> getUsers() {
        return users;
    }

    public void setUsers(List<SavedAccount> users) {
        this.users = users;
    }

    public String toJson() {
        JSONArray list = new JSONArray();
        try {
            for (SavedAccount user : users) {
                JSONObject item = new JSONObject();
                // 读取时这两个键必须存在
                item.put("userName", user.getUserName() == null ? "" : user.getUserName());
                item.put("userPassword", user.getPassword() == null ? "" : user.getPassword());
                // The remaining string fields get no default. JSONObject.put with a null value
                // removes the key, so a record without a userId, phone, oldId or email simply
                // lacks that key.
                item.put("userId", user.getUserId());
                item.put("phone", user.getMobile());
                item.put("oldId", user.getOldId());
                item.put("email", user.getEmail());
                item.put("money", user.getMoney());
                item.put("autoLogin", user.getAutoLogin());
                item.put("times", user.getTimes());
                item.put("lastLoginTime", user.getLastLoginTime());
                list.put(item);
            }
            return new JSONObject().put("list", list).toString();
        } catch (JSONException e) {
            // JSONObject rejects a NaN or infinite money value with JSONException. It is rethrown
            // unchecked, so toJson never returns partial JSON.
            throw new IllegalStateException(e);
        }
    }
}
