/*
 * Common contract for the database store and the two file stores, which LoadTask, SaveTask and
 * RemoveTask call in the same way.
 */
package cn.welrivel.sdk.cache;

import android.content.Context;

import cn.welrivel.sdk.model.SavedAccount;

import java.util.List;

interface UserStore {

    void saveUser(SavedAccount userInfo, Context context);
    void removeUser(SavedAccount userInfo, Context context);

    SavedAccount getFirstUser(Context context);
    List<SavedAccount> getAllUsers();
}
