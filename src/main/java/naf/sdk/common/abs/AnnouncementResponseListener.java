/*
 * Checks the announcement reply and schedules its display. A null reply, a nonzero code, a missing
 * slide or an empty time slice each end the flow silently.
 */
package naf.sdk.common.abs;

import android.os.Message;
import android.text.TextUtils;

import cn.welrivel.sdk.http.ResponseCallback;
import naf.sdk.common.bean.Slideshow;

class AnnouncementResponseListener implements ResponseCallback<Slideshow> {

    final AnnouncementManager manager;

    AnnouncementResponseListener(AnnouncementManager announcementManager) {
        this.manager = announcementManager;
    }


    @Override
    public void onResponse(Slideshow slideshow) {
        if (slideshow == null) {
            return;
        }

        if (slideshow.getCode() != 0) {
            return;
        }

        if (slideshow.getSlideshow() == null) {
            return;
        }

        if (TextUtils.isEmpty(slideshow.getTimeSlice())) {
            return;
        }

        Message message = manager.handler.obtainMessage();
        message.what = AnnouncementManager.MSG_SHOW_ANNOUNCEMENT;
        // The time slice is read as whole seconds; for example "90" becomes 90000 ms, which is
        // used both as the total and as the starting remaining wait.
        int timeSlice = Integer.parseInt(slideshow.getTimeSlice()) * 1000;
        message.obj = new AnnouncementManager.PendingAnnouncement(slideshow, timeSlice, timeSlice);
        // The first check runs after 500 ms. The split into one-minute steps then happens in
        // showAnnouncement.
        manager.handler.sendMessageDelayed(message, 500);

    }
}
