/*
 * Both entry points share dispatch. intercept walks the activity's fragments, and handleBackPress
 * walks a fragment's child fragments. A true result means the key was consumed; false leaves the
 * default back handling to the caller.
 */
package cn.welrivel.sdk.intercept;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import cn.welrivel.sdk.contract.BackHandler;

/**
 * 把返回键交给当前可见的页面：从最上层的 fragment 起，第一个处理了返回键的 BackHandler 即结束；
 * 都未处理时弹出回退栈；回退栈为空则交回调用方。
 */
public class BackKeyInterceptor {

    public static boolean intercept(FragmentActivity activity) {
        return dispatch(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return dispatch(fragment.getChildFragmentManager());
    }

    private static boolean dispatch(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // The walk goes backwards from the last entry of getFragments. Null slots, hidden
        // fragments and fragments without BackHandler are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible() && fragment instanceof BackHandler
                    && ((BackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        // Only one back-stack entry is popped per press. popBackStack is asynchronous, so the
        // change shows after this method returns.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
