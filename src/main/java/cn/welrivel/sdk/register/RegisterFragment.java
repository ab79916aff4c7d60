/*
 * Runs the quick-registration screen. It fills a locked random username (and in register mode 1 a
 * random password), and on the register tap it requires the agreement box before asking the
 * presenter to register. The storage-permission prompt is shown at most once per 24 hours, tracked
 * by a timestamp kept through SpUtils. The presenter is built in onAttach and comes back through
 * setPresenter, and it calls back into showError and saveScreenshot.
 */
package cn.welrivel.sdk.register;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.util.AccountUtil;
import cn.welrivel.sdk.util.ImageUtil;
import cn.welrivel.sdk.util.MaskTransformationMethod;
import cn.welrivel.sdk.util.ResourceUtils;
import cn.welrivel.sdk.util.SpUtils;
import cn.welrivel.sdk.WebviewPageActivity;
import cn.welrivel.sdk.ui.BaseFragment;

public class RegisterFragment extends BaseFragment<RegisterContract.Presenter>
        implements RegisterContract.RegisterView {

    /**
     * These fields are package-private so RegisterPermissionCallback can read the inputs and
     * AgreementAnimationListener can toggle the check box.
     */
    EditText usernameInput;
    EditText passwordInput;
    private Button registerButton;
    private TextView loginButton;
    CheckBox agreeCheckBox;
    private TextView agreementButton;
    private TextView privacyButton;
    private LinearLayout tipsLayout;

    /**
     * Set by RegisterPresenter's constructor through setPresenter during onAttach, and null before
     * that.
     */
    RegisterContract.Presenter presenter;

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        // Views are looked up by resource name. Each input is shaken once here, and every shake
        // also toggles agreeCheckBox through AgreementAnimationListener.
        usernameInput = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_username"));
        shakeView(usernameInput);
        passwordInput = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_password"));
        shakeView(passwordInput);

        registerButton = (Button) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_register"));
        loginButton = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_login"));

        agreeCheckBox = (CheckBox) findViewByResId(ResourceUtils.getId(activity, "cb_acceptAgreement"));
        agreementButton = (TextView) findViewByResId(ResourceUtils.getId(activity, "tv_user_agreement"));
        privacyButton = (TextView) findViewByResId(ResourceUtils.getId(activity, "tv_privacy_policy"));
        tipsLayout = (LinearLayout) findViewByResId(ResourceUtils.getId(activity, "ll_tips"));
    }

    @Override
    protected void initLayout() {
        setLayoutByName("dx_fast_register_account");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The new presenter registers itself with this fragment, and loadContext gives it the
        // application context that ApiService needs before any register call.
        new RegisterPresenter(this).loadContext();
    }

    @Override
    protected void initData() {
        // The generated username is shown through MaskTransformationMethod and made unfocusable,
        // so the user cannot edit it.
        usernameInput.setTransformationMethod(new MaskTransformationMethod());
        usernameInput.setFocusable(false);
        String account = AccountUtil.randomString();
        usernameInput.setText(account);

        // With a config present and register mode 1, the password is generated and locked too. Any
        // other mode, or a null config, leaves the password for the user to type.
        if (WelrivelService.config != null && WelrivelService.config.getRegisterMode() == 1){
            String psw = AccountUtil.randomString();
            passwordInput.setText(psw);
            passwordInput.setFocusable(false);
        }
    }

    /**
     * 摇晃控件抖动
     */
    private void shakeView(View view) {
        AnticipateInterpolator interpolator = new AnticipateInterpolator();
        // Moves the view 16 pixels right over 100 ms with an anticipate curve. A repeat count of 1
        // with RESTART plays it twice, 200 ms in all.
        TranslateAnimation translateAnim = new TranslateAnimation(0, 16, 0, 0);
        translateAnim.setDuration(100);
        translateAnim.setRepeatCount(1);
        translateAnim.setRepeatMode(Animation.RESTART);
        translateAnim.setInterpolator(interpolator);
        view.startAnimation(translateAnim);
        translateAnim.setAnimationListener(new AgreementAnimationListener(this));
    }

    @Override
    protected void initListeners() {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (AccountUtil.isFastClick()) return;
        if (loginButton == v) {
            LoginActivity.setCurrentPage(activity, 1);
            PageRouter.getInstance().navigate(getActivity(), getLoginType(), "account/login",null);
        }else if (registerButton == v) {
            // Without agreement the tap is refused and the tips row is shaken. That shake's
            // listener ticks the box at the start and clears it at the end.
            if (!agreeCheckBox.isChecked()) {
                showToastIfNotEmpty("请阅读并勾选界面底部协议");
                shakeView(tipsLayout);
                return;
            }
            // Times are in seconds. For example, a last request at 1000 and now at 50000 gives
            // 49000, which is within 86400, so registration starts with no prompt. A stored zero
            // counts as no earlier request.
            long time = System.currentTimeMillis()/1000;
            long lastTime = SpUtils.getLong(getContext(), "dq_request_wr");
            // 24小时内已申请过存储权限则直接注册
            if ((time - lastTime) <= 24*60*60 && lastTime != 0){
                presenter.registerWithUsername(1, 1, usernameInput.getText().toString().trim(),
                        passwordInput.getText().toString().trim(), true);
                return;
            }else {
                // The new timestamp is saved before the prompt, so for the next 24 hours the
                // prompt is skipped whatever the user answers.
                SpUtils.putLong(getContext(), "dq_request_wr", time);
            }
            // The callback registers on both grant and denial. The permission only decides later
            // whether the presenter asks for a screenshot.
            requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, new RegisterPermissionCallback(this));
        }else if (agreementButton == v) {
            // A null config or an empty URL shows a toast and returns instead of opening the web
            // page.
            if (WelrivelService.config == null || TextUtils.isEmpty(WelrivelService.config.getUserAgreementUrl())) {
                showToastIfNotEmpty("获取网络协议失败");
                return;
            }
            LoginActivity.setCurrentPage(activity, 7);
            Intent intent = new Intent(activity, WebviewPageActivity.class);
            intent.putExtra("webview_url", WelrivelService.config.getUserAgreementUrl());
            intent.putExtra("flag", 1);
            startActivity(intent);
        }else if (privacyButton == v) {
            if (WelrivelService.config == null || TextUtils.isEmpty(WelrivelService.config.getPrivacyPolicyUrl())) {
                showToastIfNotEmpty("获取隐私协议失败");
                return;
            }
            Intent intent = new Intent(activity, WebviewPageActivity.class);
            intent.putExtra("webview_url", WelrivelService.config.getPrivacyPolicyUrl());
            intent.putExtra("flag", 1);
            startActivity(intent);
        }
    }

    @Override
    public void saveScreenshot() {
        // The file is named after the current epoch seconds. Any exception is printed and
        // swallowed, so the caller's success path goes on.
        try {
            long time = System.currentTimeMillis()/1000;
            Bitmap bitmap = ImageUtil.takeScreenshot(activity);
            String filename = time + "";
            ImageUtil.saveBitmap(activity, filename, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String msg) {
        // Any loading dialog is dismissed before the message toast is shown.
        dismissLoadingDialog();
        showToastIfNotEmpty(msg);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Goes back to the first page on every back key, and always takes the key.
        PageRouter.getInstance().navigate(getActivity(), getLoginType(), "first",null);
        return true;
    }
}
