/*
 * Singleton bus that finds the public methods annotated with Subscribe on a registered object and
 * stores them per object. On post, it calls those methods whose tag equals the event's tag.
 * Depending on its ThreadMode, each match runs on the posting thread, is handed to MainPoster for
 * the main looper, or is queued on BackgroundPoster for the shared thread pool. Queued deliveries
 * come back through deliverPending, which invokes the method and returns the PendingPost to its
 * pool. Register and unregister are synchronized on the bus, and post copies the map under that
 * same lock.
 */
package cn.welrivel.sdk.eventbus;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    private static volatile EventBus instance;

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    synchronized (EventBus.class) {
                        instance = new EventBus();
                    }
                }
            }
        }
        return instance;
    }

    private EventBus() {
    }

    /**
     * Keyed by the registered object itself, so lookups use that object's equals and hashCode.
     */
    private Map<Object,List<Subscription>> subscriptionsByTarget;

    /**
     * One cached pool shared by the class; each BackgroundPoster worker runs as a task on it.
     */
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    ExecutorService executorService = cachedThreadPool;
    /**
     * Both posters are built during construction with a reference to this bus, which they use to
     * reach deliverPending and the executor.
     */
    BackgroundPoster backgroundPoster = new BackgroundPoster(this);
    MainPoster mainPoster = new MainPoster(this);

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void post(Event event) {
        // A null map means no one is registered. unregister sets it back to null when the last
        // target leaves. The targets are copied under the bus's lock, so register and unregister
        // from other threads or from a subscriber's own handler don't disturb this post.
        Map<Object, List<Subscription>> targets;
        synchronized (this) {
            if (subscriptionsByTarget == null) {
                return;
            }
            targets = new HashMap<>(subscriptionsByTarget);
        }
        for (Object target : targets.keySet()) {
            List<Subscription> subscriptions = targets.get(target);
            for (Subscription subscription : subscriptions) {
                // Tags are compared with equals, so an event with tag "" reaches methods that kept
                // the annotation's default tag.
                if (subscription.subscriberMethod.getTag().equals(event.tag)) {
                    postToSubscription(subscription, event);
                }
            }
        }
    }

    private void postToSubscription(Subscription subscription, Event event) {
        switch (subscription.subscriberMethod.getThreadMode()) {
            case POSTING:
                invokeSubscriber(subscription.subscriber, subscription.subscriberMethod, event);
                break;
            case MAIN:
                // When already on the main thread, the subscriber is called directly and
                // synchronously instead of going through the handler.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invokeSubscriber(subscription.subscriber, subscription.subscriberMethod, event);
                } else {
                    mainPoster.enqueue(subscription, event);
                }
                break;
            case BACKGROUND:
                backgroundPoster.enqueue(subscription, event);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + subscription.subscriberMethod.getThreadMode());
        }
    }

    private void invokeSubscriber(Object object, SubscriberMethod subscriberMethod, Event event) {
        try {
            // Exceptions thrown by the method arrive wrapped in InvocationTargetException and are
            // only printed, so one failing subscriber does not stop delivery to the rest.
            subscriberMethod.getMethod().invoke(object, event);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    /**
     * 订阅者注册
     *
     * @param object 订阅者
     */
    public synchronized void register(Object object) {
        if (subscriptionsByTarget == null) {
            subscriptionsByTarget = new HashMap<>();
        }
        if (subscriptionsByTarget.containsKey(object)) {
            List<Subscription> subscriptions = subscriptionsByTarget.get(object);
            if (subscriptions != null) {
                // 已经注册
                return;
            }
            subscriptions = findSubscriberMethods(object);
            if (subscriptions.size() > 0) {
                subscriptionsByTarget.put(object, subscriptions);
            }
        } else {
            // An object with no annotated methods is still stored, with an empty list.
            List<Subscription> subscriptions = findSubscriberMethods(object);
            subscriptionsByTarget.put(object, subscriptions);
        }
    }


    /**
     * 取消订阅
     */
    public synchronized void unregister(Object object) {
        if (subscriptionsByTarget == null) {
            return;
        }
        if (!subscriptionsByTarget.isEmpty()) {
            subscriptionsByTarget.remove(object);
        }
        if (subscriptionsByTarget.size() == 0) {
            subscriptionsByTarget = null;
        }
    }
    /**
     * 查找订阅者里面携带有注解的方法
     */
    private List<Subscription> findSubscriberMethods(Object object) {
        List<Subscription> subscriptions = new ArrayList<>();
        Class<?> targetClass = object.getClass();
        // getMethods returns only public methods, including inherited ones, so annotated
        // non-public methods are ignored.
        Method[] methods = targetClass.getMethods();
        for (Method method : methods) {
            Subscribe annotation = method.getAnnotation(Subscribe.class);
            if (annotation == null) {
                continue;
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            // Any annotated method with the wrong shape makes register throw, so a bad signature
            // fails at registration instead of at post.
            if (parameterTypes.length != 1) {
                throw new RuntimeException (method.getName() + "参数有且只能有一个");
            }
            if (method.getReturnType() != Boolean.class && method.getReturnType() != boolean.class) {
                throw new RuntimeException (method.getName() + "返回必须为boolean");
            }
            // The parameter must accept an Event, so its type may be Event or a supertype such as
            // Object.
            if (!parameterTypes[0].isAssignableFrom(Event.class)) {
                throw new RuntimeException (method.getName() + " 参数类型只能为：" + Event.class.getName());
            }
            SubscriberMethod subscriberMethod = new SubscriberMethod(targetClass, method, annotation.threadMode(),
                    annotation.tag());
            Subscription subscription = new Subscription(object,subscriberMethod);
            subscriptions.add(subscription);
        }
        return subscriptions;
    }

    public void deliverPending(PendingPost pendingPost){
        invokeSubscriber(pendingPost.subscription.subscriber, pendingPost.subscription.subscriberMethod, pendingPost.event);
        // Recycling after the call returns lets the pool reuse the wrapper, with its references
        // cleared.
        PendingPost.recycle(pendingPost);
    }
}
