/*
 * Forwards each Activity event to a list of ActivityCallback listeners, and implements the same
 * interface so a host can route all its lifecycle calls through one object. Listeners are added
 * with addCallback and are called in the order they were added. Each listener call sits in its own
 * try/catch, so an exception from one is logged under the "f_sdk" tag and the remaining listeners
 * still run. The class offers no way to unregister a listener.
 */
package naf.sdk.shell.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

import naf.sdk.common.utils.misc.FLogger;

public class ActivityCallbackDispatcher implements ActivityCallback {
    /**
     * Holds listeners in registration order. addCallback keeps nulls and duplicates out, and every
     * dispatch method does nothing while this is null.
     */
    private List<ActivityCallback> callbacks = new ArrayList<ActivityCallback>();

    /**
     * Rebuilds the list if it is null, then appends callback only if it is non-null and not
     * already present by equals. Registering the same listener twice therefore still calls it once
     * per event. Do not call this from inside a dispatched callback: the for-each iterator would
     * throw ConcurrentModificationException outside the per-listener try.
     */
    public void addCallback(ActivityCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<ActivityCallback>();
        }

        if (!callbacks.contains(callback) && callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    c.onActivityResult(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    // Only Exception is caught, so an Error thrown by a listener still propagates
                    // and skips every later listener.
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    // No result is returned, so no listener can consume the back press or stop the
                    // others from seeing it.
                    c.onBackPressed(activity);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    c.onConfigurationChanged(activity, newConfig);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    c.onStart(activity);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    // Listeners run in order; for three listeners where the second throws, the
                    // first and third still get onPause.
                    c.onPause(activity);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    c.onResume(activity);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    c.onNewIntent(activity, intent);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    // The arrays are passed by reference, so a listener that writes into them
                    // changes what later listeners see.
                    c.onRequestPermissionsResult(activity, requestCode,
                            permissions, grantResults);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    c.onStop(activity);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    // Listeners stay registered after onDestroy, so they also receive events for
                    // any later Activity passed to this dispatcher.
                    c.onDestroy(activity);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    c.onRestart(activity);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (callbacks != null) {
            for (ActivityCallback c : callbacks) {
                try {
                    c.onWindowFocusChanged(activity, hasFocus);
                } catch (Exception e) {
                    FLogger.e("f_sdk", e.getMessage());
                }
            }
        }
    }

}
