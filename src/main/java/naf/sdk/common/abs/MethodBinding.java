/*
 * Pairs a class and one of its reflected methods with a NetType; only getters are exposed, so a
 * binding keeps the values it was built with.
 */
package naf.sdk.common.abs;

import java.lang.reflect.Method;

import naf.sdk.common.abs.net.NetType;

public class MethodBinding {

    private Class<?> clazz;
    private Method method;
    private NetType netType;

    public MethodBinding(Class<?> clazz, Method method, NetType netType) {
        this.clazz = clazz;
        this.method = method;
        this.netType = netType;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Method getMethod() {
        return method;
    }

    public NetType getNetType() {
        return netType;
    }
}
