/*
 * A dialog-style base for login screens. onCreate sets up full screen and cutout mode, installs a
 * transparent RelativeLayout as the root, and then runs five abstract init hooks in a fixed order.
 * A content view passed in as a View is centered inside that root and replaces any earlier one,
 * and it gains a click listener if it had none. The setContentView(int) and setLayoutByName
 * methods bypass the root and replace the whole window content. Back presses go to
 * BackKeyInterceptor first.
 */
package cn.welrivel.sdk.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.welrivel.sdk.intercept.BackKeyInterceptor;
import cn.welrivel.sdk.util.ResourceUtils;

/**
 * 登陆页面基类，把登陆页面做成一个弹窗
 */

public abstract class BaseForLoginActivity extends BaseActivity implements View.OnClickListener{

    private String logTag = "---BaseForLoginActivity---";
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate, including its orientation fix, runs first; the window feature
        // request below still comes before any content is set.
        super.onCreate(savedInstanceState);
        // 全屏，隐藏状态栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Overwrites the system UI visibility with exactly these two flags, unlike setFullscreen,
        // which ORs into the existing value.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // 适配异形屏
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attributes);

        // 使用RelativeLayout作为根布局
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // Calls super directly, because this class's own two-argument setContentView would add
        // rootLayout into itself.
        super.setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The hooks run only after rootLayout exists, so they may call setContentView(View)
        // safely.
        initAll();
    }

    private void initAll(){
        // Order is preferences, state, views, listeners, data; views are created before listeners
        // so that listeners can find them.
        initPreferences();
        initState();
        initViews();
        initListeners();
        initData();
    }

    /**
     * WRAP_CONTENT with CENTER_IN_PARENT makes the view float in the middle of the transparent
     * root like a dialog.
     */
    @Override
    public void setContentView(View view) {
        // 居中显示
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Removing all children keeps one content view at a time; rootLayout is null until
        // onCreate creates it, so this must not be called earlier.
        rootLayout.removeAllViews();
        rootLayout.addView(view, params);
        ensureClickListener(view); // 确保点击事件
    }

    // 默认拦截事件
    private void ensureClickListener(View view) {
        // Setting a listener also makes the view clickable, so taps on the content are handled by
        // EmptyClickListener when the subclass set none.
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(new EmptyClickListener(this));
        }
    }

    // 获取根布局的方法
    public View getRootLayout() {
        return rootLayout;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces the window content with the resource, so rootLayout and its centering are
        // dropped.
        super.setContentView(layoutResID);
    }

    public void setLayoutByName(String layoutName){
        // The layout is found by resource name through ResourceUtils and, like the int version,
        // replaces rootLayout.
        int layoutResource = ResourceUtils.getLayoutId(this, layoutName);
        super.setContentView(layoutResource);
    }

    @Override
    public View findViewById(int viewId) {
        return super.findViewById(viewId);
    }

    public View findViewByName(String viewName){
        // Looks up the view id by name through ResourceUtils, then searches the current content
        // for it.
        int controlId = ResourceUtils.getViewId(this, viewName);
        return super.findViewById(controlId);
    }
   
    /**
     * 初始化偏好
     */
    protected abstract void initPreferences();
    /**
     * 初始化状态
     */
    protected abstract void initState();
    /**
     * 初始化视图
     */
    protected abstract void initViews();
    /**
     * 初始化监听器
     */
    protected abstract void initListeners();
    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onBackPressed() {
        // Back is consumed when the interceptor returns true; otherwise normal activity handling
        // runs.
        if (BackKeyInterceptor.intercept(this)) {
            return;
        } else {
            super.onBackPressed();
        }
    }

}
