/*
 * Asks an SDK, loaded by name through a given ClassLoader, for the OAID, VAID and AAID identifiers
 * and reports them to an OaidManager.OaidCallback. The constructor logs the class names it can
 * list in a package directory, then probes for the SDK class. requestOaid runs initSdk, which
 * creates the SDK object with its no-argument constructor and calls InitSdk(Context, boolean,
 * listener). The listener is a Proxy whose calls go to a SupportProxyHandler built with this
 * helper. reportIds turns an identifier holder into a success callback, and every failure path
 * reports false with null ids.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class MiitOaidHelper {

    static public String TAG = MiitOaidHelper.class.getName();
    private OaidManager.OaidCallback callback;
    private boolean sdkAvailable = true;

    public MiitOaidHelper(OaidManager.OaidCallback callback, ClassLoader classLoader){
        this.classLoader = classLoader;
        this.callback = callback;
        try {
            // The listing is only logged and does not change sdkAvailable, which depends solely on
            // the Class.forName call below.
            for (String className: listClassNames("com.bun.miitmdid.core")) {
                Log.e(TAG,"MiitHelperProxy2_2_0: " + className);
            }

            Class.forName(sdkClassName,true,classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sdkAvailable = false;
        }
    }

    /** 
     * 从包package中获取所有的Class名
     */
    public static List<String> listClassNames(String packageName) {
        List<String> classNames = new ArrayList<String>();
        // For example, "com.bun.miitmdid.core" becomes the resource path "com/bun/miitmdid/core".
        String packagePath = packageName.replace('.', '/');
        try {
            // The context class loader is used here, not the loader given to the constructor. A
            // missing resource gives a null url, and the NullPointerException is caught below, so
            // the result is an empty list.
            URL url = Thread.currentThread().getContextClassLoader().getResource(packagePath);
            // File(URI) accepts only file: URIs, so a package found inside an archive throws and
            // also yields an empty list.
            File file = new File(url.toURI());
            if(file.exists()) {
                // Only direct children are examined; subpackage directories are not searched.
                File[] files = file.listFiles();

                for(File child: files) {
                    if (child.getName().endsWith(".class")) {
                        // Removes the six-character ".class" suffix, so "OaidUtil.class" becomes
                        // "OaidUtil".
                        classNames.add(child.getName().substring(0, child.getName().length() - 6));
                    }
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return classNames;
    }

    /**
     * Reports failure at once when the SDK class was not found. Otherwise it waits for the
     * listener, unless initSdk returns the shared failure code.
     */
    public void requestOaid(Context context) {
        if(!sdkAvailable){
            if (callback != null)
                callback.onResult(false, null, null, null);
            return;
        }
        int ret = initSdk(context);
        Log.d(TAG, "return value: " + String.valueOf(ret));
        // 1008615 is this side's failure: the SDK was not reached or failed, so no listener call
        // will follow.
        if (ret == MdidOaidHelper.INIT_HELPER_CALL_ERROR && callback != null)
            callback.onResult(false, null, null, null);
    }

    /**
     * Resolved by name in classLoader when initSdk and createListenerProxy run.
     */
    String listenerClassName = "com.dqoaid.IIdentifierListenerAAA";
    String sdkClassName = "com.dqoaid.OaidUtil";
    private ClassLoader classLoader;

    /**
     * Returns the SDK's int result from InitSdk. It returns MdidOaidHelper.INIT_HELPER_CALL_ERROR
     * when a lookup, construction or call fails with a checked reflection exception.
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
                return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
            }
            Object idSupplier;
            Constructor constructor = moduleClazz.getConstructor();
            idSupplier = constructor.newInstance();
            // The third parameter must be the listener class loaded above for this lookup to
            // succeed.
            Method initMethod = moduleClazz.getDeclaredMethod("InitSdk", Context.class, boolean.class, listenerClass);
            Object listenerProxy = createListenerProxy(classLoader,context);
            if (listenerProxy == null) {
                log(true,("not found IdentifierListener " + "InitSdk" + " function"));
                return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
            }
            // true goes in as the boolean argument, together with the proxy the SDK will call back
            // on.
            Object initResult = initMethod.invoke(idSupplier, context,true, listenerProxy);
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

        // The shared failure code for every caught exception, which requestOaid turns into a false
        // callback.
        return MdidOaidHelper.INIT_HELPER_CALL_ERROR;
    }


    /**
     * Returns null when the listener class cannot be loaded; initSdk then gives up with the
     * failure code.
     */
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
        InvocationHandler handler = new SupportProxyHandler(this);
        // The proxy implements the SDK's listener interface as defined by loader, and each call on
        // it is handed to the SupportProxyHandler.
        listenerProxy = Proxy.newProxyInstance(loader, new Class[]{listenerClass}, handler);

        return listenerProxy;
    }

    /**
     * Reads getOAID, getVAID and getAAID through getDeclaredMethod on the holder's runtime class,
     * so inherited getters are not found. Success is reported only after all three return.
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


            // Reaching this line means all three values were non-null, since toString on a null
            // result jumps to the catch.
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
     * Writes msg at debug level when debug is true; every call here passes true.
     */
    public static void log(boolean debug, String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }

    }
}
