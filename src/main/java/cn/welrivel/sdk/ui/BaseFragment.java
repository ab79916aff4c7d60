/*
 * Provides the shared lifecycle for SDK screens built on PermissionFragment. onCreateView asks the
 * subclass for parameters and a layout id, inflates the layout, runs the view, data and listener
 * hooks, and then shows or hides the configured logo. A logo is read off the main thread by
 * ImageLoadTask from a local cache file, and ImageSetTask sets it on the main thread. The fragment
 * owns at most one loading dialog in the dialog field: showLoadingDialog replaces it, and
 * dismissLoadingDialog and onDestroy clear it. The hidden flag is written to the saved Bundle and
 * replayed in onCreate as a hide or show transaction.
 */
package cn.welrivel.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.intercept.BackKeyInterceptor;
import cn.welrivel.sdk.util.LogUtil;

import fusion.communal.utils.various.AppExecutors;

/**
 * Base for SDK screens. Subclasses set a layout with setLayoutId or setLayoutByName, normally in
 * initLayout, and fill in the init hooks. The base inflates the layout, applies the configured
 * logo, and keeps the loading dialog and the hidden state.
 */
public abstract class BaseFragment<T> extends PermissionFragment implements View.OnClickListener, cn.welrivel.sdk.contract.ViewContract<T>, cn.welrivel.sdk.contract.BackHandler {
    protected abstract void initParams();

    protected abstract void initLayout();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initViews();

    /**
     * Set in both onAttach overloads from the host; the cast throws ClassCastException if the host
     * is not a FragmentActivity.
     */
    public FragmentActivity activity;
    public LayoutInflater inflater;

    public View rootView;
    /**
     * The one loading dialog this fragment currently owns, or null when none is showing.
     */
    Dialog dialog;
    /**
     * Zero means no layout was chosen; onCreateView then returns the superclass view, and
     * initViews, initData, initListeners and the logo step do not run.
     */
    private int layoutId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initParams and initLayout run before inflation, so they must not touch rootView.
        // initViews, initData and initListeners run after it, in that order.
        this.inflater = inflater;
        initParams();
        initLayout();
        if(layoutId!=0){
            rootView = inflater.inflate(layoutId, container, false);
            initViews();
            initData();
            initListeners();

            // Makes the root view focusable in touch mode as well, so it can hold focus while the
            // screen is used by touch.
            rootView.requestFocus();
            rootView.setFocusableInTouchMode(true);
            //Setting logo...
            if (WelrivelService.config != null) {
                String logoUrl = WelrivelService.config.getLogoUrl();
                // Flag "1" with a non-empty URL loads the logo, and flag "0" hides the logo view.
                // Any other flag, or "1" with an empty URL, leaves the layout's logo as it was.
                if (WelrivelService.config != null && "1".equals(WelrivelService.config.getLogoFlag()) && !TextUtils.isEmpty(logoUrl)) {
                    // The view id is looked up by name, so a layout without a matching img_logo
                    // view gives null and the step is skipped.
                    ImageView logoView = (ImageView) findViewByName("img_logo");
                    if (logoView != null) {
                        loadLogo(logoView, logoUrl);
                    }
                } else if (WelrivelService.config != null && "0".equals(WelrivelService.config.getLogoFlag())) {
                    ImageView logoView = (ImageView) findViewByName("img_logo");
                    if (logoView != null) {
                        logoView.setVisibility(View.GONE);
                    }
                }
            }

            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * Runs the load on the CPU executor. ImageLoadTask only reads a cached file and posts the
     * bitmap back to the main thread, so nothing is set if the image was never cached.
     */
    private void loadLogo(ImageView logoView, String logoUrl) {
        AppExecutors.getInstance().getCpuExecutor().execute(new ImageLoadTask(this, logoUrl, logoView));
    }


    /**
     * 恢复fragment的隐藏状态
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(HIDDEN_STATE_KEY);
            LogUtil.debug("isSupportHidden:" + isSupportHidden);
            // Replays the saved flag as a committed transaction. A Bundle without the key reads as
            // false, so the fragment is shown.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                fragmentTransaction.hide(this);
            } else {
                fragmentTransaction.show(this);
            }
            fragmentTransaction.commit();
        }
    }

    private static final String HIDDEN_STATE_KEY = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //记录当前fragment是否隐藏
        outState.putBoolean(HIDDEN_STATE_KEY, isHidden());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    protected String getTitle() {
        // Returns a fixed placeholder unless a subclass overrides it.
        return "title";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog so it does not stay on screen after the fragment is
        // destroyed.
        dismissLoadingDialog();
    }


    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 通过布局名称设置布局
     *
     * @param layoutId 布局名称
     */

    public void setLayoutByName(String layoutId) {
        // Resolves the name against the current activity, so it must run after attach, for example
        // from initLayout; getActivity() is null before that.
        this.layoutId = cn.welrivel.sdk.util.ResourceUtils.getLayoutId(getActivity(), layoutId);
    }

    /**
     * 通过View名称获取View
     *
     * @param name view名称
     * @return View
     */
    public View findViewByName(String name) {
        // Only valid after inflation; rootView is null before onCreateView sets it, or when no
        // layout id was set.
        return rootView.findViewById(cn.welrivel.sdk.util.ResourceUtils.getViewId(getActivity(), name));
    }

    public View findViewByResId(int resId) {
        return rootView.findViewById(resId);
    }

    protected void finishHostActivity() {
        try {
            // getActivity() is null once the fragment is detached; the resulting exception is
            // printed instead of thrown.
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        return BackKeyInterceptor.handleBackPress(this);
    }

    public void showToastIfNotEmpty(String text) {
        // Empty or null text and a detached fragment are both ignored.
        if (TextUtils.isEmpty(text) || getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected int getLoginType() {
        // Zero is returned when there is no host or the host is not a LoginActivity.
        int loginType = 0;
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof LoginActivity) {
            loginType = ((LoginActivity) activity).getLoginType();
        }
        return loginType;
    }

    public void showLoadingDialog(String msg) {
        // Only one loading dialog is kept, so any earlier one is dismissed before the new one is
        // created.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = cn.welrivel.sdk.dialog.DialogBuilder.createLoadingDialog(getContext(), msg, false);
        dialog.show();
    }

    /**
     * 取消加载
     */
    protected void dismissLoadingDialog() {
        // Any exception from dismiss is printed. The reference is still cleared in finally, so the
        // next showLoadingDialog starts from null.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialog = null;
        }
    }

    public void showToast(String msg) {
        // Unlike showToastIfNotEmpty, empty text is shown too; only a missing context is skipped.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBack() {
        // Going back through the contract finishes the whole host activity, not only this
        // fragment.
        finishHostActivity();
    }

    /**
     * A reusable method to add a focused state indicator to an EditText.
     * This adds a bar at the start of the view that shows when focused.
     *
     * @param editText The EditText to add indicator to
     */
    public void addFocusIndicator(EditText editText) {
        // An EditText with no parent, or with a parent other than LinearLayout or RelativeLayout,
        // gets no bar and keeps its current focus listener.
        ViewParent parent = editText.getParent();
        if (parent == null) {
            return;
        }

        int indicatorColor = Color.parseColor("#FE9129");

        if (parent instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) parent;
            View indicator = new View(editText.getContext());
            indicator.setBackgroundColor(indicatorColor);
            indicator.setVisibility(View.INVISIBLE);
            // LayoutParams take raw pixels, so the bar is 5 px wide with 10 px top and bottom
            // margins. It starts invisible until the field gains focus.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.CENTER_VERTICAL;
            lp.setMargins(0, 10, 0, 10);
            // Index 0 puts the bar first among the parent's children. setOnFocusChangeListener
            // replaces any listener the EditText already had, and a second call adds a second bar.
            layout.addView(indicator, 0, lp);
            editText.setOnFocusChangeListener(new FocusIndicatorListener(this, indicator));
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) parent;
            View indicator = new View(editText.getContext());
            indicator.setBackgroundColor(indicatorColor);
            indicator.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(5, ViewGroup.LayoutParams.WRAP_CONTENT);
            // No horizontal rule is set, so the bar sits at the parent's left edge.
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp.setMargins(0, 10, 0, 10);
            layout.addView(indicator, 0, lp);
            editText.setOnFocusChangeListener(new FocusIndicatorAltListener(this, indicator));
        }
    }

    protected final void setViewVisible(View view, boolean visible) {
        // Hidden views use GONE, so they give up their layout space, whereas INVISIBLE would keep
        // it.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 根据登录方式前往手机登录或账号登录
     */
    protected final void goToLogin() {
        // Login mode 0 opens the phone-login page. Any other mode, or no config, opens account
        // login.
        if (WelrivelService.config != null && WelrivelService.config.getLoginMode() == 0) {
            // The host's login type from getLoginType, 0 when the host is not a LoginActivity, is
            // passed to the router with the route.
            cn.welrivel.sdk.core.PageRouter.getInstance().navigate(getActivity(), getLoginType(), "phone/login", null);
        } else {
            cn.welrivel.sdk.core.PageRouter.getInstance().navigate(getActivity(), getLoginType(), "account/login", null);
        }
    }
}
