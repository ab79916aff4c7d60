/*
 * Looks up layout, id, style, string and drawable resources by name through ResourceUtils, using
 * the context NafCommonSdk holds, via one shared instance. getResourceId and getViewId are the
 * same lookup as getId.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.welrivel.sdk.util.ResourceUtils;
import naf.sdk.shell.proxy.NafCommonSdk;

/**
 * Resource lookups by name in the app's package, for the SDK's context. An unknown name gives 0
 * (getDrawable: null).
 */
public class ResourceUtil {

    private static final ResourceUtil instance = new ResourceUtil();

    public static ResourceUtil getInstance() {
        return instance;
    }

    /**
     * Read again on every call, so each lookup uses whatever context NafCommonSdk holds at that
     * moment.
     */
    private Context context() {
        return NafCommonSdk.getInstance().getContext();
    }

    public int getLayoutId(String name) {
        return ResourceUtils.getLayoutId(context(), name);
    }

    public int getId(String name) {
        return ResourceUtils.getId(context(), name);
    }

    public int getResourceId(String name) {
        return getId(name);
    }

    public int getViewId(String name) {
        return getId(name);
    }

    public int getStyleId(String name) {
        return ResourceUtils.getResId(context(), "style", name);
    }

    /**
     * The id goes straight to Context.getString, which throws Resources.NotFoundException for an
     * id of 0; getDrawable checks for 0 first.
     */
    public String getString(String name) {
        return context().getString(ResourceUtils.getResId(context(), "string", name));
    }

    public Drawable getDrawable(String name) {
        int id = ResourceUtils.getDrawableId(context(), name);
        return id == 0 ? null : context().getResources().getDrawable(id);
    }
}
