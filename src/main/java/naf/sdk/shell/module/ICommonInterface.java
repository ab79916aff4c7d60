package naf.sdk.shell.module;

import android.app.Activity;

import naf.sdk.common.abs.innercallbacks.RealNameCallback;
import naf.sdk.common.bean.CheckRealNameInfo;
import naf.sdk.shell.callback.INafsdkListener;
import naf.sdk.shell.proxy.NafPayParams;
import naf.sdk.shell.proxy.NafUserExtraData;

/**
 * @see naf.sdk.shell.proxy.NafCommonSdk
 */
public interface ICommonInterface extends NamedModule {
    /**
     * Same value as ModuleTypes.MODULE_TYPE, the key under which ModuleLoader registers the
     * channel class that implements this interface. That class also needs a no-argument
     * constructor, because ModuleLoader creates it by reflection.
     */
    int MODULE_TYPE = 1;

    /**
     * initModule before any call contents
     *
     * @param activity        activity
     * @param iNafsdkListener callback from the channel
     */
    void initModule(final Activity activity, final INafsdkListener iNafsdkListener);

    void exit(final Activity activity);

    void login(Activity activity);

    void logout(Activity activity, boolean removeLocalInfo);

    /**
     * @param activity activity
     * @param userData userData
     */
    void submitData(Activity activity, NafUserExtraData userData);

    /**
     * @param activity   activity
     * @param pay_params pay_params
     */
    void pay(final Activity activity, NafPayParams pay_params);

    void showFloatView(final Activity activity);

    void hideFloatView(final Activity activity);

    int getChannelId();

    String getChannelName();

    String getChannelVersion();

    String getGamePackageId();

    /**
     * Check the user real name info.
     *
     * @param activity          activity
     * @param checkRealNameInfo checkRealNameInfo
     */
    void checkRealNameInfo(Activity activity, CheckRealNameInfo checkRealNameInfo);

    void uploadAccountTimes(Activity activity, long time);

    /**
     * The method returns nothing, so the real-name result reaches the caller only through
     * realNameCallback.
     */
    void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback);

    /**
     * @param k key
     * @param v value
     */
    void optcApi(String k, String v);
}
