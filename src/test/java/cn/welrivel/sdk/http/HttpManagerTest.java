/*
 * Checks that requestAsync hands a refused connection to the error callback, on the main thread,
 * and calls only one of its two callbacks.
 */
package cn.welrivel.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {

    @Test
    public void errorCallbackGetsTheFailureOnTheMainThreadWhenNothingListens() throws Exception {
        int port;
        // Port 0 gets a free port from the system, and closing the socket leaves nothing listening
        // on it, so the POST is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        List<Object> answers = new ArrayList<>();
        HttpManager.getInstance().requestAsync(HttpManager.HttpMethod.POST, "http://127.0.0.1:" + port + "/",
                new HashMap<String, Object>(), response -> answers.add(response),
                error -> answers.add(Looper.myLooper() == Looper.getMainLooper() ? error : "not on the main thread"));
        // Polls at most 500 times, 10 ms apart (about five seconds), draining the main looper each
        // time so the posted callback can run.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof ConnectException);
    }
}
