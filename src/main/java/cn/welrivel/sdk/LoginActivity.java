package cn.welrivel.sdk;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.ui.BaseForLoginActivity;
import cn.welrivel.sdk.widget.ContainerView;
import cn.welrivel.sdk.widget.DefaultContainerView;

/**
 * Login dialog: hosts the login and register pages in one container and lets PageRouter switch
 * them by path. The extra "type" is the login type (1 switch account, 2 real name); type 2 opens
 * on the real-name register page, any other on account login (which the init switch may turn into
 * phone login).
 */
public class LoginActivity extends BaseForLoginActivity {
    private ContainerView containerView;
    private int loginType;
    int currentPage;

    /**
     * Marks which page the login pages moved to: 1 account login, 2 account register, 3 phone
     * login, 4 phone register, 5 and 6 help, 7 agreement.
     */
    public static void setCurrentPage(FragmentActivity activity, int page) {
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).currentPage = page;
        }
    }

    public int getLoginType() {
        return loginType;
    }

    public int getFragmentContainerId() {
        return containerView.getFragmentContainerId();
    }

    @Override
    protected void initPreferences() {
        loginType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initState() {
        currentPage = loginType == 2 ? 2 : 1;
    }

    @Override
    protected void initViews() {
        containerView = new DefaultContainerView(this, false, false);
        setContentView(containerView);
    }

    @Override
    protected void initListeners() {
        // The pages set their own listeners; the container only stops taps from passing through.
    }

    @Override
    protected void initData() {
        // A recreated activity gets its pages back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(getFragmentContainerId()) == null) {
            PageRouter.getInstance().navigate(this, loginType,
                    loginType == 2 ? "account/realname/register" : "account/login", null);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the page box are eaten by BaseForLoginActivity; nothing here closes the dialog.
    }
}
