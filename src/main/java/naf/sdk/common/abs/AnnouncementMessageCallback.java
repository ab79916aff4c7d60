/*
 * Sends the announcement handler's messages back into AnnouncementManager.showAnnouncement, with
 * the PendingAnnouncement carried in msg.obj.
 */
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
        // Only MSG_SHOW_ANNOUNCEMENT acts; any other message is consumed with no effect.
        if (msg.what == AnnouncementManager.MSG_SHOW_ANNOUNCEMENT) {
            manager.showAnnouncement((AnnouncementManager.PendingAnnouncement) msg.obj);
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is
        // never called.
        return true;
    }
}
