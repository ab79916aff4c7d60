/*
 * Turns Android network callbacks into NetType notices for the NetworkMonitor singleton. A lost or
 * unavailable network gives NONE. A validated capability change gives WIFI for Wi-Fi and MOBILE
 * for any other transport. The remaining overrides only call super.
 */
package naf.sdk.common.abs;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import naf.sdk.common.abs.net.NetType;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Hash code of the last Wi-Fi network reported; 0 means none, and onUnavailable leaves it
     * unchanged.
     */
    int lastNetworkId;

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Reset on loss, so the same Wi-Fi network is reported again once it comes back.
        lastNetworkId = 0;
        NetworkMonitor.getInstance().notifyNetworkChange(NetType.NONE);

    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        super.onBlockedStatusChanged(network, blocked);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        NetworkMonitor.getInstance().notifyNetworkChange(NetType.NONE);

    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);

        // Capability changes before validation are ignored, so a network that joins but is not yet
        // validated sends no notice.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // Wi-Fi capability changes repeat for the same network, so one already reported
                // (by hash code) is skipped until a loss or a mobile notice comes between; mobile
                // changes notify every time.
                if (lastNetworkId == network.hashCode()) {
                    return;
                }
                lastNetworkId = network.hashCode();
                NetworkMonitor.getInstance().notifyNetworkChange(NetType.WIFI);
            } else {
                // A non-Wi-Fi notice clears the stored id, so switching back to the same Wi-Fi
                // network is reported.
                lastNetworkId = 0;
                NetworkMonitor.getInstance().notifyNetworkChange(NetType.MOBILE);

            }


        }
    }
}
