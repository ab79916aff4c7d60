/*
 * Process-wide reporter created lazily through double-checked locking on a volatile field. Both
 * report overloads accept an event name, one also a string map, and return without acting on
 * either.
 */
package naf.sdk.shell.proxy;

import java.util.Map;

public class DataReporter {
    private static volatile DataReporter sInstance;

    private DataReporter() {
    }

    public static DataReporter getInstance() {
        if (sInstance == null) {
            synchronized (DataReporter.class) {
                if (sInstance == null) {
                    sInstance = new DataReporter();
                }
            }
        }
        return sInstance;
    }

    public void report(String eventName) {
    }

    public void report(String eventName, Map<String, String> dataMap) {
    }
}
