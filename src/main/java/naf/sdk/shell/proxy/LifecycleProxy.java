/*
 * Keeps one module reference that attachBaseContext, onCreate or onInit fill lazily, and that
 * every forwarding method then shares. Only those three entry points trigger the lookup. The
 * configuration, terminate and Activity methods use whatever has been bound so far, so an event
 * that arrives before any binding call is dropped. Application events go straight to the module
 * cast as IAppication. Activity events go through the dispatcher, which holds the module only if
 * it also implements ActivityCallback.
 */
package naf.sdk.shell.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import naf.sdk.shell.callback.ActivityCallbackDispatcher;
import naf.sdk.shell.callback.ActivityCallback;
import naf.sdk.shell.callback.IAppication;
import naf.sdk.shell.module.ICommonInterface;
import naf.sdk.shell.module.ModuleLoader;

/**
 * Hands the Application and Activity lifecycle on to the channel module: Application events to
 * its IAppication side, Activity events through the dispatcher to its ActivityCallback side. The
 * module is the one ModuleLoader builds; a module that is missing or implements neither side gets
 * nothing.
 */
public class LifecycleProxy {

    /**
     * Receives the module's Activity side at most once, because bindModule returns early as soon
     * as module is set.
     */
    private final ActivityCallbackDispatcher activityCallbacks = new ActivityCallbackDispatcher();
    private ICommonInterface module;

    /**
     * Looks the module up until one is found, and registers its Activity side once.
     */
    private void bindModule(Context context) {
        if (module != null) {
            return;
        }
        // A null result leaves module null, so the next binding call repeats the lookup. A
        // non-null result is kept for the life of this proxy, even if it implements neither side.
        module = ModuleLoader.getInstance().getCommonInterface(context);
        if (module instanceof ActivityCallback) {
            activityCallbacks.addCallback((ActivityCallback) module);
        }
    }

    /**
     * Null when no module is bound or the module lacks the Application side. Each caller tests it
     * before use.
     */
    private IAppication appCallback() {
        return module instanceof IAppication ? (IAppication) module : null;
    }

    public void attachBaseContext(Application app, Context base) {
        bindModule(app);
        if (appCallback() != null) {
            appCallback().onAttachBaseContext(app, base);
        }
    }

    public void onCreate(Application app) {
        bindModule(app);
        if (appCallback() != null) {
            appCallback().onCreate(app);
        }
    }

    /**
     * Does not bind, so a configuration change that comes before attachBaseContext or onCreate is
     * not forwarded.
     */
    public void onConfigurationChanged(Application app, Configuration newConfig) {
        if (appCallback() != null) {
            appCallback().onConfigurationChanged(app, newConfig);
        }
    }

    public void onTerminate(Application app) {
        if (appCallback() != null) {
            appCallback().onTerminate(app);
        }
    }

    /**
     * Only binds. Without this call or an Application binding call first, the dispatcher stays
     * empty and every Activity event below reaches no one.
     */
    public void onInit(Activity activity) {
        bindModule(activity);
    }

    /**
     * Every Activity method from here on forwards through the dispatcher unchanged and has no null
     * check of its own on the module.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        activityCallbacks.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onResume(Activity activity) {
        activityCallbacks.onResume(activity);
    }

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        activityCallbacks.onConfigurationChanged(activity, newConfig);
    }

    public void onPause(Activity activity) {
        activityCallbacks.onPause(activity);
    }

    public void onStart(Activity activity) {
        activityCallbacks.onStart(activity);
    }

    public void onStop(Activity activity) {
        activityCallbacks.onStop(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        activityCallbacks.onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        activityCallbacks.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onRestart(Activity activity) {
        activityCallbacks.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        activityCallbacks.onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        activityCallbacks.onBackPressed(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        activityCallbacks.onWindowFocusChanged(activity, hasFocus);
    }
}
