/*
 * A callback interface that hands a single Activity to the listener through onActivityStart.
 */
package cn.welrivel.sdk.listener;

import android.app.Activity;

/**
 * 接收某个activity的回调接口
 */
public interface ActivityStartListener {

    public void onActivityStart(Activity activity);
}
