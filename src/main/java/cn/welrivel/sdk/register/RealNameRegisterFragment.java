/*
 * Runs the real-name registration page, which collects a username, password, real name and ID
 * number. initData fills a random masked username and, when the config asks, a random password.
 * onClick handles three views: register goes through requestAppPermissions and lets
 * RealNamePermissionCallback register, and the other two route to account login or phone real-name
 * registration. onAttach builds a RegisterPresenter for this view, and the presenter arrives
 * through setPresenter. This page has no agreement check, loading dialog or daily memory of
 * permission requests.
 */
package cn.welrivel.sdk.register;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.ui.BaseFragment;
import cn.welrivel.sdk.util.AccountUtil;
import cn.welrivel.sdk.util.ImageUtil;
import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.util.MaskTransformationMethod;
import cn.welrivel.sdk.util.ResourceUtils;

/**
 * 实名注册页面
 */

public class RealNameRegisterFragment extends BaseFragment<RegisterContract.Presenter> implements RegisterContract.RegisterView {

	/**
	 * Package-private, like the four inputs, so RealNamePermissionCallback can read them.
	 */
	RegisterContract.Presenter presenter;

	EditText usernameInput;

	EditText passwordInput;

	EditText realNameInput;

	EditText idNumberInput;

	private CheckBox agreementBox;

	private TextView phoneRegisterText;

	private TextView helpText;

	private TextView loginText;

	private Button registerButton;

	private Button loginButton;

	private long lastClickTime = 0;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		new RegisterPresenter(this).loadContext();
	}

	@Override
	protected void initViews() {
		// Views are looked up by resource name, so these ids must exist in the layout named in
		// initLayout.
		usernameInput = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_account_name_username"));
		addFocusIndicator(usernameInput);

		passwordInput = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_account_password"));
		addFocusIndicator(passwordInput);

		realNameInput = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name"));
		addFocusIndicator(realNameInput);

		idNumberInput = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_id_number"));
		addFocusIndicator(idNumberInput);

		registerButton = (Button) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_account_register"));

		loginButton = (Button) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_account_login"));

		phoneRegisterText = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_account_phone_register"));
	}

	@Override
	protected void initLayout() {
		setLayoutByName("dx_register_real_name_account");
	}

	@Override
	protected void initData() {
		// Masking is attached here in initData, just before the random name is set.
		usernameInput.setTransformationMethod(new MaskTransformationMethod());
		String username = AccountUtil.randomString();
		usernameInput.setText(username);

		// A random password is set only for flag 1; a null config skips it.
		if (WelrivelService.config != null && WelrivelService.config.getRandomPasswordFlag() == 1) {
			String password = AccountUtil.randomString();
			passwordInput.setText(password);
		}

		// Only switch value 0 hides the phone link.
		if (WelrivelService.config != null && WelrivelService.config.getPhoneRegisterSwitch() == 0) {
			phoneRegisterText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListeners() {
		// Each listener is this fragment, so onClick compares views by identity.
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		phoneRegisterText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (registerButton == v) {

			long currentTime = System.currentTimeMillis();
			// 防止一秒内重复点击
			if (currentTime - lastClickTime < 1000) {
				// A dropped tap also moves lastClickTime forward. With taps at 0, 600 and 1300 ms,
				// the second is dropped and sets 600, and the third, 700 ms later, is dropped too.
				// Steady taps less than a second apart never get through.
				lastClickTime = currentTime;
				return;
			}
			lastClickTime = currentTime;

			// No time is stored and no dialog is shown, so every accepted tap goes through the
			// permission request before registering.
			requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, new RealNamePermissionCallback(this));

		} else if (loginButton == v) {

			LoginActivity.setCurrentPage(activity, 1);
			PageRouter.getInstance().navigate(getActivity(), getLoginType(), "account/login", null);

		} else if (phoneRegisterText == v) {

			LoginActivity.setCurrentPage(activity, 4);
			// Page number 4 is recorded here, as on the account page's phone link, before routing
			// to the phone real-name page.
			PageRouter.getInstance().navigate(getActivity(), getLoginType(), "phone/realname/register", null);

		}
	}

	@Override
	public void showError(String error) {
		// No dialog is dismissed, since this page never opens one.
		showToastIfNotEmpty(error);
	}

	@Override
	public void saveScreenshot() {
		try {
			// The screenshot is named by the current whole seconds. Failures are printed and
			// swallowed.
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
		// With more than one fragment present, the base class decides. As the only fragment, this
		// goes back to the first page and takes the key. With no activity or fragment list, the host
		// activity is finished instead.
		if (activity != null && activity.getSupportFragmentManager().getFragments() != null) {
			int size = activity.getSupportFragmentManager().getFragments().size();
			LogUtil.debug("size==" + size);
			if (size > 1) {
				return super.onBackPressed();
			} else {
				PageRouter.getInstance().navigate(getActivity(), getLoginType(), "first", null);
				return true;
			}

		} else {
			finishHostActivity();
			return true;
		}
	}

	@Override
	protected void initParams() {

	}
}
