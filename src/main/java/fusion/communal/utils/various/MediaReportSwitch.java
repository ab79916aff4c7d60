package fusion.communal.utils.various;

import android.content.Context;

/**
 * Keeps the server's media-report switch ("is_report") in the SDK preferences.
 */
public class MediaReportSwitch {

    public static void setEnabled(Context context, boolean enabled) {
        PrefsUtils.put(context, "is_report", enabled);
    }
}
