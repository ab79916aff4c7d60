package cn.welrivel.sdk.oaid;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

/**
 * Holds the OAID that the device's id provider answers (DefaultCallback writes it: the id, or ""
 * when the provider fails). init starts the read; getOaid waits a short while for the answer.
 */
public final class OaidHolder {
    private static final long WAIT_MILLIS = 3000;

    static volatile String oaid;
    private static volatile boolean started;

    private OaidHolder() {
    }

    /**
     * Starts reading the OAID from the provider, unless one is held already. A device without a
     * provider is answered at once with "".
     */
    public static void init(Application application) {
        started = true;
        if (!TextUtils.isEmpty(oaid)) {
            return;
        }
        oaid = null;
        OaidProvider provider = OaidSupport.provider(application);
        if (provider.isSupported()) {
            provider.fetch(new DefaultCallback());
        } else {
            new DefaultCallback().onFailure(new OaidException("OAID is not supported"));
        }
    }

    /**
     * Called from a worker thread: the provider answers on the main thread. Gives "" when no
     * answer comes within WAIT_MILLIS.
     */
    public static String getOaid(Context context) {
        if (!started) {
            init((Application) context.getApplicationContext());
        }
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (oaid == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        return oaid == null ? "" : oaid;
    }
}
