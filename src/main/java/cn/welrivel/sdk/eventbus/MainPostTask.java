/*
 * Runnable posted to the main-looper handler; when run, it wraps its subscription and event in a
 * pooled PendingPost and delivers it through the bus.
 */
package cn.welrivel.sdk.eventbus;

class MainPostTask implements Runnable {

    final Subscription subscription;
    final Event event;
    final MainPoster poster;

    MainPostTask(MainPoster poster, Subscription subscription, Event event) {
        this.poster = poster;
        this.subscription = subscription;
        this.event = event;
    }

    @Override
    public void run() {
        poster.eventBus.deliverPending(PendingPost.obtain(subscription, event));
    }
}
