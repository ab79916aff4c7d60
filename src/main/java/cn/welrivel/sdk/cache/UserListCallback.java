package cn.welrivel.sdk.cache;

import cn.welrivel.sdk.model.AccountInfo2;

import java.util.List;

public interface UserListCallback {

    void onLoaded(List<AccountInfo2> list);
    void onError(String msg);
}
