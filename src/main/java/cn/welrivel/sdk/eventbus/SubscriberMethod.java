/*
 * Holds one annotated method as found during register: the registered object's runtime class, the
 * reflected Method, its thread mode and its tag. No equals is defined, so instances compare by
 * identity.
 */
package cn.welrivel.sdk.eventbus;

import java.lang.reflect.Method;

public  final class SubscriberMethod {

    //订阅者的类对象
    private Class<?> subscriberClass;

    //订阅者中的方法
    private Method method;


    private ThreadMode threadMode;

    //tag
    private String tag;

    public SubscriberMethod(Class<?> subscriberClass, Method method, ThreadMode threadMode, String tag) {
        this.subscriberClass = subscriberClass;
        this.method = method;
        this.threadMode = threadMode;
        this.tag = tag;
    }

    public Class<?> getSubscriberClass() {
        return subscriberClass;
    }

    public Method getMethod() {
        return method;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public String getTag() {
        return tag;
    }

}
