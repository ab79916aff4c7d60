package cn.welrivel.sdk.core;

import android.app.Activity;
import android.content.Context;

import cn.welrivel.sdk.util.LogUtil;

/**
 * 接口调用记录: each sdk call the game makes (init, login, pay, ...) is written to the log with the
 * activity it came from, or the application when the game passed none.
 */
public class ActionReporter {
    private static final String TAG = "f_sdk";
    private static volatile ActionReporter instance;
    private Context appContext;

    private ActionReporter() {
    }

    public static ActionReporter getInstance() {
        if (instance == null) {
            synchronized (ActionReporter.class) {
                if (instance == null) {
                    instance = new ActionReporter();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
    }

    public void record(String action, Activity activity) {
        Context from = activity != null ? activity : appContext;
        LogUtil.debug(TAG, "接口调用 " + action + " <- " + (from != null ? from.getClass().getName() : "null"));
    }
}
