/*
 * Copies saved accounts into UserStoreManager one time for a single hard-coded app id. The current
 * login from LoginPrefs and every entry from UserInfoStore each become a SavedAccount holding the
 * account and password. A has_load_my flag in SpUtils marks the import as done.
 */
package cn.welrivel.sdk;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import cn.welrivel.sdk.cache.UserStoreManager;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.storage.LoginPrefs;
import cn.welrivel.sdk.storage.UserInfo;
import cn.welrivel.sdk.storage.UserInfoStore;
import cn.welrivel.sdk.util.SpUtils;

/**
 * Runs only after a successful init. WelrivelService.onInitFinished is called whether or not the
 * import ran.
 */
class LegacyAccountImportRunnable implements Runnable {
    final InitResponseListener responseListener;

    LegacyAccountImportRunnable(InitResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void run() {
        // One-time import of locally stored accounts for this app id
        if ("200010".equals(this.responseListener.initTask.appId)
                && !SpUtils.getBoolean(this.responseListener.initTask.activity, "has_load_my")) {
            UserInfo loginInfo = LoginPrefs.loadLoginInfo(this.responseListener.initTask.activity);
            // The current login is saved only when its account is non-empty; its password is
            // copied as it is.
            if (!TextUtils.isEmpty(loginInfo.getAccount())) {
                SavedAccount account = new SavedAccount();
                account.setAccount(loginInfo.getAccount());
                account.setPassword(loginInfo.getPassword());
                UserStoreManager.getInstance().saveUser(account, this.responseListener.initTask.activity);
            }

            List<UserInfo> users = UserInfoStore.loadAll();
            // A null list skips the loop. An empty list saves nothing, but the flag is still set.
            if (users != null) {
                Iterator<UserInfo> iterator = users.iterator();

                while(iterator.hasNext()) {
                    UserInfo user = iterator.next();
                    SavedAccount account = new SavedAccount();
                    account.setAccount(user.getAccount());
                    account.setPassword(user.getPassword());
                    UserStoreManager.getInstance().saveUser(account, this.responseListener.initTask.activity);
                }
            }

            // The flag is written last, so an exception in the saves above leaves it unset and the
            // next successful init repeats the import.
            SpUtils.put(this.responseListener.initTask.activity, "has_load_my", true);
        }

        WelrivelService.onInitFinished(this.responseListener.initTask.activity);
    }
}
