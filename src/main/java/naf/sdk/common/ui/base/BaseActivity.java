/*
 * Full-screen, title-less FragmentActivity base that builds its view tree in code. A transparent
 * RelativeLayout root holds a centred layout, and inside it a FrameLayout with a fixed id serves
 * as the fragment container. In onCreate, initViews runs before the container is created and
 * initData runs after it is attached. Fragments are swapped into the container by class through
 * showFragment, and back presses go to BackPressHelper first.
 */
package naf.sdk.common.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Fixed id of the fragment container; getContainerId reports it once the root exists.
     */
    private static final int CONTAINER_ID = 69905;
    private RelativeLayout rootLayout;
    private String TAG = "---BaseActivity---";

    protected abstract void initData();
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, which is why it comes before
        // the root is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // super.setContentView is used because this class overrides setContentView to replace the
        // root's children.
        super.setContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        setupContainer();
    }

    private void setupContainer() {
        // initViews runs before the container exists, so a subclass cannot reach the container
        // here.
        initViews();

        // 创建居中布局
        RelativeLayout centerLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerLayout.setLayoutParams(centerParams);

        // 创建 FrameLayout 作为 Fragment 容器
        FrameLayout container = new FrameLayout(this);
        container.setTag("fl_container");
        container.setId(CONTAINER_ID);

        centerLayout.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        rootLayout.addView(centerLayout);

        // initData runs after the container is attached, so a subclass may call showFragment from
        // it.
        initData();
    }

    public int getContainerId() {
        // Returns 0 until onCreate builds the root; BaseFragment.showChildFragment treats 0 as "no
        // container".
        return rootLayout != null ? CONTAINER_ID : 0;
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Clears every child of the root, the fragment container included. getContainerId still
        // returns the id afterwards, since it only checks rootLayout.
        rootLayout.removeAllViews();
        rootLayout.addView(view, params);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    @Override
    public void finish() {
        super.finish();
    }


    public <T extends View> T findViewByName(String name) {
        // The cast to T is unchecked, so a wrong type only fails where the result is assigned.
        return (T) super.findViewById(getResourceId(name));
    }



    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when BackPressHelper reports the press as
        // unhandled.
        if (!BackPressHelper.handleActivityBackPress(this)) {
            super.onBackPressed();
        }
    }

    protected int getLayoutId(String name) {
        // getIdentifier returns 0 when no layout of that name exists in the app package.
        return getResources().getIdentifier(name, "layout", getPackageName());
    }

    private int getResourceId(String name) {
        return getResources().getIdentifier(name, "", getPackageName());
    }



    protected void showFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        int containerId = getContainerId();


        // commit() throws if it is called after the activity has saved its state; BaseFragment
        // uses commitAllowingStateLoss instead.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, createFragment(fragmentClass, bundle))
                .commit();

    }
    protected Fragment createFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        try {
            // newInstance needs a public no-argument constructor; when it fails, null is returned
            // and handed on to replace.
            Fragment fragment = fragmentClass.newInstance();
            // A missing bundle becomes an empty one, so getArguments never returns null in the new
            // fragment.
            fragment.setArguments(bundle != null ? bundle : new Bundle());
            return fragment;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
