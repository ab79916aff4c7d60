/*
 * Runs the account-registration page. initLayout and initViews bind widgets by resource name, and
 * initData fills a random username and, when the shared config asks, a random password. onClick
 * sends each tap to another page, an agreement web page, or registration. Registration needs the
 * agreement box ticked, or else the tips row shakes. A stored request time then decides whether to
 * register at once or first request storage-write permission, whose callback registers. onAttach
 * builds a RegisterPresenter for this view, and the presenter field is set through setPresenter.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.WebviewPageActivity;
import cn.welrivel.sdk.dialog.CustomerServiceLauncher;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.ui.BaseFragment;
import cn.welrivel.sdk.util.AccountUtil;
import cn.welrivel.sdk.util.ImageUtil;
import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.MaskTransformationMethod;
import cn.welrivel.sdk.util.ResourceUtils;
import cn.welrivel.sdk.util.SpUtils;

/**
 * 账号注册页面
 */

public class AccountRegisterFragment extends BaseFragment<RegisterContract.Presenter> implements RegisterContract.RegisterView {

	/**
	 * Package-private, like passwordInput, so AccountPermissionCallback can read both when the
	 * permission answer arrives.
	 */
	EditText usernameInput;

	EditText passwordInput;

	private TextView helpText;

	private TextView phoneRegisterText;

	private TextView loginText;

	private Button registerButton;

	private ImageView clearButton;
	//用户协议
	private TextView userAgreementText;
	//隐私政策
	private TextView privacyPolicyText;
	//用户协议和隐私协议勾选框
	CheckBox agreementBox;
	//点击登录时提示布局
	private LinearLayout tipsLayout;

	/**
	 * Package-private so AccountPermissionCallback can call registration on it directly.
	 */
	RegisterContract.Presenter presenter;

	private long lastClickTime = 0;

	@Override
	protected void initParams() {

	}

	@Override
	protected void initViews() {
		usernameInput = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_username"));
		// Masking is set while binding, before initData fills in the random username.
		usernameInput.setTransformationMethod(new MaskTransformationMethod());
		addFocusIndicator(usernameInput);

		passwordInput = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_password"));
		addFocusIndicator(passwordInput);

		phoneRegisterText = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_phone_register"));

		helpText = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_help"));

		registerButton = (Button) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_register"));

		loginText = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_login"));

		clearButton = (ImageView) findViewByResId(ResourceUtils.getId(activity, "dx_register_account_clear"));

		agreementBox = (CheckBox) findViewByResId(ResourceUtils.getId(activity, "cb_acceptAgreement"));
		userAgreementText = (TextView) findViewByResId(ResourceUtils.getId(activity, "tv_user_agreement"));
		privacyPolicyText = (TextView) findViewByResId(ResourceUtils.getId(activity, "tv_privacy_policy"));

		tipsLayout = (LinearLayout) findViewByResId(ResourceUtils.getId(activity, "ll_tips"));
	}

	@Override
	protected void initLayout() {
		setLayoutByName("dx_register_account");
	}

	@Override
	protected void initData() {
		// A fresh random name is written here, so the user can register without typing one. The
		// clear button empties it.
		String username = AccountUtil.randomString();
		usernameInput.setText(username);

		// A random password is set only when the flag equals 1. Any other value, or a null config,
		// leaves the field as the layout had it.
		if (WelrivelService.config != null && WelrivelService.config.getRandomPasswordFlag() == 1) {
			String password = AccountUtil.randomString();
			passwordInput.setText(password);
		}

		// The phone link is hidden only for switch value 0. A null config keeps it visible.
		if (WelrivelService.config != null && WelrivelService.config.getPhoneRegisterSwitch() == 0) {
			phoneRegisterText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The presenter is built when the fragment attaches to its activity.
		new RegisterPresenter(this).loadContext();

	}

	@Override
	protected void initListeners() {

		// Every listener is this fragment, so onClick tells views apart by identity. agreementBox
		// gets no listener; only the register branch reads it.
		phoneRegisterText.setOnClickListener(this);
		helpText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginText.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		userAgreementText.setOnClickListener(this);
		privacyPolicyText.setOnClickListener(this);
	}

	//摇动是动画
	private void shakeView(View view){
		// TranslateAnimation(0,16,0,0) slides the view 16 pixels along x only. With 100 ms per run
		// and repeat count 1 in RESTART mode, it plays two 100 ms slides, each snapping back to
		// the start. AnticipateInterpolator pulls slightly backwards before each slide.
		AnticipateInterpolator interpolator = new AnticipateInterpolator();
		TranslateAnimation translateAnimation = new TranslateAnimation(0,16,0,0);
		translateAnimation.setDuration(100);
		translateAnimation.setRepeatCount(1);//1代表摇一次
		translateAnimation.setRepeatMode(Animation.RESTART);
		translateAnimation.setInterpolator(interpolator);
		view.startAnimation(translateAnimation);
		// The listener ticks agreementBox at the start and unticks it at the end, so the box
		// flickers with the shake.
		translateAnimation.setAnimationListener(new ShakeAnimationListener(this));
	}

	@Override
	public void onClick(View v) {
		// The shared fast-click check drops rapid taps for every view on this page before any
		// branch runs.
		if (AccountUtil.isFastClick()) {
			return;
		}

		if (phoneRegisterText == v) {

			// setCurrentPage records a page number before routing: 4 for phone registration, 6 for
			// help, 1 for login and 7 for the user agreement.
			LoginActivity.setCurrentPage(activity, 4);
			PageRouter.getInstance().navigate(getActivity(), getLoginType(), "phone/register", null);

		} else if (helpText == v) {

			LoginActivity.setCurrentPage(activity, 6);
			new CustomerServiceLauncher(activity).launch();

		} else if (registerButton == v) {

			// An unticked agreement stops here, with a toast and a shake, and the stored request
			// time is left unchanged.
			if (!agreementBox.isChecked()) {
				showToastIfNotEmpty("请阅读并勾选界面底部协议");
				shakeView(tipsLayout);
				return;
			}

			// Both times are in whole seconds (milliseconds divided by 1000), matching the value
			// stored below.
			long currentCreateTime = System.currentTimeMillis() / 1000;
			// A stored 0 counts as never asked. With one day as 86400 seconds, a stored 1000 and a
			// current 87400 differ by exactly 86400, so it still registers directly. At 87401
			// permission is requested again.
			long lastRequestTime = SpUtils.getLong(getContext(), "dq_request_wr");

			// 一天内已请求过权限则直接注册
			if ((currentCreateTime - lastRequestTime) <= 86400 && lastRequestTime != 0) {

				// Only this direct path shows the loading dialog. showError dismisses it.
				showLoadingDialog("登录中...");
				presenter.registerWithUsername(1, 0, usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), true);

			} else {
				// The time is saved before prompting, so a tap within the next day skips the
				// prompt even if this one is dismissed.
				SpUtils.putLong(getContext(), "dq_request_wr", currentCreateTime);
				// The callback registers on grant and on denial alike.
				requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, new AccountPermissionCallback(this));
			}

		} else if (loginText == v) {

			LoginActivity.setCurrentPage(activity, 1);
			PageRouter.getInstance().navigate(getActivity(), getLoginType(), "account/login", null);

		} else if (clearButton == v) {

			// Only the username is cleared; the password stays.
			usernameInput.setText("");

		} else if (userAgreementText == v) {

			// A null config or an empty URL shows a toast instead of opening the page.
			if (WelrivelService.config == null || TextUtils.isEmpty(WelrivelService.config.getUserAgreementUrl())) {
				showToastIfNotEmpty("获取网络协议失败");
			} else {
				LoginActivity.setCurrentPage(activity, 7);
				Intent intent = new Intent(activity, WebviewPageActivity.class);
				intent.putExtra("webview_url", WelrivelService.config.getUserAgreementUrl());
				intent.putExtra("flag", 1);
				startActivity(intent);
			}

		} else if (privacyPolicyText == v) {

			if (WelrivelService.config == null || TextUtils.isEmpty(WelrivelService.config.getPrivacyPolicyUrl())) {
				showToastIfNotEmpty("获取隐私协议失败");
			} else {
				// Unlike the user agreement, this branch records no page number.
				Intent intent = new Intent(activity, WebviewPageActivity.class);
				intent.putExtra("webview_url", WelrivelService.config.getPrivacyPolicyUrl());
				intent.putExtra("flag", 1);
				startActivity(intent);
			}

        }
	}

	@Override
	public void showError(String error) {
		// Closes the dialog opened by the direct register path, then shows the message.
		dismissLoadingDialog();
		showToastIfNotEmpty(error);
	}

	@Override
	public void saveScreenshot() {
		try {
			// The file name is the current time in whole seconds as text. Any exception is printed
			// and swallowed, so the page carries on.
			long timestamp = (System.currentTimeMillis() / 1000);
			Bitmap bitmap = ImageUtil.takeScreenshot(activity);
			ImageUtil.saveBitmap(activity, "" + timestamp, bitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setPresenter(RegisterContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean onBackPressed() {
		// Same back-key rule as the real-name page: the base class decides when more than one
		// fragment exists, otherwise it goes back to the first page or the host activity finishes.
		if (activity != null && activity.getSupportFragmentManager().getFragments() != null) {
			int size = activity.getSupportFragmentManager().getFragments().size();
			LogUtil.debug("size==" + size);
			if (size > 1) {
				return super.onBackPressed();
			} else {
				PageRouter.getInstance().navigate(getActivity(),getLoginType(),"first",null);
				return true;
			}

		} else {
			finishHostActivity();
			return true;
		}
	}
}
