/*
 * Runs the welcome screen's message loop on the activity's handler. Splash end and retry poll once
 * a second until splashSkipped is set; then splash end shows the info and retry reveals the
 * content layout. The launcher message polls every three seconds until the activity is launched,
 * not paused and past the splash, and then starts the entry activity. Protocol skip goes straight
 * to goLauncher.
 */
package naf.sdk.common.components;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NafWelcomeHandler implements Handler.Callback {
    final NafWelcomeActivity activity;

    NafWelcomeHandler(NafWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch(message.what) {
            case NafWelcomeActivity.MSG_SPLASH_END:
                if (this.activity.splashSkipped) {
                    this.activity.showInfo();
                } else if (this.activity.handler != null) {
                    this.activity.handler.sendEmptyMessageDelayed(NafWelcomeActivity.MSG_SPLASH_END, 1000L);
                }
                break;
            case NafWelcomeActivity.MSG_GO_LAUNCHER:
                if (this.activity.launched && !this.activity.paused && this.activity.splashSkipped) {
                    this.activity.startEntryActivity();
                    this.activity.finish();
                }

                // The 3-second message is posted again on every pass, including the pass that
                // starts the entry activity and finishes this one.
                this.activity.handler.sendEmptyMessageDelayed(NafWelcomeActivity.MSG_GO_LAUNCHER, 3000L);
                break;
            case NafWelcomeActivity.MSG_RETRY:
                if (this.activity.splashSkipped) {
                    this.activity.llContent.setVisibility(View.VISIBLE);
                } else if (this.activity.handler != null) {
                    this.activity.handler.sendEmptyMessageDelayed(NafWelcomeActivity.MSG_RETRY, 1000L);
                }
                break;
            case NafWelcomeActivity.MSG_PROTOCOL_SKIP:
                this.activity.goLauncher();
        }

        // Returning true marks every message as handled, unknown ones included.
        return true;
    }
}
