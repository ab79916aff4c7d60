/*
 * Lets a channel module take over the splash screen. The module returns one lifecycle object from
 * getProxy, and that object receives the welcome activity's creation, start, resume, pause, stop,
 * restart, permission, back-press, new-intent, destroy, focus, configuration and activity-result
 * events. Creation also brings a callback that the channel calls to give control back.
 */
package naf.sdk.common.components;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import naf.sdk.shell.callback.ICommonCallBack;

/**
 * 渠道模块实现此接口时，闪屏交给渠道处理，NafWelcomeActivity 的生命周期回调都转发给 getProxy() 返回的对象
 */
public interface IwelcomeActivityProxy {
    IwelcomeActivityLifeCycle getProxy();

    /**
     * Every method takes the activity as its first argument, so an implementation need not keep a
     * reference to it between calls.
     */
    interface IwelcomeActivityLifeCycle {
        /**
         * 渠道闪屏结束后回调 callBack，NafWelcomeActivity 随后继续自己的闪屏与协议流程
         */
        void welcomeActivityOnCreate(Activity activity, ICommonCallBack callBack);

        void welcomeActivityOnStart(Activity activity);

        void welcomeActivityOnResume(Activity activity);

        void welcomeActivityOnPause(Activity activity);

        void welcomeActivityOnStop(Activity activity);

        void welcomeActivityOnRestart(Activity activity);

        void welcomeActivityOnRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

        void onBackPressed(Activity activity);

        void welcomeActivityOnNewIntent(Activity activity, Intent intent);

        void welcomeActivityOnDestroy(Activity activity);

        void welcomeActivityOnWindowFocusChanged(Activity activity, boolean hasFocus);

        void welcomeActivityOnConfigurationChanged(Activity activity, Configuration newConfig);

        void welcomeActivityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }
}
