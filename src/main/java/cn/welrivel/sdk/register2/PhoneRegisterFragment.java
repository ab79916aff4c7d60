/*
 * Drives the phone-number registration screen. It binds views by resource name and sends every
 * click through one onClick. It hands input to a RegisterPresenter that it creates in onAttach and
 * gets back through setPresenter. The presenter answers through toasts and through startCountdown
 * for the get-code view. A registration request is sent only while the agreement checkbox is
 * checked; otherwise a toast appears and the tip row shakes. Other clicks route to phone login,
 * account registration, customer service or the agreement pages.
 */
package cn.welrivel.sdk.register2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.WebviewPageActivity;
import cn.welrivel.sdk.dialog.CustomerServiceLauncher;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.ui.BaseFragment;
import cn.welrivel.sdk.ui.SmsCountDownTimer;
import cn.welrivel.sdk.util.AccountUtil;
import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.ResourceUtils;

/**
 * 手机注册Fragment
 */
public class PhoneRegisterFragment extends BaseFragment<RegisterContract.RegisterPresenterApi> implements RegisterContract.RegisterView {
    private EditText phoneEdit;//手机EditText
    private EditText codeEdit;//验证码EditText

    private TextView loginView;//登录
    private TextView helpView;//无法接收验证码
    private TextView accountView;//帐号注册

    private Button registerButton;//注册
    private TextView getCodeView;//获取验证码
    /**
     * Package-private so AgreementAnimationListener can set it during the shake.
     */
    CheckBox agreementCheckBox;//同意协议CheckBox
    private TextView userAgreementView;//用户协议
    private TextView privacyPolicyView;//隐私协议
    private LinearLayout tipsLayout;
    private RegisterContract.RegisterPresenterApi presenter;

    private long lastClickTime = 0;

    @Override
    protected void initParams() {
    }

    @Override
    protected void initLayout() {
        setLayoutByName("dx_register_phone");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter constructor calls setPresenter on this fragment, and loadContext gives it
        // the application context its requests use. Without this line, presenter stays null when
        // onClick reaches it.
        new RegisterPresenter(this).loadContext();
    }

    @Override
    protected void initData() {
        // A switch value of 0 hides the account-registration entry; a missing config or any other
        // value leaves it visible.
        if (WelrivelService.sdkConfig != null && WelrivelService.sdkConfig.getAccountRegisterSwitch() == 0) {
            accountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        //手机号
        phoneEdit = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_phone_number"));
        addFocusIndicator(phoneEdit);

        //验证码
        codeEdit = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_phone_code"));
        addFocusIndicator(codeEdit);

        //已有帐号,登录
        loginView = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_phone_login"));
        //无法接收验证码
        helpView = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_phone_help"));
        //获取验证码
        getCodeView = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_phone_get_code"));

        //注册
        registerButton = (Button) findViewByResId(ResourceUtils.getId(activity, "dx_register_phone_register"));
        //注册帐号
        accountView = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_account"));

        // The checkbox, tip row and the two agreement links below back the agreement handling in
        // onClick.
        agreementCheckBox = (CheckBox) findViewByResId(ResourceUtils.getId(activity, "cb_acceptAgreement"));
        userAgreementView = (TextView) findViewByResId(ResourceUtils.getId(activity, "tv_user_agreement"));
        privacyPolicyView = (TextView) findViewByResId(ResourceUtils.getId(activity, "tv_privacy_policy"));
        tipsLayout = (LinearLayout) findViewByResId(ResourceUtils.getId(activity, "ll_tips"));
    }

    @Override
    protected void initListeners() {
        // onClick serves all seven views and tells them apart by reference. The checkbox gets no
        // listener, so its state is only read when registering.
        loginView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        accountView.setOnClickListener(this);

        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click that AccountUtil judges too fast is dropped before any branch runs.
        if (AccountUtil.isFastClick()) {
            return;
        }
        if (loginView == view) {
            //切换到登录页
            LoginActivity.setCurrentPage(activity, 3);
            // Page marker 3 is recorded before routing to phone login, the same pair of calls the
            // real-name screen uses.
            PageRouter.getInstance().navigate(getActivity(), getLoginType(), "phone/login", null);
        } else if (helpView == view) {
            //切换到了Help页面
            LoginActivity.setCurrentPage(activity, 6);
            new CustomerServiceLauncher(activity).launch();
        } else if (getCodeView == view) {
            //获取验证码
            presenter.sendSmsCode(2, phoneEdit.getText().toString().trim());
        } else if (registerButton == view) {
            //注册
            if (!agreementCheckBox.isChecked()) {
                // No request is sent while the box is unchecked; the tip row shakes to point at
                // it.
                showToastIfNotEmpty("\u8bf7\u9605\u8bfb\u5e76\u52fe\u9009\u754c\u9762\u5e95\u90e8\u534f\u8bae");
                shakeAgreementTip(tipsLayout);
                return;
            }
            // isProtocol is passed as true because the checkbox was checked just above, so the
            // presenter's agreement check passes for every request from this screen.
            presenter.registerPhone(3, phoneEdit.getText().toString().trim(),
                    codeEdit.getText().toString().trim(), true);
        } else if (accountView == view) {
            LoginActivity.setCurrentPage(activity, 2);
            PageRouter.getInstance().navigate(getActivity(), getLoginType(), "account/register", null);
        } else if (userAgreementView == view) {
            if (WelrivelService.sdkConfig != null && !TextUtils.isEmpty(WelrivelService.sdkConfig.getUserAgreementUrl())) {
                // Only the user agreement branch records a page marker; the privacy branch below
                // opens its page without one.
                LoginActivity.setCurrentPage(activity, 7);

                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", WelrivelService.sdkConfig.getUserAgreementUrl());
                // A null config or an empty URL takes the else branch and shows a toast instead of
                // opening the page.
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                showToastIfNotEmpty("\u83b7\u53d6\u7f51\u7edc\u534f\u8bae\u5931\u8d25");
            }
        } else if (privacyPolicyView == view) {
            if (WelrivelService.sdkConfig != null && !TextUtils.isEmpty(WelrivelService.sdkConfig.getPrivacyPolicyUrl())) {
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", WelrivelService.sdkConfig.getPrivacyPolicyUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                showToastIfNotEmpty("\u83b7\u53d6\u9690\u79c1\u534f\u8bae\u5931\u8d25");
            }
        }
    }

    private void shakeAgreementTip(View view) {
        AnticipateInterpolator anticipateInterpolator = new AnticipateInterpolator();
        // Slides the view 16 pixels to the right on the x axis only, with no y change. It plays
        // 100 ms twice (repeat count 1 plus the first run), restarting from 0. The anticipate
        // curve first pulls it slightly left.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 16f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        translateAnimation.setDuration(100L);
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setInterpolator(anticipateInterpolator);
        view.startAnimation(translateAnimation);
        // The box ends up unchecked after the shake: the listener checks it at the start and
        // clears it at the end.
        translateAnimation.setAnimationListener(new AgreementAnimationListener(this));
    }

    /**
     * Left empty on this screen, although the presenter calls it after a successful registration.
     */
    @Override
    public void saveScreenshot() {

    }

    @Override
    public void startCountdown() {
        // Each call starts a new timer on the get-code view. The presenter calls this only after
        // an SMS response whose code_sign and timeout were both read.
        new SmsCountDownTimer(getCodeView).start();
    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenterApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // With more than one fragment in the host, back handling is left to the base class.
        // Otherwise it goes back to the first page.
        if (activity != null && activity.getSupportFragmentManager().getFragments() != null) {
            int size = activity.getSupportFragmentManager().getFragments().size();
            LogUtil.debug("size==" + size);
            if (size > 1) {
                //在第二层ui,统一super处理
                return super.onBackPressed();
            }
            PageRouter.getInstance().navigate(getActivity(), getLoginType(), "first", null);
            return true;
        }
        // With no activity or fragment list, the host activity is finished and the key is
        // consumed.
        finishHostActivity();
        return true;
    }
}
