/*
 * Pairs a registered object with one of its SubscriberMethods, and equality and hash use both
 * fields. Because SubscriberMethod keeps identity equality, two Subscriptions are equal only when
 * they share the same SubscriberMethod instance.
 */
package cn.welrivel.sdk.eventbus;

import java.util.Objects;

/**
 * 订阅事件
 */
final class Subscription {

    final Object subscriber;
    final SubscriberMethod subscriberMethod;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Subscription that = (Subscription) o;
        return Objects.equals(subscriber, that.subscriber) && Objects.equals(subscriberMethod, that.subscriberMethod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(subscriber, subscriberMethod);
    }
}
