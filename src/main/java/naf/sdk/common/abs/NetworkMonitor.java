/*
 * Keeps one process-wide monitor that registers a single system connectivity listener in init: a
 * NetworkCallback on Android 5.0 and later, and a CONNECTIVITY_CHANGE broadcast receiver before
 * that. Subscribers are objects whose public @NetSubscribe methods take one NetType parameter.
 * register finds those methods by reflection and stores them per object, and notifyNetworkChange
 * calls each stored method whose annotated type matches the current network. The subscriber map
 * does not depend on init, so objects may be registered before or after it.
 */
package naf.sdk.common.abs;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import naf.sdk.common.abs.net.NetSubscribe;
import naf.sdk.common.abs.net.NetType;

/**
 * 网络状态监听器
 */
public class NetworkMonitor {

    /**
     * 网络状态变更广播
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Volatile so that an instance written inside the lock is visible to threads that read it
     * later.
     */
    private static volatile NetworkMonitor instance;

    private NetworkBroadcastReceiver networkReceiver;

    /**
     * Guards init so that the system listener is registered at most once, even when init is called
     * again.
     */
    private boolean registered = false;

    private Application application;

    /**
     * Keyed by subscriber with HashMap equality; it is created lazily on the first register and
     * reset to null when the last subscriber is removed.
     */
    private Map<Object, List<MethodBinding>> subscribers;

    private NetworkMonitor() {
    }

    /**
     * The class lock is taken on every call, not only before the first instance exists.
     */
    public static NetworkMonitor getInstance() {
        synchronized (NetworkMonitor.class) {
            if (instance == null) {
                instance = new NetworkMonitor();
            }
        }
        return instance;
    }

    /**
     * 初始化方法
     *
     * @param application application 用于注册广播
     */
    public synchronized void init(Application application) {
        // Stored before the registered check, so a repeated init still updates what getApplication
        // returns.
        this.application = application;
        if (registered) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android5.0+网络监听
            NetworkChangeCallback networkChangeCallback = new NetworkChangeCallback();
            NetworkRequest request = new NetworkRequest.Builder().build();
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // If the service is unavailable, no callback is registered, yet registered is
                // still set below, so later init calls do not try again.
                connectivityManager.registerNetworkCallback(request, networkChangeCallback);
            }

        } else {
            //5.0以下使用广播监听
            networkReceiver = new NetworkBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CONNECTIVITY_ACTION);
            application.registerReceiver(networkReceiver, intentFilter);
        }

        registered = true;
    }

    public Application getApplication() {
        return application;
    }


    /**
     * 通知网络变化
     *
     * @param currentNetType 当前网络
     */
    public void notifyNetworkChange(NetType currentNetType) {

        // Nothing happens until at least one object has been registered.
        if (subscribers == null) return;

        for (Object subscriber : subscribers.keySet()) {

            List<MethodBinding> bindings = subscribers.get(subscriber);
            if (bindings == null || bindings.size() == 0) {
                continue;
            }

            for (MethodBinding binding : bindings) {
                NetType netType = binding.getNetType();

                // Matching rules: AUTO always fires; NONE fires only on NONE; MOBILE and WIFI fire
                // on their own type and also on NONE, so they are told about loss of connection.
                // For example, current WIFI fires the AUTO and WIFI bindings, while current NONE
                // fires all four kinds.
                switch (netType) {
                    case AUTO:
                        invokeMethod(subscriber, binding, currentNetType);
                        break;
                    case NONE:
                        if (currentNetType == NetType.NONE) {
                            invokeMethod(subscriber, binding, currentNetType);
                        }
                        break;
                    case MOBILE:
                        if (currentNetType == NetType.MOBILE || currentNetType == NetType.NONE) {
                            invokeMethod(subscriber, binding, currentNetType);
                        }
                        break;
                    case WIFI:
                        if (currentNetType == NetType.WIFI || currentNetType == NetType.NONE) {
                            invokeMethod(subscriber, binding, currentNetType);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 用反射、执行回调
     *
     * @param subscriber 对象
     * @param binding  注册的方法
     * @param netType  网络类型
     */
    private void invokeMethod(Object subscriber, MethodBinding binding, NetType netType) {
        // Exceptions thrown inside the subscriber arrive as InvocationTargetException and are only
        // printed, so the loop in notifyNetworkChange goes on to the remaining bindings.
        try {
            binding.getMethod().invoke(subscriber, netType);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册订阅对象
     *
     * @param subscriber 注册对象
     */
    public void register(Object subscriber) {

        if (subscribers == null) {
            subscribers = new HashMap<>();
        }


        // An object already present is not scanned again, so calling register twice does not
        // double its callbacks.
        if (subscribers.containsKey(subscriber)) {
            if (subscribers.get(subscriber) == null) {
                List<MethodBinding> methodList = findSubscribeMethods(subscriber);
                if (methodList.size() > 0) {
                    subscribers.put(subscriber, methodList);
                }

            }
        } else {
            List<MethodBinding> methodList = findSubscribeMethods(subscriber);
            // A new subscriber is stored even with an empty list; notifyNetworkChange skips such
            // entries.
            subscribers.put(subscriber, methodList);
        }
    }

    /**
     * 查找这个类中所有的注解
     *
     * @param subscriber 注册类
     */
    private List<MethodBinding> findSubscribeMethods(Object subscriber) {

        List<MethodBinding> list = new ArrayList<>();
        Class<?> clazz = subscriber.getClass();
        // getMethods returns only public methods, including inherited ones, so non-public
        // annotated methods are never found.
        Method[] methods = clazz.getMethods();

        for (Method m : methods) {

            NetSubscribe subscribeAnn = m.getAnnotation(NetSubscribe.class);
            if (subscribeAnn == null) {
                continue;
            }

            Class<?>[] paramsTypes = m.getParameterTypes();
            if (paramsTypes.length != 1) {
                // A wrongly declared method makes register throw, and the subscriber is not added
                // to the map.
                throw new RuntimeException(m.getName() + "参数有且只能有一个");
            }
            // Accepts a parameter declared as NetType or a supertype such as Enum or Object, and
            // rejects any other type.
            if (!paramsTypes[0].isAssignableFrom(NetType.class)) {
                throw new RuntimeException(m.getName() + " 参数类型只能为：" + NetType.class.getName());
            }

            list.add(new MethodBinding(clazz, m, subscribeAnn.netType()));

        }

        return list;
    }

    /**
     * @param subscriber 注销类
     */
    public void unregister(Object subscriber) {
        if (subscribers == null) {
            return;
        }
        // Removing an unknown subscriber is harmless; a map left empty is dropped, so
        // notifyNetworkChange returns early.
        if (!subscribers.isEmpty()) {
            subscribers.remove(subscriber);
        }
        if (subscribers.size() == 0) {
            subscribers = null;
        }
    }
}
