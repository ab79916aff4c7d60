package fusion.communal.utils.various;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class SupportProxyHandler implements InvocationHandler {



    /**
     * OnSupport 回调时,把非 Boolean 的参数交给 MiitOaidHelper 处理
     *
     * @param obj 调用方法的代理对象
     * @param method 需要执行的方法
     * @param args  方法执行需要的参数
     */
    @Override
    public Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        Log.d(MiitOaidHelper.TAG, "get This name :" + method.getName());
        if ("OnSupport".equals(method.getName())) {
            for (Object arg : args) {
                Log.d(MiitOaidHelper.TAG, "arg name :" + arg.getClass().getName());
                if (!"java.lang.Boolean".equals(arg.getClass().getName())) {
                    outer.reportIds(arg);
                }
            }
        } else {
            return method.invoke(obj,args);
        }
        return null;
    }

    private final MiitOaidHelper outer;
    SupportProxyHandler (MiitOaidHelper outer) {
        this.outer = outer;
    }
}
