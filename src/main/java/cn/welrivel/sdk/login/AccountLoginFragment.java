/*
 * Account-and-password login screen. The init methods find views by resource name, fill the fields
 * from the global last account, and hide register and phone-login entries according to the global
 * login config. onClick routes every control: login goes to the presenter, sometimes after a
 * storage permission request, while other taps switch pages through PageRouter and record a page
 * index with LoginActivity. The small listener classes in this package read its package-private
 * fields: the inputs, the agreement box, the popup and the presenter.
 */
package cn.welrivel.sdk.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.WebviewPageActivity;
import cn.welrivel.sdk.account.AccountAdapter;
import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.bean.LoginConfig;
import cn.welrivel.sdk.cache.UserStoreManager;
import cn.welrivel.sdk.dialog.CustomerServiceLauncher;
import cn.welrivel.sdk.dialog.ChoiceDialog;
import cn.welrivel.sdk.dialog.DialogBuilder;
import cn.welrivel.sdk.presenter.LoginContract;
import cn.welrivel.sdk.presenter.LoginPresenterImpl;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.ui.BaseFragment;
import cn.welrivel.sdk.util.AccountUtil;
import cn.welrivel.sdk.util.LogoTapDetector;
import cn.welrivel.sdk.util.MaskTransformationMethod;
import cn.welrivel.sdk.util.ResourceUtils;
import cn.welrivel.sdk.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号密码登陆界面
 */
public class AccountLoginFragment extends BaseFragment<LoginContract.LoginPresenter> implements LoginContract.LoginView {
    //账号密码输入
    EditText accountInput;
    /**
     * Package-private so LoginPermissionCallback and AccountItemClickListener can read and fill
     * it.
     */
    EditText passwordInput; //密码

    /**
     * Its checked state gates login in onClick; AgreementCheckListener also changes it during the
     * shake animation.
     */
    CheckBox agreementCheckBox;
    /**
     * Row that startShake moves when login is tapped without the agreement checked.
     */
    private LinearLayout tipsLayout;
    //手机号登录
    private TextView phoneLoginView;
    //忘记密码
    private TextView forgetPasswordView;
    //登录
    private Button loginButton;
    private Button fastRegisterButton;
    private TextView registerView;
    private TextView helpView;
    /**
     * Null until the first toggleAccountPopup call creates it; reused after that.
     */
    PopupWindow accountPopup;  //历史账号下拉列表
    private long lastClickTime = 0;
    private ImageView logoView;
    private RelativeLayout accountLayout;
    /**
     * Its image flips between the up and down arrows as the popup opens and closes.
     */
    ImageView dropdownArrow;
    //登录事件管理器
    LoginContract.LoginPresenter presenter;
    //是否密码可见
    boolean passwordVisible = false;
    private ImageView passwordEyeView;
    /**
     * Inflated once in initAccountList and given to the popup when it is first created;
     * toggleAccountPopup does nothing while it is null.
     */
    private View dropdownView;
    private TextView agreementView;

    private TextView privacyPolicyView;

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        accountInput = (EditText) findViewByName("dx_login_account_username");
        accountInput.setTransformationMethod(new MaskTransformationMethod());
        addFocusIndicator(accountInput);
        passwordInput = (EditText) findViewByName("dx_login_account_password");
        addFocusIndicator(passwordInput);
        accountLayout = (RelativeLayout) findViewByName("dx_login_account_username_layout");
        phoneLoginView = (TextView) findViewByName("dx_login_account_phone_login");
        forgetPasswordView = (TextView) findViewByName("dx_login_account_forget_password");
        loginButton = (Button) findViewByName("dx_login_account_login");
        fastRegisterButton = (Button) findViewByName("dx_login_account_fast_register");
        registerView = (TextView) findViewByName("dx_login_account_register");
        passwordEyeView = (ImageView) findViewByName("dx_pass_eye");
        helpView = (TextView) findViewByName("dx_login_account_help");
        dropdownArrow = (ImageView) findViewByName("dx_login_account_select");
        // Target of the multi-tap gesture set up in initListeners.
        logoView = (ImageView) findViewByName("img_logo");

        agreementCheckBox = (CheckBox) findViewByResId(ResourceUtils.getResId(activity, "cb_acceptAgreement"));
        agreementView = (TextView) findViewByResId(ResourceUtils.getResId(activity, "tv_user_agreement"));
        privacyPolicyView = (TextView) findViewByResId(ResourceUtils.getResId(activity, "tv_privacy_policy"));
        tipsLayout = (LinearLayout) findViewByResId(ResourceUtils.getResId(activity, "ll_tips"));
    }


    @Override
    protected void initLayout() {
        setLayoutByName("dx_login_account");
    }

    @Override
    protected void initData() {
        // Runs first so the dropdown content exists before any tap on the arrow; stored accounts
        // reach it through AccountListLoader.
        initAccountList(activity);
        if (WelrivelService.accountInfo != null) {
            // A non-empty userName is shown in preference to account; the password is filled in
            // either case.
            if (!TextUtils.isEmpty(WelrivelService.accountInfo.userName)) {
                accountInput.setText(WelrivelService.accountInfo.userName);
            } else {
                accountInput.setText(WelrivelService.accountInfo.account);
            }
            passwordInput.setText(WelrivelService.accountInfo.password);
        }
        // Fast register stays visible only when fast register mode is 1 and register mode is not
        // 0. For example, fast 1 with register 0 hides it; with no config at all, every entry
        // stays visible.
        if (WelrivelService.loginConfig != null && (WelrivelService.loginConfig.getFastRegisterMode() != 1 || WelrivelService.loginConfig.getRegisterMode() == 0)) {
            fastRegisterButton.setVisibility(View.GONE);
        }
        // Register mode 0 hides both register entries: this link, and the fast register button
        // above.
        if (WelrivelService.loginConfig != null && WelrivelService.loginConfig.getRegisterMode() == 0) {
            registerView.setVisibility(View.GONE);
        }
        // Phone login mode 0 hides the phone-login link.
        if (WelrivelService.loginConfig != null && WelrivelService.loginConfig.getPhoneLoginMode() == 0) {
            phoneLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the view 16 px right and back over two 100 ms runs (repeat count 1) with an anticipate
     * curve; AgreementCheckListener toggles the agreement box during the animation.
     */
    private void startShake(View view) {
        AnticipateInterpolator interpolator = new AnticipateInterpolator();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 16, 0, 0);
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setInterpolator(interpolator);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new AgreementCheckListener(this));
    }

    @Override
    protected void initListeners() {
        // One handler, onClick, serves every control and tells them apart by view identity.
        phoneLoginView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        fastRegisterButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        dropdownArrow.setOnClickListener(this);
        passwordEyeView.setOnClickListener(this);
        // Ten taps on the logo within 2000ms trigger LogoTapCallback.
        LogoTapDetector.attach(logoView, 10, 2000, new LogoTapCallback(this));
        agreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The local instance is not kept here; the presenter field is assigned only in
        // setPresenter, and login calls go through that field.
        LoginPresenterImpl presenter = new LoginPresenterImpl(this);
        presenter.start();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onClick(View v) {

        // Taps that AccountUtil.isFastClick flags are ignored before any branch runs.
        if (AccountUtil.isFastClick()) {
            return;
        }
        if (loginButton == v) {
            if (agreementCheckBox.isChecked()) {
                // Seconds since the epoch, compared with the last permission-request time stored
                // under "dq_request_wr".
                long time = System.currentTimeMillis() / 1000;
                long lastRequestTime = SpUtils.getLong(getContext(), "dq_request_wr");
                // The permission prompt runs only when nothing is stored (0) or more than 86400 s
                // have passed. For example, stored 1000 and now 90000 gives 89000 > 86400, so it
                // asks again, and the login then starts from LoginPermissionCallback instead of
                // here.
                if (time - lastRequestTime > 24 * 60 * 60 || lastRequestTime == 0) {
                    // Stored before the request, so the 24 h window restarts whatever the user
                    // answers.
                    SpUtils.putLong(getContext(), "dq_request_wr", time);
                    requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, new LoginPermissionCallback(this));
                    return;
                }
                // Inside the window the login goes straight to the presenter, as type 0 with the
                // raw field text.
                showLoadingDialog("登录中...");
                presenter.login(0, accountInput.getText().toString(), passwordInput.getText().toString());
            } else {
                // An unchecked agreement blocks login, and the tips row is shaken to point at it.
                showToast("请阅读并勾选界面底部协议");
                startShake(tipsLayout);
            }

        } else if (dropdownArrow == v) {
            toggleAccountPopup(activity);
        } else if (registerView == v) {
            // Both branches record page 2; the real-name mode picks which register page opens.
            if (WelrivelService.loginConfig != null && WelrivelService.loginConfig.getRealNameMode() == 1) {
                LoginActivity.setCurrentPage(activity, 2);
                PageRouter.getInstance().navigate(getActivity(),getLoginType(),"account/realname/register",null);
            } else {
                LoginActivity.setCurrentPage(activity, 2);
                PageRouter.getInstance().navigate(getActivity(),getLoginType(),"account/register",null);
            }
        } else if (passwordEyeView == v) {
            // Switches the password field between masked and plain text; the icon and
            // passwordVisible change together so the next tap reverses them.
            if (passwordVisible) {
                passwordEyeView.setImageResource(ResourceUtils.getDrawableId(activity, "dx_eye_close"));
                passwordVisible = false;
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEyeView.setImageResource(ResourceUtils.getDrawableId(activity, "dx_eye_open"));
                passwordVisible = true;
            }

        } else if (forgetPasswordView == v || helpView == v) {
            // Forgot password and help share one action: page 5 is recorded and the customer
            // service screen is launched.
            LoginActivity.setCurrentPage(activity, 5);
            new CustomerServiceLauncher(activity).launch();
        } else if (phoneLoginView == v) {
            // Unlike the register branches, the page index here is recorded after navigating.
            PageRouter.getInstance().navigate(getActivity(),getLoginType(),"phone/login",null);
            LoginActivity.setCurrentPage(activity, 3);
        } else if (fastRegisterButton == v) {
            // Fast register records the same page 2 as register; the real-name mode picks which
            // register page opens.
            if (WelrivelService.loginConfig != null && WelrivelService.loginConfig.getRealNameMode() == 1) {
                LoginActivity.setCurrentPage(activity, 2);
                PageRouter.getInstance().navigate(getActivity(),getLoginType(),"account/realname/register",null);
            } else {
                LoginActivity.setCurrentPage(activity, 2);
                PageRouter.getInstance().navigate(getActivity(),getLoginType(),"quick/register",null);
            }
        } else if (agreementView == v) {
            // Without a config or URL only a toast is shown; otherwise page 7 is recorded and the
            // URL opens in WebviewPageActivity with flag 1.
            if (WelrivelService.loginConfig == null || TextUtils.isEmpty(WelrivelService.loginConfig.getUserAgreementUrl())) {
                showToast("获取网络协议失败");
            } else {
                LoginActivity.setCurrentPage(activity, 7);
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", WelrivelService.loginConfig.getUserAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        } else if (privacyPolicyView == v) {
            // Same handling as the agreement link, except that no page index is recorded.
            if (WelrivelService.loginConfig == null || TextUtils.isEmpty(WelrivelService.loginConfig.getPrivacyUrl())) {
                showToast("获取隐私协议失败");
            } else {
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", WelrivelService.loginConfig.getPrivacyUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the dropdown content once. One empty list is shared by the adapter, the item click
     * listener and AccountListLoader, which fills it from UserStoreManager and refreshes the
     * adapter.
     */
    private void initAccountList(Activity activity) {
        final List<SavedAccount> accounts = new ArrayList<>();
        dropdownView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "dx_login_select"), null);
        ListView listView = dropdownView.findViewById(ResourceUtils.getResId(activity, "dx_login_select_list_view"));
        AccountAdapter adapter = new AccountAdapter(activity, accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this, accounts));

        UserStoreManager.getInstance().loadUsers(new AccountListLoader(this, accounts, adapter));
    }

    /**
     * Opens or closes the saved-account dropdown below the account row and keeps the arrow image
     * in step. The first call creates the popup at the account row's current width, focusable so
     * an outside tap dismisses it; PopupDismissListener then resets the arrow on every dismissal.
     */
    public void toggleAccountPopup(Context context) {
        if (accountPopup != null) {
            if (accountPopup.isShowing()) {
                // Setting the down arrow here overlaps with PopupDismissListener, which sets the
                // same image when dismiss runs.
                dropdownArrow.setImageResource(ResourceUtils.getDrawableId(context, "dx_login_register_arrow_down"));
                accountPopup.dismiss();
            } else {
                dropdownArrow.setImageResource(ResourceUtils.getDrawableId(context, "dx_login_register_arrow_up"));
                accountPopup.showAsDropDown(accountLayout);
            }
        } else {
            if (dropdownView == null) return;
            accountPopup = new PopupWindow(
                    dropdownView,
                    accountLayout.getWidth(),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    true // 允许点击外部关闭
            );
            accountPopup.setBackgroundDrawable(context.getResources().getDrawable(
                    ResourceUtils.getDrawableId(context, "dx_login_select_bg")
            ));
            accountPopup.setOnDismissListener(new PopupDismissListener(this, context));
            dropdownArrow.setImageResource(ResourceUtils.getDrawableId(context, "dx_login_register_arrow_up"));
            accountPopup.showAsDropDown(accountLayout);  //在历史账号下显示
        }

    }

    @Override
    public void showNoticeDialog() {
        // Acts only when the global config holds a nested LoginConfig. It first reports with type
        // 0, that config's token and the current user id (or "0" with no account), then builds a
        // one-button dialog whose confirm and cancel both finish the activity.
        if (WelrivelService.loginConfig != null && WelrivelService.loginConfig.getLoginConfig() != null) {
            ApiService.getInstance(activity).report(0, WelrivelService.loginConfig.getLoginConfig().getToken(), WelrivelService.accountInfo != null ? WelrivelService.accountInfo.userId : "0");
            LoginConfig loginConfig = WelrivelService.loginConfig.getLoginConfig();
            ChoiceDialog dialog = DialogBuilder.create(activity, loginConfig.getDialogTitle(), loginConfig.getDialogMessage(), "好的, 我知道了");
            dialog.setSuccessListener(new CloseOnConfirmListener(this));
            dialog.setCancelListener(new CloseOnCancelListener(this));
        }
    }

    @Override
    public void showError(String message) {
        // Closes the loading dialog left by a login attempt before the error toast appears.
        dismissLoadingDialog();
        showToast(message);
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;  //设置事件管理器给当前界面
    }

    @Override
    public boolean onBackPressed() {
        // Back always routes to the "first" page and returns true, so the press counts as handled
        // here.
        PageRouter.getInstance().navigate(getActivity(), getLoginType(), "first", null);
        return true;
    }
}
