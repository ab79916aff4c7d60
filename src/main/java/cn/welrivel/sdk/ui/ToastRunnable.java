/*
 * Shows message as a short toast when run; Toast needs a thread with a Looper, such as the main
 * thread.
 */
package cn.welrivel.sdk.ui;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final BaseActivity activity;
    final String message;

    ToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
