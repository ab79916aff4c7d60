/*
 * The phone-code login page, driven by the shared login presenter after start and requestCode.
 */
package cn.welrivel.sdk.presenter.contract;

import cn.welrivel.sdk.contract.ViewContract;

/**
 * 手机验证码登录页。
 */
public interface LoginView extends ViewContract<LoginPresenter> {
    void onReady();

    void showMessage(String message);

    /** 验证码已发出，开始倒计时 */
    void startCountdown();
}
