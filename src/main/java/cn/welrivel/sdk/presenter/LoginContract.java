/*
 * Contract for the account-login page: the view gets its presenter through ViewContract and hears
 * about readiness, errors and the login notice.
 */
package cn.welrivel.sdk.presenter;

import cn.welrivel.sdk.contract.ViewContract;

/**
 * 账号密码登录页的契约。presenter 与手机登录页的是同一个（contract.LoginPresenter）。
 */
public interface LoginContract {

    /**
     * Adds nothing, so the account and phone pages share the same login and requestCode
     * operations.
     */
    interface LoginPresenter extends cn.welrivel.sdk.presenter.contract.LoginPresenter {
    }

    interface LoginView extends ViewContract<LoginPresenter> {
        void onViewReady();

        /** 服务器拒绝登录且初始化配置带有登录公告时调用 */
        void showNoticeDialog();

        void showError(String message);
    }
}
