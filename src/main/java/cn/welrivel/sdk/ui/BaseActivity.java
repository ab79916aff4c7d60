/*
 * A FragmentActivity base that adds full-screen window setup, an orientation workaround for API 26
 * and 27, and a toast helper that works from any thread. On those two levels, onCreate uses
 * reflection to reset the activity's declared screen orientation to unspecified before
 * super.onCreate runs. After super.onCreate it puts the saved value back, but only if the
 * reflection step succeeded. Subclasses call setFullscreen before setting their content view.
 */
package cn.welrivel.sdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class BaseActivity extends FragmentActivity {

    Pair<Boolean, Integer> savedOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies only on API 26 and 27; on other levels savedOrientation stays null and the
        // restore below is skipped.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            savedOrientation = fixOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("FIX", "onCreate fixOrientation when Oreo, result = " + savedOrientation);
        }
        super.onCreate(savedInstanceState);
        // Restores the original value only when the reflection step succeeded, that is when first
        // is true.
        if (savedOrientation != null && savedOrientation.first) {
            fixOrientation(savedOrientation.second);
        }
    }

    /**
     * requestWindowFeature must come before content is set; if content was already set it throws,
     * and the catch prints the exception and skips the remaining flags.
     */
    public void setFullscreen() {
        try {
            // 全屏，隐藏状态栏
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attributes);
            // The flags are ORed into the current visibility, so flags set earlier on the decor
            // view are kept.
            int visibility = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射临时修改Activity的屏幕方向，返回是否成功及原来的方向
     */
    private Pair<Boolean, Integer> fixOrientation(int value) {
        try {
            // Reads Activity's private mActivityInfo field; any failure returns (false, 0), so the
            // caller leaves the orientation alone.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            int savedOrientation = activityInfo.screenOrientation;
            activityInfo.screenOrientation = value;
            // Resets accessibility only on this Field object; the change to screenOrientation
            // stays in place.
            field.setAccessible(false);
            return new Pair<>(true, savedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<>(false, 0);
        }
    }

    public final void showToast(final String wording){
        if (!TextUtils.isEmpty(wording)){
            // On the main thread the toast is shown directly; from other threads it is posted
            // through runOnUiThread, and null or empty text shows nothing.
            if(Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(this, wording, Toast.LENGTH_SHORT).show();
            } else {
                runOnUiThread(new ToastRunnable(this, wording));
            }
        }
    }

}
