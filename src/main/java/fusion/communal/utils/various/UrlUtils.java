package fusion.communal.utils.various;

import android.util.Patterns;
import android.webkit.URLUtil;

public class UrlUtils {

    /**
     * True for a well-formed http or https address.
     */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
