/*
 * Static pass-throughs with no state of their own: the activity comes from WelrivelSdk's singleton
 * and the account from WelrivelService's static currentUser field.
 */
package cn.welrivel.sdk.core.app;

import android.app.Activity;

import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.bean.AccountInfo;

/**
 * 当前界面与当前登录账号的取值入口
 */
public class AccountHelper {

    /**
     * 渠道初始化时记下的游戏界面，初始化前为 null
     */
    public static Activity getCurrentActivity() {
        return WelrivelSdk.getInstance().getCurrentActivity();
    }

    /**
     * 已登录的账号，未登录时为 null
     */
    public static AccountInfo getCurrentAccount() {
        return WelrivelService.currentUser;
    }
}
