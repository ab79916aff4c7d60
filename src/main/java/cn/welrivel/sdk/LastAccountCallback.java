/*
 * When the saved-account store finishes loading, the first entry's name, password and user id
 * become WelrivelService.accountInfo; a load error is only logged.
 */
package cn.welrivel.sdk;

import java.util.List;

import cn.welrivel.sdk.bean.AccountInfo;
import cn.welrivel.sdk.cache.UserListCallback;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.util.LogUtil;

/**
 * Offers the newest saved account (the stores list newest first) on the login page.
 */
class LastAccountCallback implements UserListCallback {
    @Override
    public void onLoaded(List<SavedAccount> list) {
        // An account that is already set is never replaced, so one chosen before this asynchronous
        // load returns wins; a null or empty list leaves the field unchanged.
        if (WelrivelService.accountInfo != null || list == null || list.isEmpty()) {
            return;
        }
        SavedAccount last = list.get(0);
        AccountInfo account = new AccountInfo();
        account.userName = last.getUserName();
        account.password = last.getPassword();
        account.userId = last.getUserId();
        WelrivelService.accountInfo = account;
    }

    @Override
    public void onError(String msg) {
        LogUtil.debug("no saved account: " + msg);
    }
}
