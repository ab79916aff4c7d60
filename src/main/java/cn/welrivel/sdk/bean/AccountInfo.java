package cn.welrivel.sdk.bean;

/**
 * The channel account WelrivelService holds: the account offered on the login page and, once
 * logged in, the user the server answered with (as currentUser, userInfo and sdkInfo).
 */
public class AccountInfo {
    public String account;
    public String password;
    public String userName;
    public String userId;
    /**
     * The user id again, under the name the bind-phone page reads.
     */
    public String uid;
    public String phone;
    /**
     * 1 when the user is real-named.
     */
    public int realNameStatus;
    public int age;
    /**
     * Non-zero when the server asks a user who is not real-named to fill in real-name info after
     * login.
     */
    public int forceRealName;
}
