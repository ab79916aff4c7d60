/*
 * Carries a payload object and a tag; EventBus delivers it only to subscriber methods whose tag
 * equals this one.
 */
package cn.welrivel.sdk.eventbus;

/**
 * 事件
 */
public final  class Event {

    public final Object event;

    public Event parent;

    public final String tag;

    public Event(Object event, String tag) {
        this(event, null, tag);
    }

    public Event(Object event, Event parent, String tag) {
        this.event = event;
        this.parent = parent;
        this.tag = tag;
    }
}
