/*
 * Answers calls made on the listener proxy that MdidOaidHelper.createListenerProxy builds. An
 * OnSupport call passes each argument that is not a Boolean to MdidOaidHelper.reportIds, which
 * reads the identifiers, shuts the holder down and fires the callback. Any other method is
 * delegated to SupportProxyHandler.answerObjectMethod, and its Throwable is rethrown unwrapped.
 */
package fusion.communal.utils.various;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class MdidListenerHandler implements InvocationHandler {

    final MdidOaidHelper owner;

    MdidListenerHandler(MdidOaidHelper owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        Log.d(MdidOaidHelper.TAG, "get This name :" + method.getName());

        if("OnSupport".equals(method.getName())){

            // Each non-Boolean argument gets its own reportIds call, so each one produces its own
            // callback.
            for (Object argObj: args){
                Log.d(MdidOaidHelper.TAG,"arg name :" + argObj);
                if(argObj instanceof Boolean){
                    continue;
                }

                owner.reportIds(argObj);
            }
            return null;
        }
        Object result = null;
        try {
            result = SupportProxyHandler.answerObjectMethod(proxy, method, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        return result;
    }

    /**
     * Always throws t. The RuntimeException return type exists only so the caller can put throw in
     * front of the call.
     */
    static public RuntimeException sneakyThrow(Throwable t) {
        if (t == null) throw new NullPointerException("t");
        return MdidListenerHandler.<RuntimeException>sneakyThrow0(t);
    }

    @SuppressWarnings("unchecked")
    static private <T extends Throwable>
    T sneakyThrow0(Throwable t) throws T {
        // Generic erasure makes this cast a no-op, so checked exceptions pass without being
        // declared.
        throw (T) t;
    }
}
