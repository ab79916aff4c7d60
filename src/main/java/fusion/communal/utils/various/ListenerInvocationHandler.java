package fusion.communal.utils.various;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class ListenerInvocationHandler implements InvocationHandler {
    final MdidDirectCaller owner;

    ListenerInvocationHandler(MdidDirectCaller owner) {
        this.owner = owner;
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
            return SupportProxyHandler.answerObjectMethod(proxy, method, args);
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
