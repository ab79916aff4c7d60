package cn.welrivel.sdk.cache;

import android.content.Context;

import cn.welrivel.sdk.model.AccountInfo2;

import java.util.List;

interface UserStore {

    void saveUser(AccountInfo2 userInfo, Context context);
    void removeUser(AccountInfo2 userInfo, Context context);

    AccountInfo2 getFirstUser(Context context);
    List<AccountInfo2> getAllUsers();
}
