/*
 * Turns each connectivity broadcast into a NetworkMonitor notice: no active network, or one not
 * connected, gives NONE; a Wi-Fi network gives WIFI; any other connected type gives MOBILE. The
 * mapping matches NetworkUtil.getNetworkType.
 */
package naf.sdk.common.abs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import naf.sdk.common.abs.net.NetType;

/**
 * 5.0以下的网络变化广播: maps the active network onto NetworkMonitor's NONE, WIFI and MOBILE notices.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored, so registering for more actions sends no
        // extra notices.
        if (!NetworkMonitor.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            NetworkMonitor.getInstance().notifyNetworkChange(NetType.NONE);
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            NetworkMonitor.getInstance().notifyNetworkChange(NetType.WIFI);
        } else {
            NetworkMonitor.getInstance().notifyNetworkChange(NetType.MOBILE);
        }
    }
}
