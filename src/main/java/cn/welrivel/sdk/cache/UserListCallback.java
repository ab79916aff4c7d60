/*
 * Receives LoadTask's result on the main thread: either the accounts sorted newest login first, or
 * an error message when there are none.
 */
package cn.welrivel.sdk.cache;

import cn.welrivel.sdk.model.SavedAccount;

import java.util.List;

public interface UserListCallback {

    void onLoaded(List<SavedAccount> list);
    void onError(String msg);
}
