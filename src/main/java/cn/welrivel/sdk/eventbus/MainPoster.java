/*
 * Delivers MAIN subscribers posted from other threads by posting a MainPostTask to a Handler bound
 * to the main looper, so the call runs there later.
 */
package cn.welrivel.sdk.eventbus;

import android.os.Handler;
import android.os.Looper;

final class MainPoster implements Poster{
    EventBus eventBus;
    Handler handler;

    public MainPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void enqueue(Subscription subscription, Event event) {
        handler.post(new MainPostTask(this, subscription, event));
    }
}
