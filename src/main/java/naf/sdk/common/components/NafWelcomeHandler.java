package naf.sdk.common.components;

import android.os.Handler;
import android.os.Message;

class NafWelcomeHandler implements Handler.Callback {
    final NafWelcomeActivity activity;

    NafWelcomeHandler(NafWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch(message.what) {
            case 1001:
                if (this.activity.splashSkipped) {
                    this.activity.showInfo();
                } else if (this.activity.handler != null) {
                    this.activity.handler.sendEmptyMessageDelayed(1001, 1000L);
                }
                break;
            case 1002:
                if (this.activity.launched && !this.activity.paused && this.activity.splashSkipped) {
                    this.activity.startEntryActivity();
                    this.activity.finish();
                }

                this.activity.handler.sendEmptyMessageDelayed(1002, 3000L);
                break;
            case 1003:
                if (this.activity.splashSkipped) {
                    this.activity.llContent.setVisibility(0);
                } else if (this.activity.handler != null) {
                    this.activity.handler.sendEmptyMessageDelayed(1003, 1000L);
                }
                break;
            case 1004:
                this.activity.goLauncher();
        }

        return true;
    }
}
