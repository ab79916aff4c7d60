package fusion.communal.utils.various;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import cn.welrivel.sdk.http.HttpManager;
import naf.sdk.common.abs.net.NetType;
import naf.sdk.common.utils.misc.FLogger;

public class NetworkUtil {

    /**
     * NONE when nothing is connected, else WIFI or MOBILE.
     */
    public static NetType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetType.NONE;
    }

    /**
     * The Wi-Fi MAC address, or "" when it cannot be read.
     */
    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            FLogger.logException("getMac", e);
            return "";
        }
    }

    /**
     * Fetches url and returns its body, null on failure. Blocks, so it runs off the main thread.
     */
    public static String loadString(Context context, String url) {
        return HttpManager.getInstance().request(HttpManager.HttpMethod.GET, url, null);
    }
}
