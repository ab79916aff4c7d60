/*
 * Shows one of four fragments in the base class's container, chosen by the intent's integer "type"
 * extra, and offers static starters for the notice and slide pages. On Android 8.0 and 8.1,
 * onCreate clears the screen orientation in the activity info by reflection before super.onCreate
 * and puts the old value back afterwards. The static finishListener set by startNotice is shared
 * by every instance: onDestroy fires it and then clears it.
 */
package naf.sdk.common.components;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import cn.welrivel.sdk.fragment.AgreementFragment;
import cn.welrivel.sdk.fragment.ImageSlideFragment;
import cn.welrivel.sdk.fragment.NoticeFragment;
import cn.welrivel.sdk.fragment.WebPageFragment;
import naf.sdk.common.abs.innercallbacks.PageFinishListener;
import naf.sdk.common.bean.Slideshow;
import naf.sdk.common.ui.base.BaseActivity;

/**
 * 通用页面，按 type 加载不同的 Fragment
 */
public class AnnouncementActivity extends BaseActivity {
    /**
     * Static, so a later startNotice call replaces whatever listener an earlier call stored.
     */
    static PageFinishListener finishListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default (false, 0) means nothing is restored on other API levels or when the
        // reflective swap fails.
        Pair<Boolean, Integer> stateResult = new Pair<>(false, 0);
        // Applies only to API 26 and 27.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) { //android O foced fix
            stateResult = swapScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("FIX", "onCreate fixOrientation when Oreo, result = " + stateResult);
        }
        super.onCreate(savedInstanceState);
        // Restores only after a successful swap; if the page was declared portrait, the first call
        // returned (true, SCREEN_ORIENTATION_PORTRAIT) and this puts portrait back.
        if (stateResult.first) {
            swapScreenOrientation(stateResult.second);
        }
    }

    // 反射修改 mActivityInfo 中的屏幕方向，返回 (是否成功, 原方向)
    private Pair<Boolean, Integer> swapScreenOrientation(int targetOrientation) {
        try {
            // Any failure here, such as the field being absent or inaccessible, is caught below
            // and reported as (false, 0).
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            // The old value is kept before overwriting so that the caller can restore it.
            int orientation = activityInfo.screenOrientation;
            activityInfo.screenOrientation = targetOrientation;
            field.setAccessible(false);
            return new Pair<>(true, orientation);
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<>(false, 0);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Intent callIntent = getIntent();
        if (callIntent == null) {
            finish();
            return;
        }
        // A missing "type" defaults to 0, so such an intent opens the notice fragment with
        // whatever "noticeCfg" and "typeId" it carries, possibly null.
        int type = callIntent.getIntExtra("type", 0);
        int containId = getContainerId();
        switch (type) {
            case 0:
                String noticeCfg = callIntent.getStringExtra("noticeCfg");
                String typeId = callIntent.getStringExtra("typeId");
                getSupportFragmentManager().beginTransaction().replace(containId, NoticeFragment.newInstance(noticeCfg, typeId)).commit();
                break;
            case 1:
                // Reads the "slide" list that startSlides put into the extras bundle.
                Bundle bundle = callIntent.getExtras();
                getSupportFragmentManager().beginTransaction().replace(containId, ImageSlideFragment.newInstance(bundle.getParcelableArrayList("slide"))).commit();
                break;
            // Types 2 and 3 have no starter in this class, so callers must set "url" or the
            // agreement extras themselves.
            case 2:
                String url = callIntent.getStringExtra("url");
                getSupportFragmentManager().beginTransaction().replace(containId, WebPageFragment.newInstance(url)).commit();
                break;
            case 3:
                String desc = callIntent.getStringExtra("desc");
                String title = callIntent.getStringExtra("title");
                String userAgreement = callIntent.getStringExtra("user_agreement");
                String privacy = callIntent.getStringExtra("privacy");
                int isLogin = callIntent.getIntExtra("isLogin", 0);
                getSupportFragmentManager().beginTransaction().replace(containId, AgreementFragment.newInstance(desc, title, userAgreement, privacy, isLogin)).commit();
                break;
            // Any other type only shows a toast; the container stays empty and the activity stays
            // open.
            default:
                Toast.makeText(this, "无法获知意图", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, then the field is cleared, so a registered listener fires at
        // most once through this path.
        setupContainer();
        finishListener = null;
    }

    /**
     * Notifies without clearing the listener, so calling it outside onDestroy would let the
     * listener fire a second time.
     */
    public void setupContainer() {
        if (finishListener != null) {
            finishListener.pageFinish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public static void startNotice(Activity activity, String noticeCfg, String typeId, PageFinishListener listener) {
        // Stored before startActivity so that it is in place when the new page is later destroyed.
        AnnouncementActivity.finishListener = listener;
        Intent intent = new Intent(activity, AnnouncementActivity.class);
        intent.putExtra("noticeCfg", noticeCfg);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    /**
     * Leaves the static finishListener as it is.
     */
    public static void startSlides(Activity activity, ArrayList<Slideshow.SlideItem> slides) {
        Intent intent = new Intent(activity, AnnouncementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("slide", slides);
        intent.putExtras(bundle);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }
}
