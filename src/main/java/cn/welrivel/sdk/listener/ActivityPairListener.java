/*
 * A callback interface that hands two Activity instances to the listener in one call.
 */
package cn.welrivel.sdk.listener;

import android.app.Activity;

/**
 * 接收两个activity的回调接口
 */
public interface ActivityPairListener {

    public void onActivityPair(Activity activity1, Activity activity2);
}
