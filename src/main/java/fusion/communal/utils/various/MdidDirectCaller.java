/*
 * Loads an identifier SDK by class name through the given class loader and calls its
 * InitSdk(Context, listener) by reflection. The listener is a dynamic proxy whose handler forwards
 * OnSupport arguments to reportIds. The constructor only tests whether the SDK class loads.
 * initSdk reports failure at once when it does not, or when invokeInitSdk returns
 * INIT_HELPER_CALL_ERROR. Otherwise the result reaches the OaidCallback later, from reportIds, as
 * either three IDs or unsupported.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class MdidDirectCaller {
    public static String TAG = MdidDirectCaller.class.getName();
    /**
     * Name of the listener interface that the proxy implements and that InitSdk takes as its
     * second parameter.
     */
    String LISTENER_CLASS_NAME = "com.bun.miitmdid.core.IIdentifierListener";
    /**
     * Name of the class that must have a public no-argument constructor and a declared InitSdk
     * method.
     */
    String SDK_CLASS_NAME = "com.dqoaid.OaidUtil";
    private OaidManager.OaidCallback callback;
    private ClassLoader classLoader;
    private boolean available = true;

    public MdidDirectCaller(OaidManager.OaidCallback callback, ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.callback = callback;
        try {
            // Passing true runs the class's static initializers during this check.
            Class.forName(SDK_CLASS_NAME, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            available = false;
        }
    }

    /**
     * IDs arrive later through the listener proxy and reportIds, not from this call. Only the
     * unavailable path and a failed init call back here.
     */
    public void initSdk(Context context) {
        int errCode = 0;
        try {
            if (!available) {
                if (callback != null) callback.onResult(false, null, null, null);
                return;
            }
            errCode = invokeInitSdk(context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The first argument is true, so the return code is always logged.
        debugLog(true, "return value: " + String.valueOf(errCode));
        // 1008615 is this side's failure: the SDK was not reached or failed, so no listener call
        // will follow.
        if (errCode == MdidOaidHelper.INIT_HELPER_CALL_ERROR && callback != null) callback.onResult(false, null, null, null);
    }

    private int invokeInitSdk(Context context) {
        try {
            // Any reflective failure below, including a missing constructor or method, is caught
            // at the end and returned as INIT_HELPER_CALL_ERROR.
            Class listenerClass = Class.forName(LISTENER_CLASS_NAME, true, classLoader);
            Class sdkClass = Class.forName(SDK_CLASS_NAME, true, classLoader);
            if (sdkClass == null || listenerClass == null) {
                return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
            }
            Constructor sdkConstructor = sdkClass.getConstructor();
            if (sdkConstructor == null) {
                debugLog(true, "not found MdidSdk Constructor");
                return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
            }
            Object mdidSdk = sdkConstructor.newInstance();
            if (mdidSdk == null) {
                debugLog(true, "Create MdidSdk Instance failed");
                return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
            }
            // getDeclaredMethod finds only a method declared on sdkClass itself, not one it
            // inherits.
            Method initSdk = sdkClass.getDeclaredMethod("InitSdk", new Class[]{Context.class, listenerClass});
            if (initSdk == null) {
                debugLog(true, "not found MdidSdk " + "InitSdk" + " function");
                return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
            }
            Object proxyInstance = createListenerProxy(classLoader, context);
            if (proxyInstance == null) {
                debugLog(true, "not found IdentifierListener " + "InitSdk" + " function");
                return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
            }
            // A result that is null or not an Integer throws here and is reported as
            // INIT_HELPER_CALL_ERROR by the catch.
            int ret = (Integer) initSdk.invoke(mdidSdk, new Object[]{context, proxyInstance});
            debugLog(true, "call and retvalue:" + ret);
            return ret;
        } catch (Exception exception) {
            Log.e(TAG, "DirectCall: " + exception);
            exception.printStackTrace();
            return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
        }
    }

    private Object createListenerProxy(ClassLoader classLoader, Context context) {
        Class<?> listenerClass = null;
        try {
            listenerClass = Class.forName(LISTENER_CLASS_NAME, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (listenerClass == null) return null;
        // The handler keeps this instance, so later listener calls reach this object's reportIds
        // and callback.
        return Proxy.newProxyInstance(classLoader, new Class[]{listenerClass}, new ListenerInvocationHandler(this));
    }

    /**
     * Reads getOAID, getVAID and getAAID declared on the runtime class of object. shutDown runs
     * before the callback. If any method is missing or fails, the callback answers unsupported.
     */
    void reportIds(Object object) {
        // Exceptions other than the four caught below escape to the proxy handler, which rethrows
        // them to the code that called the listener.
        try {
            Log.d(TAG, "name:" + object.getClass().getName());

            Method getOAID = object.getClass().getDeclaredMethod("getOAID");
            String oaid = getOAID.invoke(object).toString();
            Log.d(TAG, "oaid:" + oaid);

            String vaid = object.getClass().getDeclaredMethod("getVAID").invoke(object).toString();
            Log.d(TAG, "vaid:" + vaid);

            String aaid = object.getClass().getDeclaredMethod("getAAID").invoke(object).toString();
            Log.d(TAG, "aaid:" + aaid);

            // If shutDown fails, the three IDs already read are discarded and the callback answers
            // unsupported.
            object.getClass().getDeclaredMethod("shutDown").invoke(object);
            if (callback != null) callback.onResult(true, oaid, vaid, aaid);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
            // A holder that is null, lacks a getter, or whose getter fails or gives null is
            // answered as unsupported, as the other failure paths are.
            e.printStackTrace();
            if (callback != null) callback.onResult(false, null, null, null);
        }

    }

    /**
     * Logs only when the flag is true.
     */
    public static void debugLog(boolean debugLog, String logMsg) {
        if (debugLog) {
            Log.d(TAG, logMsg);
        }
    }
}
