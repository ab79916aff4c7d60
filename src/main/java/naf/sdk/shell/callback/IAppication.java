package naf.sdk.shell.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Declares hooks mirroring Application lifecycle calls; onAttachBaseContext also receives the base
 * Context being attached.
 */
public interface IAppication {
    public void onAttachBaseContext(Application application, Context base);

    public void onConfigurationChanged(Application application, Configuration newConfig);

    public void onCreate(Application application);

    public void onTerminate(Application application);
}
