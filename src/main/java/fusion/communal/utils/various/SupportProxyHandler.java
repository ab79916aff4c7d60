package fusion.communal.utils.various;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class SupportProxyHandler implements InvocationHandler {



    /**
     * OnSupport 回调时,把非 Boolean 的参数交给 MiitOaidHelper 处理
     *
     * @param proxy 调用方法的代理对象
     * @param method 需要执行的方法
     * @param args  方法执行需要的参数
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Log.d(MiitOaidHelper.TAG, "get This name :" + method.getName());
        if ("OnSupport".equals(method.getName())) {
            for (Object arg : args) {
                Log.d(MiitOaidHelper.TAG, "arg name :" + arg);
                if (!(arg instanceof Boolean)) {
                    outer.reportIds(arg);
                }
            }
            return null;
        }
        return answerObjectMethod(proxy, method, args);
    }

    /**
     * Object's methods are answered as identity on the proxy: invoking one on the proxy itself would
     * come back into the handler without end. Any other method answers null. The other listener
     * handlers answer through this too.
     */
    static Object answerObjectMethod(Object proxy, Method method, Object[] args) {
        if ("equals".equals(method.getName())) {
            return proxy == args[0];
        } else if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        } else if ("toString".equals(method.getName())) {
            return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
        }
        return null;
    }

    private final MiitOaidHelper outer;
    SupportProxyHandler (MiitOaidHelper outer) {
        this.outer = outer;
    }
}
