package fusion.communal.utils.various;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class ListenerInvocationHandler implements InvocationHandler {
    final MdidDirectCaller owner;

    ListenerInvocationHandler(MdidDirectCaller injector) {
        this.owner = injector;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Log.d(MdidDirectCaller.TAG, "get This name :" + method.getName());
            // Boolean arguments of OnSupport are skipped; every other argument, null included, is
            // treated as the ID holder. Returning null suits a void callback.
            if ("OnSupport".equals(method.getName())) {
                for (Object arg : args) {
                    Log.d(MdidDirectCaller.TAG, "arg name :" + arg);
                    if (arg instanceof Boolean) {
                        continue;
                    }
                    owner.reportIds(arg);
                }
                return null;
            }
            // Object's methods are answered as identity on the proxy: invoking one on the proxy
            // itself would come back into this handler without end.
            Object ret = null;
            if ("equals".equals(method.getName())) {
                ret = proxy == args[0];
            } else if ("hashCode".equals(method.getName())) {
                ret = System.identityHashCode(proxy);
            } else if ("toString".equals(method.getName())) {
                ret = proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
            return ret;
        } catch (Throwable exception) {
            // sneakyThrow always throws; the throw keyword here only satisfies the compiler.
            throw sneakyThrow(exception);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
