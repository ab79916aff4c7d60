package cn.welrivel.sdk.presenter.contract;

/**
 * 登录页调用的操作。type 为登录方式：0 账号登录，1 取短信验证码，2 手机验证码登录。
 */
public interface LoginPresenter {
    void login(int type, String account, String password);

    void requestCode(int type, String phone);
}
