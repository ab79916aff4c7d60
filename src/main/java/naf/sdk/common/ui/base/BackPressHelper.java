/*
 * Offers the back key to fragments, newest first, and stops at the first visible fragment that
 * implements BackPressHandler and returns true. An activity asks its top-level fragments, and a
 * fragment asks its children.
 */
package naf.sdk.common.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 返回键分发：从最上层的可见 Fragment 开始，交给实现了 BackPressHandler 的 Fragment 处理
 */
public class BackPressHelper {

    /**
     * 返回 true 表示某个 Fragment 已处理返回键，Activity 不再关闭
     */
    public static boolean handleActivityBackPress(FragmentActivity activity) {
        return dispatch(activity.getSupportFragmentManager());
    }

    /**
     * 只询问该 Fragment 的子 Fragment，不回调它自己，避免 handleBackPress 递归
     */
    public static boolean handleFragmentBackPress(Fragment fragment) {
        return dispatch(fragment.getChildFragmentManager());
    }

    private static boolean dispatch(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // Walks from the end of getFragments, where the most recently added fragment sits, so the
        // top fragment is asked first; hidden fragments and those that decline are passed over.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BackPressHandler && fragment.isVisible()
                    && ((BackPressHandler) fragment).handleBackPress()) {
                return true;
            }
        }
        return false;
    }
}
