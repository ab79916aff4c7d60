/*
 * Every overload funnels into getIdentifier, which looks names up in the app's own package. The
 * two-argument forms fix the type to "id", "layout" or "drawable", and the rest are aliases.
 */
package cn.welrivel.sdk.util;

import android.content.Context;

/**
 * Resource ids by name in the app's package (getIdentifier). An unknown name gives 0.
 */
public class ResourceUtils {

    public static int getIdentifier(Context context, String type, String name) {
        // Callers pass type before name, but Resources.getIdentifier takes name first, so the two
        // are swapped here.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    /**
     * The two-argument getResId, getResourceId and getViewId all end here, so getViewId(context,
     * "dx_fl_content") looks up the view id of that name.
     */
    public static int getId(Context context, String name) {
        return getIdentifier(context, "id", name);
    }

    public static int getResId(Context context, String name) {
        return getId(context, name);
    }

    public static int getResourceId(Context context, String name) {
        return getId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, "layout", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, "drawable", name);
    }
}
