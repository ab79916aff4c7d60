/*
 * Replaces the static ApiClient.APP_KEY with whatever NetworkUtil.loadString returns for the given
 * activity and text; every reader of that shared field sees the new value after run().
 */
package naf.sdk.common.abs;

import android.app.Activity;

import cn.welrivel.sdk.network.ApiClient;

import fusion.communal.utils.various.NetworkUtil;

class LoadStringTask implements Runnable {
    final Activity activity;
    final String text;

    LoadStringTask(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        ApiClient.APP_KEY = NetworkUtil.loadString(activity, text);
    }
}
