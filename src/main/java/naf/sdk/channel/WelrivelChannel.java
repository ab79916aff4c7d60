package naf.sdk.channel;

import android.app.Activity;

import cn.welrivel.sdk.WelrivelChannelSdk;

/**
 * The channel module ModuleLoader creates from the manifest's naf_userimp: the platform's own
 * channel. Like the channel's other stop/restart hooks, onStart has nothing to do.
 */
public class WelrivelChannel extends WelrivelChannelSdk {
    @Override
    public void onStart(Activity activity) {
    }
}
