/*
 * Keeps a list of saved accounts in one encrypted file whose path each subclass supplies through
 * getFilePath. Every operation reads the whole file, decrypts it with Cipher and turns the JSON
 * object's "list" array into a UserList in parseUsers. Saves and removals then change that list in
 * memory, encrypt the full JSON again and rewrite the file. The newest saved account sits at index
 * 0, so getFirstUser returns the most recently saved one. Errors are caught and printed, and the
 * two readers then return null.
 */
package cn.welrivel.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.model.UserList;
import cn.welrivel.sdk.util.Cipher;
import cn.welrivel.sdk.util.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class BaseUserStore implements UserStore {

    @Override
    public void saveUser(SavedAccount userInfo, Context context) {
        if (userInfo == null) {
            return;
        }

        try {
            // An account with a non-empty oldId is stored under that oldId as its user name, the
            // same renaming LoadTask applies before it delivers a list.
            if (!TextUtils.isEmpty(userInfo.getOldId())) {
                userInfo.setUserName(userInfo.getOldId());
            }
            String jsonString = FileUtils.readFile(getFilePath());
            UserList userList = parseUsers(jsonString);

            LinkedList<SavedAccount> linkedList = new LinkedList<>();
            if (userList == null || userList.getUsers().size() == 0) {
                userList = new UserList();
            }
            linkedList.addAll(userList.getUsers());

            // Any entry equal to userInfo under SavedAccount.equals is taken out and userInfo is
            // put at the front, e.g. a file of [A, B, C] becomes [B, A, C] when B is saved, and
            // [D, A, B, C] when a new D is saved.
            int index = -1;
            for (int i = 0; i < linkedList.size(); i++) {
                SavedAccount item = linkedList.get(i);
                if (item.equals(userInfo)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                linkedList.remove(index);
            }
            linkedList.addFirst(userInfo);
            userList.setUsers(new ArrayList<>(linkedList));

            String json = userList.toJson();
            Cipher cipher = new Cipher();
            String encrypt = cipher.encrypt(json);
            FileUtils.writeFile(encrypt, getFilePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeUser(SavedAccount userInfo, Context context) {
        if (userInfo == null) {
            return;
        }

        try {
            String jsonString = FileUtils.readFile(getFilePath());
            UserList userList = parseUsers(jsonString);

            // With no readable users the file is deleted outright; otherwise only the first entry
            // with the same user name is removed, and the file is rewritten only when a match was
            // found.
            if (userList == null || userList.getUsers().size() == 0) {
                FileUtils.deleteFile(getFilePath());
            } else {
                int index = -1;
                for (int i = 0; i < userList.getUsers().size(); i++) {
                    SavedAccount item = userList.getUsers().get(i);
                    // Matching here is by user name, while saveUser matches with equals.
                    if (userInfo.getUserName().equals(item.getUserName())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    userList.getUsers().remove(index);

                    String json = userList.toJson();
                    Cipher cipher = new Cipher();
                    String encrypt = cipher.encrypt(json);
                    FileUtils.writeFile(encrypt, getFilePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SavedAccount getFirstUser(Context context) {
        SavedAccount savedAccount = null;
        try {
            String content = FileUtils.readFile(getFilePath());
            UserList userList = parseUsers(content);
            if (userList != null && userList.getUsers().size() > 0) {
                savedAccount = userList.getUsers().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedAccount;
    }

    @Override
    public List<SavedAccount> getAllUsers() {
        UserList userList = null;
        try {
            String content = FileUtils.readFile(getFilePath());
            userList = parseUsers(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null, not an empty list, is returned when the content is empty or cannot be decrypted
        // and parsed.
        List<SavedAccount> accountList = null;
        if (userList != null) {
            accountList = userList.getUsers();
        }
        return accountList;
    }

    /**
     * Decrypts content and builds a UserList from the "list" array, returning null for empty
     * content or when decryption or the top-level JSON parse throws. userName and userPassword
     * must be present in every entry, since getString throws otherwise, while the other fields
     * fall back to defaults such as userId "0", empty strings and 0.
     */
    UserList parseUsers(String content) {
        UserList userList = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                Cipher cipher = new Cipher();
                String decrypt = cipher.decrypt(content);
                JSONObject jsonObject = new JSONObject(decrypt);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                userList = new UserList();
                // 文件中按最近登录在前排列，按文件顺序读取并保持该顺序
                Set<SavedAccount> set = new LinkedHashSet<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        SavedAccount accountInfo = new SavedAccount();
                        accountInfo.setUserName(obj.getString("userName"));
                        accountInfo.setPassword(obj.getString("userPassword"));
                        accountInfo.setUserId(obj.optString("userId", "0"));
                        accountInfo.setPhone(obj.optString("phone", ""));
                        accountInfo.setOldId(obj.optString("oldId", ""));
                        accountInfo.setEmail(obj.optString("email", ""));
                        accountInfo.setMoney(obj.optDouble("money", 0));
                        accountInfo.setAutoLogin(obj.optInt("autoLogin", 0));
                        accountInfo.setTimes(obj.optInt("times", 0));
                        accountInfo.setLastLoginTime(obj.optLong("lastLoginTime", 0));
                        // An entry equal to an earlier one is ignored here, so each account keeps
                        // its first, most recent position.
                        set.add(accountInfo);
                    }
                }
                ArrayList<SavedAccount> list = new ArrayList<>(set);
                userList.setUsers(list);
                return userList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Returns the absolute path of the backing file and is called at the start of every operation;
     * DatUserStore and PropertiesUserStore compute it once and cache it.
     */
    abstract String getFilePath();
}
