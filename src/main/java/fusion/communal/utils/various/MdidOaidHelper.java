/*
 * Asks a reflectively loaded SDK for the OAID, VAID and AAID identifiers and reports them to an
 * OaidManager.OaidCallback. The constructor probes for the SDK class. requestOaid runs initSdk,
 * which builds the SDK object through a boolean constructor, wraps an MdidListenerHandler in a
 * Proxy of the listener interface, and calls InitSdk(Context, listener). The SDK's OnSupport call
 * on that proxy brings the identifier holder to reportIds. That method reads the three ids and
 * calls shutDown on the holder before reporting. The class also defines INIT_HELPER_CALL_ERROR,
 * the failure code that the other helpers reuse.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class MdidOaidHelper {

    static public String TAG = MdidOaidHelper.class.getName();
    private OaidManager.OaidCallback callback;
    /**
     * Turns false only when the constructor cannot load sdkClassName. requestOaid then reports
     * failure without any reflection.
     */
    private boolean sdkAvailable = true;

    /**
     * The SDK class is loaded once here to learn whether it exists. Later lookups go through the
     * same class loader.
     */
    public MdidOaidHelper(OaidManager.OaidCallback callback, ClassLoader classLoader){
        this.classLoader = classLoader;
        this.callback = callback;
        try {
            Class.forName(sdkClassName,true,classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sdkAvailable = false;
        }
    }

    public void requestOaid(Context context) {
        if(!sdkAvailable){
            if (callback != null)
                callback.onResult(false, null, null, null);
            return;
        }
        // A success code or any SDK code other than INIT_HELPER_CALL_ERROR fires nothing here; the
        // result comes through the listener instead.
        int ret = initSdk(context);
        Log.d(TAG, "return value: " + String.valueOf(ret));
        // INIT_HELPER_CALL_ERROR is this side's failure: the SDK was not reached or
        // failed, so no listener call will follow.
        if (ret == INIT_HELPER_CALL_ERROR && callback != null)
            callback.onResult(false, null, null, null);
    }

    String listenerClassName = "com.dqoaid.IIdentifierListenerAAA";
    String sdkClassName = "com.dqoaid.OaidUtil";
    private ClassLoader classLoader;


    /**
     * Yields InitSdk's int result. It yields INIT_HELPER_CALL_ERROR when a class is missing, a
     * lookup or construction fails, or the call throws a checked reflection exception.
     */
    private int initSdk(Context context) {
        int ret = 0;
        Class listenerClass = null;
        try {
            listenerClass = Class.forName(listenerClassName,true,classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class moduleClazz = Class.forName(sdkClassName,true,classLoader);
            if (moduleClazz == null || listenerClass == null) {
                return INIT_HELPER_CALL_ERROR;
            }
            Object idSupplier;
            // 第一个参数是bool型的
            Constructor construct = moduleClazz.getConstructor(boolean.class);
            if (construct == null) {
                log(true,"not found MdidSdk Constructor");
                return INIT_HELPER_CALL_ERROR;
            }
            // true is passed as the constructor's boolean argument.
            idSupplier = construct.newInstance(true);
            if (idSupplier == null) {
                log(true,"Create MdidSdk Instance failed");
                return INIT_HELPER_CALL_ERROR;
            }
            // This InitSdk takes only Context and the listener, unlike the Context, boolean,
            // listener signature that the Legacy and Miit helpers look up.
            Method mdidInitMethod = moduleClazz.getDeclaredMethod("InitSdk", Context.class, listenerClass);
            if (mdidInitMethod == null) {
                log(true,("not found MdidSdk " + "InitSdk" + " function"));
                return INIT_HELPER_CALL_ERROR;
            }

            Object listenerProxy = createListenerProxy(classLoader,context);
            if (listenerProxy == null) {
                log(true,("not found IdentifierListener " + "InitSdk" + " function"));
                return INIT_HELPER_CALL_ERROR;
            }

            // The SDK answers by calling OnSupport on this proxy, which routes to reportIds.
            Object initResult = mdidInitMethod.invoke(idSupplier, context, listenerProxy);
            ret = (int) initResult;
            log(true, "call and retvalue:" + ret);
            return ret;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return INIT_HELPER_CALL_ERROR;
    }

    /**
     * requestOaid in all three helpers compares initSdk's result against this constant. An SDK
     * that returned this same value itself would also be treated as a failure.
     */
    static public final int INIT_HELPER_CALL_ERROR = 1008615;

    private Object createListenerProxy(ClassLoader loader, Context context) {
        Object listenerProxy = null;
        Class listenerClass = null;
        try {
            listenerClass = Class.forName(listenerClassName,true,loader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if(listenerClass == null){
            return null;
        }
        // Calls on the proxy go to MdidListenerHandler.invoke, which holds this helper as its
        // owner.
        InvocationHandler handler = new MdidListenerHandler(this);
        listenerProxy = Proxy.newProxyInstance(loader, new Class[]{listenerClass}, handler);

        return listenerProxy;
    }

    /**
     * Called once for each identifier holder passed to OnSupport. It reads the three ids through
     * methods declared on the holder's runtime class and then invokes shutDown; success is
     * reported only after both steps complete.
     */
    void reportIds(Object argObj) {
        try {
            Log.d(TAG, "name:" + argObj.getClass().getName());
            Method getOaid = argObj.getClass().getDeclaredMethod("getOAID");
            String oaid = getOaid.invoke(argObj).toString();
            Log.d(TAG, "oaid:" + oaid);
            Method getVaid = argObj.getClass().getDeclaredMethod("getVAID");
            String vaid = getVaid.invoke(argObj).toString();
            Log.d(TAG, "vaid:" + vaid);
            Method getAaid = argObj.getClass().getDeclaredMethod("getAAID");
            String aaid = getAaid.invoke(argObj).toString();
            Log.d(TAG, "aaid:" + aaid);

            // Runs before the callback. If shutDown is missing or throws, failure is reported even
            // though the ids were read.
            Method shutDown = argObj.getClass().getDeclaredMethod("shutDown");
            shutDown.invoke(argObj);

            if (callback != null)
                callback.onResult(true, oaid, vaid, aaid);

        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
            // A holder that is null, lacks a getter, or whose getter fails or gives null is
            // answered as unsupported, as the other failure paths are.
            e.printStackTrace();
            if (callback != null)
                callback.onResult(false, null, null, null);
        }
    }

    /**
     * Writes msg under TAG only when debug is true; every call in this class passes true.
     */
    public static void log(boolean debug, String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }

    }
}
