/*
 * Reads the host app's label, version, package name and target SDK from the package manager of the
 * SDK's context, and caches them in one shared instance. The constructor fills most fields at
 * once. Each getter re-reads from the stored PackageInfo when its field is still empty or zero, so
 * a partly failed load can still be completed later.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import naf.sdk.shell.proxy.NafCommonSdk;

public class AppInfo {

    private String versionName = "";
    private long versionCode;
    private String appName = "";
    private String packageName = "";
    private int targetSdkVersion;
    private PackageInfo packageInfo;
    private static volatile AppInfo instance;

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    public AppInfo() {

        // Any failure is printed and swallowed, and the defaults are kept; if reading the label
        // fails, packageInfo stays null and only getAppName can still recover its value.
        try {
            Context context = NafCommonSdk.getInstance().getContext();
            PackageManager pm = context.getPackageManager();
            appName = readAppLabel(context);
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getVersionCode() {
        if (versionCode == 0 && packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }

        return versionCode;
    }

    public String getVersionName() {

        if (TextUtils.isEmpty(versionName) && packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            Context context = NafCommonSdk.getInstance().getContext();
            appName = readAppLabel(context);
        }
        return appName;
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(packageName) && packageInfo != null) {
            packageName = packageInfo.packageName;
        }
        return packageName;
    }

    public int getTargetSdkVersion() {
        // This field is filled only here, since the constructor never sets it; 0 means it has not
        // been read yet.
        if (targetSdkVersion == 0 && packageInfo != null) {
            targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        }
        return targetSdkVersion;
    }

    /**
     * A label resource id of 0 means the manifest gave a literal label, so nonLocalizedLabel is
     * used; otherwise the string is resolved in the context's current locale.
     */
    public static String readAppLabel(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        int labelRes = appInfo.labelRes;
        if (labelRes == 0) {
            return appInfo.nonLocalizedLabel.toString();
        } else {
            return context.getString(labelRes);
        }
    }
}
