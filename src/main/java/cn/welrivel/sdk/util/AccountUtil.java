package cn.welrivel.sdk.util;

import android.os.SystemClock;

import java.security.SecureRandom;

/**
 * Helpers of the login and register pages.
 */
public class AccountUtil {

    private static final long CLICK_INTERVAL_MS = 1000;
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();
    private static long lastClickTime = -CLICK_INTERVAL_MS;

    /**
     * True for a click within a second of the last one let through; such a click is dropped.
     * The pages keep their own time, apart from the pay throttle (ClickThrottle).
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Eight random lower-case letters and digits, for a generated account name or password.
     */
    public static String randomString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
