/*
 * A SafeTask posted on the UI thread once exit is confirmed. execute tells the global listener
 * onExit if one is set, and onFinally kills this process and calls System.exit(0).
 */
package naf.sdk.common.abs;

import android.util.Log;

class ExitAction extends AbsChannelSdk.SafeTask {

    final ExitDialogListener listener;

    ExitAction(ExitDialogListener exitDialogListener) {
        // Qualified super call, because SafeTask is an inner class of AbsChannelSdk and needs its
        // enclosing instance.
        exitDialogListener.sdk.super();
        listener = exitDialogListener;
    }

    @Override
    void execute() {
        if (listener.sdk.globalListener != null) {
            listener.sdk.globalListener.onExit();
        }
    }

    @Override
    void onFinally() {
        Log.e("sdk","maybe to exit game");
        // Kills this process; nothing after these two lines takes effect.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
