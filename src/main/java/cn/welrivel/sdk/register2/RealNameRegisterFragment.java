/*
 * Drives the real-name registration screen. It collects phone, SMS code, name and ID number and
 * passes them trimmed to a RegisterPresenter created in onAttach. There is no agreement checkbox,
 * and isProtocol is sent as true on every request. Register presses that come within a second of
 * the previous press are dropped; the other buttons are not throttled. The view side is
 * implemented here: a lazily built loading dialog, toasts, and a screenshot saved after a
 * successful registration.
 */
package cn.welrivel.sdk.register2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.dialog.DialogBuilder;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.ui.BaseFragment;
import cn.welrivel.sdk.ui.SmsCountDownTimer;
import cn.welrivel.sdk.util.ImageUtil;
import cn.welrivel.sdk.util.ResourceUtils;
import fusion.communal.utils.various.UIUtil;

/**
 * 实名制注册
 */
public class RealNameRegisterFragment extends BaseFragment<RegisterContract.RegisterPresenterApi> implements RegisterContract.RegisterView {
    private EditText phoneEdit;//手机EditText
    private EditText codeEdit;//验证码EditText
    private TextView getCodeView;//获取验证码

    private EditText nameEdit;//姓名
    private EditText idNumberEdit;//身份证号码
    private Button registerButton;//注册
    private TextView loginView;//登录

    private Dialog loadingDialog;//加载圈
    private RegisterContract.RegisterPresenterApi presenter;
    /**
     * Milliseconds of the last register press; 0 lets the first press through.
     */
    private long lastClickTime = 0;

    @Override
    protected void initParams() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter constructor hands itself to this fragment through setPresenter.
        // loadContext then gives it the application context that its requests need.
        new RegisterPresenter(this).loadContext();
    }

    @Override
    protected void initViews() {
        // Views are bound by resource name. initListeners dereferences these fields, so this must have
        // run first.
        phoneEdit = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_phone_number"));
        addFocusIndicator(phoneEdit);
        codeEdit = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_phone_code"));
        addFocusIndicator(codeEdit);
        nameEdit = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name"));
        addFocusIndicator(nameEdit);
        idNumberEdit = (EditText) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_id_number"));
        addFocusIndicator(idNumberEdit);
        getCodeView = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_phone_get_code"));
        registerButton = (Button) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_phone_register"));
        loginView = (TextView) findViewByResId(ResourceUtils.getId(activity, "dx_register_real_name_phone_login"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLayout() {
        // Selects the layout by name. The view ids looked up in initViews come from this
        // layout.
        setLayoutByName("dx_register_real_name_phone");
    }

    @Override
    protected void initListeners() {
        // Only these three views get the click handler; the four text fields are only read inside
        // onClick.
        getCodeView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (getCodeView == view) {
            // The register call below trims every field the same way.
            presenter.sendSmsCode(2, phoneEdit.getText().toString().trim());

        } else if (registerButton == view) {
            // A dropped press still moves lastClickTime forward. So presses at 0, 600 and 1200 ms
            // send once: 600 is dropped, and 1200 is only 600 after it and is dropped too.
            long current = System.currentTimeMillis();
            if (current - lastClickTime < 1000) {
                lastClickTime = current;
                return;
            }
            lastClickTime = current;
            // Type 5 travels through the presenter to RealNameSuccessListener and on to
            // saveLoginInfo as the login type.
            presenter.registerRealName(5, phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(),
                    nameEdit.getText().toString().trim(), idNumberEdit.getText().toString().trim(), true);

        } else if (loginView == view) {
            LoginActivity.setCurrentPage(activity, 3);
            PageRouter.getInstance().navigate(getActivity(), getLoginType(), "phone/login", null);
        }
    }

    @Override
    public void startCountdown() {
        new SmsCountDownTimer(getCodeView).start();
    }

    @Override
    public void showLoadingDialog(String msg) {
        // The dialog is built once with the first message. Later calls reuse it and ignore a new
        // msg until dismissLoadingDialog clears the field.
        if (loadingDialog == null) {
            loadingDialog = DialogBuilder.createLoadingDialog(activity, msg, false);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismiss errors are printed and swallowed. The finally block drops the dialog either way,
        // so the next show builds a fresh one with its own message.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            loadingDialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        UIUtil.toastShortOnMain(activity, msg);
    }

    @Override
    public void saveScreenshot() {
        try {
            // The file name is the time in whole seconds, so 1000500 ms becomes "1000". Capture or
            // save failures are printed and ignored, so the presenter's success handling
            // continues.
            long timeStamp = System.currentTimeMillis() / 1000;
            Bitmap sourceBitmap = ImageUtil.takeScreenshot(activity);
            ImageUtil.saveBitmap(activity, timeStamp + "", sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenterApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Always goes back to the first page and takes the key.
        PageRouter.getInstance().navigate(getActivity(), getLoginType(), "first", null);
        return true;
    }
}
