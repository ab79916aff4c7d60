package fusion.communal.utils.various;

import android.content.Context;

import cn.welrivel.sdk.network.UrlConfig;
import naf.sdk.common.abs.CommonParams;

/**
 * The address the monitor SDK is set up with: the SDK's own log endpoint, built from the
 * configured server URL the same way NafApi.uploadMonitorLog builds it.
 */
public class QueryUtil {

    public static String getQueryUrl(Context context) {
        return UrlConfig.getInstance().buildQueryUrl(CommonParams.getInstance().getUrl(), "tf_log", "loading_tf_log");
    }
}
