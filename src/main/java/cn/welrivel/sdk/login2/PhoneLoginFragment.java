/*
 * Phone-number login page. It looks up its views by resource name, hides the register and
 * account-login entries according to switches in WelrivelService.config, and turns clicks into
 * presenter calls, page routes or web pages. onAttach creates and starts a LoginPresenterImpl for
 * this view, and the presenter field is filled only through setPresenter. Code requests and logins
 * go through that presenter, and startCountdown and showMessage are how results come back to the
 * page. Login is refused until the agreement box is ticked.
 */
package cn.welrivel.sdk.login2;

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

import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.presenter.LoginPresenterImpl;
import cn.welrivel.sdk.presenter.contract.LoginPresenter;
import cn.welrivel.sdk.presenter.contract.LoginView;
import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.dialog.CustomerServiceLauncher;
import cn.welrivel.sdk.util.AccountUtil;
import cn.welrivel.sdk.util.ResourceUtils;
import cn.welrivel.sdk.WebviewPageActivity;
import cn.welrivel.sdk.ui.BaseFragment;
import cn.welrivel.sdk.ui.SmsCountDownTimer;

public class PhoneLoginFragment extends BaseFragment<LoginPresenter> implements LoginView {


    private TextView forgetPasswordView;
    private Button gameLoginButton;
    private Button phoneRegisterButton;
    private TextView accountLoginView;
    private LoginPresenter presenter;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView registerView;
    private TextView helpView;
    private TextView getCodeView;
    private long lastClickTime = 0;

    //协议
    private TextView agreementView;
    private TextView privacyView;
    /**
     * Package-private so that CheckBoxAnimationListener can tick and untick it during the shake.
     */
    CheckBox agreeCheckBox;
    private LinearLayout tipsLayout;



    @Override
    protected void initViews() {
        // Every view used later is looked up here. initData, initListeners and onClick use these
        // fields without null checks, so this lookup has to happen first.
        addFocusIndicator(phoneInput = (EditText) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_phone_number")));
        addFocusIndicator(codeInput = (EditText) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_phone_code")));
        registerView = (TextView) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_account_register"));
        helpView = (TextView) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_phone_help"));
        forgetPasswordView = (TextView) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_phone_forget_password"));
        getCodeView = (TextView) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_phone_get_code"));
        gameLoginButton = (Button) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_phone_game_login"));
        phoneRegisterButton = (Button) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_phone_phone_register"));
        accountLoginView = (TextView) findViewByResId(ResourceUtils.getResourceId(activity, "dx_login_phone_account_login"));


        agreeCheckBox = (CheckBox) findViewByResId(ResourceUtils.getResourceId(activity, "cb_acceptAgreement"));
        agreementView = (TextView) findViewByResId(ResourceUtils.getResourceId(activity, "tv_user_agreement"));
        privacyView = (TextView) findViewByResId(ResourceUtils.getResourceId(activity, "tv_privacy_policy"));
        tipsLayout = (LinearLayout) findViewByResId(ResourceUtils.getResourceId(activity, "ll_tips"));

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initLayout() {
        setLayoutByName("dx_login_phone");
    }

    @Override
    protected void initData() {
        // The quick register button stays only when the quick-register switch is 1 and the
        // register switch is not 0; for example, quick 1 with register 0 hides it. With no config
        // loaded, every entry stays visible.
        if(WelrivelService.config != null && (WelrivelService.config.getQuickRegisterSwitch() != 1 || WelrivelService.config.getRegisterSwitch() == 0)) {
            phoneRegisterButton.setVisibility(View.GONE);
        }
        // The register switch alone decides the text register link, while the button above also
        // needs the quick-register switch.
        if(WelrivelService.config != null && WelrivelService.config.getRegisterSwitch() == 0) {
            registerView.setVisibility(View.GONE);
        }
        if(WelrivelService.config != null && WelrivelService.config.getAccountLoginSwitch() == 0) {
            accountLoginView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        // The fragment listens to all nine clickable views, and onClick tells them apart by
        // identity.
        registerView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        gameLoginButton.setOnClickListener(this);
        accountLoginView.setOnClickListener(this);
        phoneRegisterButton.setOnClickListener(this);

        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
    }


    private void shakeView(View v) {
        Animation shakeAnimation = null;
        AnticipateInterpolator interpolator = new AnticipateInterpolator();
        // Moves the view 16 pixels right and back over 100 ms, played twice because of one RESTART
        // repeat; the AnticipateInterpolator first pulls slightly the other way.
        shakeAnimation = new TranslateAnimation(0,  16, 0, 0);
        //时间
        shakeAnimation.setDuration(100);//here you can change the speed of it
        shakeAnimation.setRepeatCount(1);
        shakeAnimation.setRepeatMode(Animation.RESTART);
        shakeAnimation.setInterpolator(interpolator);
        v.startAnimation(shakeAnimation);
        shakeAnimation.setAnimationListener(new CheckBoxAnimationListener(this));
    }

    @Override
    public void onClick(View v) {
        // Clicks that AccountUtil.isFastClick reports as too quick are dropped before any branch
        // runs.
        if (AccountUtil.isFastClick()) {
            return;
        }
        if (registerView == v) {
            // Both branches record page 4; the real-name switch picks which register page opens.
            if(WelrivelService.config != null && WelrivelService.config.getRealNameRegisterSwitch() == 1){ //是否支持实名注册
                LoginActivity.setCurrentPage(activity, 4);
                PageRouter.getInstance().navigate(getActivity(), getLoginType(), "phone/realname/register", null);
            }else{
                LoginActivity.setCurrentPage(activity, 4);
                PageRouter.getInstance().navigate(getActivity(), getLoginType(), "phone/register", null);
            }
        } else if (helpView == v || forgetPasswordView == v) {
            // Help and forgot-password share one branch that records page 6 and opens customer
            // service.
            LoginActivity.setCurrentPage(activity, 6);
            new CustomerServiceLauncher(activity).launch();

        } else if (getCodeView == v) {
            // The trimmed number goes to the presenter unchecked; startCountdown later runs an
            // SmsCountDownTimer on this same view.
            presenter.requestCode(1, phoneInput.getText().toString().trim());
        } else if (gameLoginButton == v) {
            // Without the agreement tick, login is blocked: a toast is shown, the tips row shakes,
            // and the box is left unticked once the shake ends.
            if(!agreeCheckBox.isChecked()){
                showToastIfNotEmpty("请阅读并勾选界面底部协议");
                shakeView(tipsLayout);
                return ;
            }
            // Both the phone number and the code are trimmed of surrounding spaces before the
            // login call.
            presenter.login(2, phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
        } else if (accountLoginView == v) {
            // Each route first records a page number with LoginActivity.setCurrentPage, then asks
            // PageRouter for the named target page.
            LoginActivity.setCurrentPage(activity, 1);
            PageRouter.getInstance().navigate(getActivity(), getLoginType(), "account/login", null);
        } else if (phoneRegisterButton == v) {
            LoginActivity.setCurrentPage(activity, 2);
            PageRouter.getInstance().navigate(getActivity(), getLoginType(), "quick/register", null);
        } else if(agreementView == v){
            // The agreement page opens only when config has a non-empty URL, passed as
            // "webview_url" with flag 1; unlike the privacy link, it also records page 7.
            if(WelrivelService.config != null && !TextUtils.isEmpty(WelrivelService.config.getUserAgreementUrl())){
                LoginActivity.setCurrentPage(activity, 7);
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", WelrivelService.config.getUserAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            }else{
                showToastIfNotEmpty("获取网络协议失败");
            }
        }else if(privacyView == v){
            // Same as the agreement link, except that no current page is recorded.
            if(WelrivelService.config != null && !TextUtils.isEmpty(WelrivelService.config.getPrivacyPolicyUrl())){
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", WelrivelService.config.getPrivacyPolicyUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            }else{
                showToastIfNotEmpty("获取隐私协议失败");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Goes back to the first page on every back key, and always takes the key.
        PageRouter.getInstance().navigate(getActivity(), getLoginType(), "first", null);
        return true;
    }

    @Override
    public void onReady() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is created and started on every attach, with this fragment as its view.
        new LoginPresenterImpl(this).start();
    }

    @Override
    public void startCountdown() {
        // Each call starts a fresh timer bound to the get-code view.
        new SmsCountDownTimer(getCodeView).start();
    }

    @Override
    public void showMessage(String message) {
        showToastIfNotEmpty(message);
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;

    }
}
