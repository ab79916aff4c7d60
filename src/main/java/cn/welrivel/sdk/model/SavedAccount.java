/*
 * Plain holder for one saved login, with getters and setters over ten private fields. Paired
 * accessors write the same field: setAccount and setUserName both set userName, and setPhone and
 * setMobile both set mobile. equals and hashCode use only userName. In sets, or in a list's
 * contains and remove, a record with a changed password or id still matches the old one.
 */
package cn.welrivel.sdk.model;

import android.text.TextUtils;

/**
 * 保存的账号记录。账号名只有一个字段，account 是它的另一种写法；phone 与 mobile 同理。
 * 两条记录的账号名相同即视为同一账号（存储去重、合并、删除都以账号名为准）。
 */
public class SavedAccount {
    private String userName;
    private String password;
    private String userId;
    private String oldId;
    private String mobile;
    private String email;
    private double money;
    private int autoLogin;
    private int times;
    private long lastLoginTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccount() {
        return userName;
    }

    public void setAccount(String account) {
        this.userName = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOldId() {
        return oldId;
    }

    public void setOldId(String oldId) {
        this.oldId = oldId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.mobile = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * The getter is package-private, unlike its setter, so only code in this package, such as
     * UserList.toJson, can read the count.
     */
    int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null names as equal, so all records without a name count as
        // one account.
        return o instanceof SavedAccount && TextUtils.equals(userName, ((SavedAccount) o).userName);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null name hashes to 0, and equal names give equal hashes.
        return userName == null ? 0 : userName.hashCode();
    }
}
