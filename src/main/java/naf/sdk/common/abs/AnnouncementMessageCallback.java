package naf.sdk.common.abs;

import android.os.Handler;
import android.os.Message;

class AnnouncementMessageCallback implements Handler.Callback {

    final AnnouncementManager manager;

    AnnouncementMessageCallback(AnnouncementManager announcementManager) {
        this.manager = announcementManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 105 must match AnnouncementManager.MSG_SHOW_ANNOUNCEMENT; any other message is consumed
        // with no effect.
        if (msg.what == 105) {
            manager.showAnnouncement((AnnouncementManager.PendingAnnouncement) msg.obj);
        }
        return true;
    }
}
