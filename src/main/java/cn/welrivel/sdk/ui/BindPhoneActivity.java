/*
 * Hosts the bind-phone screens full-screen. A transparent root layout holds a
 * DefaultContainerView, and PageRouter is asked for the "bindphone" page during onCreate.
 * showFragment swaps fragments into the container, whose id reads 0 until initViews has run. On
 * destroy, an empty userInfo.phone is reported as 1 and a non-empty one as 0. shouldSkipBindPrompt
 * keeps a once-a-day, per-user flag in the default SharedPreferences.
 */
package cn.welrivel.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.util.LogUtil;
import cn.welrivel.sdk.widget.ContainerView;
import cn.welrivel.sdk.widget.DefaultContainerView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Full-screen activity for the phone binding flow. When it is destroyed, it reports the outcome to
 * WelrivelService.bindPhoneCallback.
 */
public class BindPhoneActivity extends BaseActivity {



    private ContainerView contentView;
    private RelativeLayout rootLayout;

    /**
     * Instance method; it starts a fresh BindPhoneActivity from act and does not touch this
     * instance.
     */
    public void launch(Activity act){
        Intent intent = new Intent(act, BindPhoneActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, which is why this runs
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The short-edges cutout mode field only exists from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);


        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // The root is installed through super.setContentView; initViews then sets the container
        // view.
        super.setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();
    }


    private void initViews() {
        contentView = new DefaultContainerView(this,false,false);
        // The container must exist before navigate runs, since getFragmentContainerId returns 0
        // while contentView is null.
        setContentView(contentView, contentView.createLayoutParams());

        PageRouter.getInstance().navigate(this, getFragmentContainerId(), "bindphone", null);
    }

    public void showFragment(Class<? extends BaseFragment> fClass, Bundle arguments) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(getFragmentContainerId(), createFragment(fClass, arguments))
                .commit();
    }
    /**
     * Returns 0 before initViews has created contentView.
     */
    public int getFragmentContainerId() {
        return contentView != null ? contentView.getFragmentContainerId() : 0;
    }
    /**
     * fClass needs an accessible no-argument constructor; if instantiation fails, the exception is
     * printed and null is returned. A null bundle is replaced by an empty one, so getArguments()
     * in the fragment is non-null.
     */
    private Fragment createFragment(Class<? extends BaseFragment> fClass, Bundle arguments) {
        Fragment fragment = null;
        try {
            fragment = fClass.newInstance();
            fragment.setArguments(arguments == null ? new Bundle() : arguments);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }
        return fragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // With no callback registered, nothing is reported.
        if(WelrivelService.bindPhoneCallback == null){
            return;
        }
        // Reads WebelrivelService.userInfo without a null check, so userInfo must be set by the
        // time the activity is destroyed.
        String phone = WelrivelService.userInfo.phone;
        if(TextUtils.isEmpty(phone)){
            WelrivelService.bindPhoneCallback.onResult(1);
        }else{
            //成功
            WelrivelService.bindPhoneCallback.onResult(0);
        }
    }

    /**
     * Returns true only when the prompt was already marked for this user on the current date. On
     * the first call today the date matches and the flag is true, so false is stored in the flag
     * and false is returned. A second call the same day returns true.
     */
    public boolean shouldSkipBindPrompt(Context context) {

        String todayKey = "todayBindPhoneFirst";
        // The key is per user, so uid "42" uses "todayBindPhoneFirst42". With no user or uid,
        // every caller shares the base key; the date key "bindPhoneLastTime" is always shared.
        if(WelrivelService.userInfo != null && WelrivelService.userInfo.uid != null){
            todayKey =  "todayBindPhoneFirst" + WelrivelService.userInfo.uid;
        }

        SharedPreferences notifyPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = notifyPreferences.edit();

        // The date is formatted as yyyy-MM-dd in the device's default time zone, so the day
        // changes at local midnight.
        final String todayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A missing stored date defaults to today, so a first-ever call takes the same-day branch.
        String lastTime = notifyPreferences.getString("bindPhoneLastTime", todayTime);
        boolean todayFirst = notifyPreferences.getBoolean(todayKey, true);
        LogUtil.log("lastTime:" + lastTime + ",todayTime:" + todayTime);
        if (lastTime.equals(todayTime)) {
            if (todayFirst) {
                editor.putString("bindPhoneLastTime", todayTime);
                editor.putBoolean(todayKey, false);
                editor.apply();
                return false;
            } else {
                return true;
            }
        } else {
            // On a new day, only the date is rewritten and false is returned. A flag already set
            // false earlier stays false, so the next call that day returns true.
            editor.putString("bindPhoneLastTime", todayTime);
            editor.apply();
            return false;
        }
    }
}
