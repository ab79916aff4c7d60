/*
 * Immutable account and password pair; its package-private constructor lets only classes in this
 * package create one.
 */
package cn.welrivel.sdk.storage;

/**
 * 旧版登录留在本机的一条账号（账号与密码）。
 */
public class UserInfo {
    private final String account;
    private final String password;

    UserInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
