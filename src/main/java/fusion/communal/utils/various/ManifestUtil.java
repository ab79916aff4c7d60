/*
 * Reads the application's manifest meta-data through the package manager, fetching the bundle
 * again on every call, and reports the package name and version name. A missing bundle and a
 * failed lookup both give an empty bundle, so the getters return their defaults instead of
 * failing.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import naf.sdk.common.utils.misc.FLogger;

/**
 * Reads the application's manifest meta-data and identity.
 */
public class ManifestUtil {

    /**
     * Returns Bundle.EMPTY when the manifest has no meta-data or the package lookup throws, so the
     * getters below never see null.
     */
    private static Bundle metaData(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return bundle == null ? Bundle.EMPTY : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            FLogger.logException("ManifestUtil", e);
            return Bundle.EMPTY;
        }
    }

    /**
     * The meta-data string under key, or "" when it is missing.
     */
    public static String getMetaString(Context context, String key) {
        return metaData(context).getString(key, "");
    }

    /**
     * defaultValue comes back when the key is absent, and also when the meta-data lookup failed.
     */
    public static boolean getMetaBoolean(Context context, String key, boolean defaultValue) {
        return metaData(context).getBoolean(key, defaultValue);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return AppInfo.getInstance().getVersionName();
    }
}
