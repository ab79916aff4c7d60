/*
 * Base for fragments shown in BaseActivity's container. onCreateView is final and fixes the order:
 * beforeCreateView, createView, then initViews, initData and setListeners, after which the root
 * view takes focus. If no view results, the host activity is finished instead. The hidden state is
 * saved and restored across recreation, and hostActivity is set on attach. Helpers cover view
 * lookup, toasts, swapping in another fragment and a vertical focus bar beside edit fields.
 */
package naf.sdk.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import fusion.communal.utils.various.ResourceUtil;

import naf.sdk.common.utils.misc.FLogger;

public abstract class BaseFragment extends Fragment implements BackPressHandler {
    public static final String IS_PORTRAIT_KEY = "_is_portrait";
    private static final String STATE_HIDDEN_KEY = "STATE_SAVE_IS_HIDDEN";
    /**
     * getViewByName and getViewById read this, so they only work after onCreateView has set it.
     */
    public View rootView;
    /**
     * Set by both onAttach overloads; the cast throws for a host that is not a FragmentActivity.
     */
    protected FragmentActivity hostActivity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeCreateView();

        rootView = createView(inflater, container, savedInstanceState);

        if(rootView == null ){
            // Falls back to the default Fragment view when createView returns none.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        if(rootView == null) {
            // With no view at all, the host activity is closed and null is returned, so the three
            // init hooks never run.
            finishHostActivity();
            return null;
        }

        initViews();
        initData();
        setListeners();

        rootView.requestFocus();
        rootView.setFocusableInTouchMode(true);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 恢复保存的隐藏状态
        if(savedInstanceState!=null){
            // Reapplies the hidden flag saved in onSaveInstanceState, so a recreated fragment
            // comes back hidden or shown as it was, not always shown.
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_HIDDEN_KEY);
            FLogger.d("isSupportHidden:"+isSupportHidden);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    /**
     * 保存当前的fragment是否处于隐藏状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under STATE_HIDDEN_KEY for onCreate to read back after recreation.
        outState.putBoolean(STATE_HIDDEN_KEY, isHidden());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both overloads store the host, so hostActivity is set whichever one the framework calls.
        hostActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (FragmentActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 创建View，由子类实现
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * View创建后，初始化子View
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置监听
     */
    protected abstract void setListeners();

    /**
     * 在创建View之前必须做的操作
     */
    protected abstract void beforeCreateView();

    protected String getTitleText() {
        // Default title for subclasses that do not override it.
        return "title";
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewByName(String name) {
        // The id is looked up by name through ResourceUtil; the cast to T is unchecked.
        return (T) rootView.findViewById(ResourceUtil.getInstance().getId(name));
    }
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    public void finishHostActivity() {
        try {
            // getActivity() is null once the fragment is detached; the resulting exception is
            // printed, not thrown on.
            this.getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleBackPress() {
        // True only when BackPressHelper consumed the press for this fragment.
        if (BackPressHelper.handleFragmentBackPress(this)) {
            return true;
        }
        return false;
    }


    /**
     * 显示短时间的提示
     */
    public void showToast(final String text) {
        // Null or empty text and a detached fragment are both ignored without a toast.
        if (TextUtils.isEmpty(text)) return;
        if (getActivity() == null) return;

        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();

    }


    public void showChildFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            if (ft != null) {
                // The cast expects a BaseActivity host; a container id of 0 means its root is not
                // built yet.
                int containerId = ((BaseActivity) activity).getContainerId();
                if (containerId != 0) {
                    // commitAllowingStateLoss lets the swap run even after the host has saved its
                    // state, at the cost of losing the swap if the host is recreated.
                    ft.replace(containerId, createFragment(fragmentClass, bundle)).commitAllowingStateLoss();
                    return;
                }
            }
        }
        // Reached only when no manager, transaction or container id was available.
        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
    }


    private Fragment createFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        try {
            Fragment fragment = fragmentClass.newInstance();
            // Same rules as BaseActivity.createFragment: null when instantiation fails, and an
            // empty bundle when none is given.
            fragment.setArguments(bundle != null ? bundle : new Bundle());
            return fragment;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addFocusIndicator(EditText editText) {
        ViewParent parent = editText.getParent();
        // An edit field with no parent gets no indicator.
        if (parent == null) return;

        int focusColor = Color.parseColor("");  // 焦点颜色

        // Only LinearLayout and RelativeLayout parents get a bar; other parent types are left
        // unchanged.
        if (parent instanceof LinearLayout) {
            LinearLayout container = (LinearLayout) parent;
            View focusIndicator = new View(editText.getContext());
            focusIndicator.setBackgroundColor(focusColor);
            // INVISIBLE rather than GONE, so the bar keeps its 5-pixel slot and the row does not
            // shift when focus changes.
            focusIndicator.setVisibility(View.INVISIBLE);

            // 创建参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    5,  // 竖条宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(0, 10, 0, 10);

            // Index 0 puts the bar before the edit field in the row.
            container.addView(focusIndicator, 0, params);

            // The new listener replaces any focus listener already set on the field.
            editText.setOnFocusChangeListener(new LinearFocusListener(this, focusIndicator));

        } else if (parent instanceof RelativeLayout) {
            RelativeLayout container = (RelativeLayout) parent;
            View focusIndicator = new View(editText.getContext());
            focusIndicator.setBackgroundColor(focusColor);
            focusIndicator.setVisibility(View.INVISIBLE);

            // 创建参数
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    5,  // 竖条宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.setMargins(0, 10, 0, 10);

            // In a RelativeLayout, index 0 only sets drawing order; with no horizontal rule, the
            // bar sits at the left edge, centred vertically.
            container.addView(focusIndicator, 0, params);

            editText.setOnFocusChangeListener(new RelativeFocusListener(this, focusIndicator));
        }
    }
    protected int dpToPx(int dp) {
        // Example: at density 2.0, dpToPx(10) gives 20; the cast truncates fractions rather than
        // rounding them.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
