/*
 * Checks that EventBus delivers an Event to the @Subscribe methods whose tag matches, each on the
 * thread its threadMode names, and stops delivering after unregister. Subscriber records which
 * handler ran and whether it ran on the main looper. Leaver unregisters itself inside its handler,
 * to show that a post still reaches every subscriber that was registered when it began.
 */
package cn.welrivel.sdk.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusTest {

    /**
     * POSTING runs on the poster's thread, MAIN on the main looper and BACKGROUND off it; the
     * latch lets the test wait for the background handler.
     */
    public static class Subscriber {
        /**
         * A CopyOnWriteArrayList because the three handlers add to it from different threads.
         */
        final List<String> got = new CopyOnWriteArrayList<>();
        final CountDownLatch background = new CountDownLatch(1);

        @Subscribe(threadMode = ThreadMode.POSTING, tag = "login")
        public boolean onPosting(Event event) {
            got.add("posting:" + event.event);
            return true;
        }

        @Subscribe(threadMode = ThreadMode.MAIN, tag = "login")
        public boolean onMain(Event event) {
            got.add("main:" + event.event + ":" + (Looper.myLooper() == Looper.getMainLooper()));
            return true;
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND, tag = "login")
        public boolean onBackground(Event event) {
            got.add("background:" + event.event + ":" + (Looper.myLooper() == Looper.getMainLooper()));
            background.countDown();
            return true;
        }
    }

    public static class Leaver {
        final List<Object> got;

        Leaver(List<Object> got) {
            this.got = got;
        }

        @Subscribe(threadMode = ThreadMode.POSTING, tag = "logout")
        public boolean onLogout(Event event) {
            got.add(event.event);
            // Removing itself from the bus while that same post is still going through its
            // subscribers.
            EventBus.getInstance().unregister(this);
            return true;
        }
    }

    @Test
    public void subscribersLeavingInTheirHandlerDoNotStopThePost() {
        List<Object> got = new CopyOnWriteArrayList<>();
        EventBus.getInstance().register(new Leaver(got));
        EventBus.getInstance().register(new Leaver(got));
        EventBus.getInstance().post(new Event("u1", "logout"));
        // Both Leavers get the event, even though the first one leaves during the delivery.
        assertEquals(2, got.size());
    }

    @Test
    public void deliversByTagOnEachThreadModeUntilUnregistered() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus bus = EventBus.getInstance();
        bus.register(subscriber);

        // Posting from a thread other than the main one makes the MAIN handler's true show that
        // the event was moved to the main looper.
        Thread poster = new Thread(() -> bus.post(new Event("u1", "login")));
        poster.start();
        poster.join();
        // No handler has the tag "pay", so this post must add nothing to the list.
        bus.post(new Event("ignored", "pay"));
        assertTrue(subscriber.background.await(5, TimeUnit.SECONDS));
        // MAIN delivery waits in the main looper's queue until idle() runs it.
        shadowOf(Looper.getMainLooper()).idle();

        // Three entries: one for each mode from the login post, none from the pay post.
        assertEquals(3, subscriber.got.size());
        assertTrue(subscriber.got.contains("posting:u1"));
        assertTrue(subscriber.got.contains("main:u1:true"));
        assertTrue(subscriber.got.contains("background:u1:false"));

        bus.unregister(subscriber);
        // After unregister, a login post adds nothing, even once the main looper has been drained.
        bus.post(new Event("u2", "login"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, subscriber.got.size());
    }
}
