/*
 * Fetches the after-login slideshow announcement and shows it once a delay has passed.
 * requestAnnouncement posts the user id, and AnnouncementResponseListener wraps the reply in a
 * PendingAnnouncement. It then sends MSG_SHOW_ANNOUNCEMENT to the handler, whose
 * AnnouncementMessageCallback calls showAnnouncement. That method reposts the same object until
 * remainingMs reaches zero and then opens AnnouncementActivity.
 */
package naf.sdk.common.abs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.core.app.AccountHelper;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import naf.sdk.common.bean.Slideshow;
import naf.sdk.common.components.AnnouncementActivity;

class AnnouncementManager {
    /**
     * Bound to the main looper, so showAnnouncement and the activity launch run on the UI thread
     * whichever thread sends the message.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new AnnouncementMessageCallback(this));
    private String userId;
    private String channelName;
    private String channelVersion;
    /**
     * Shared message code: the response listener, this class and AnnouncementMessageCallback all
     * use it to recognise the show request.
     */
    static final int MSG_SHOW_ANNOUNCEMENT = 105;

    public AnnouncementManager(String userId, String channelName, String channelVersion) {
        this.userId = userId;
        this.channelName = channelName;
        this.channelVersion = channelVersion;
    }

    /**
     * The channel name and version go to ApiClient beside the URL; only the user id goes in the
     * body.
     */
    void requestAnnouncement() {
        Map<String, String> params = new HashMap();
        params.put("user_id", userId);
        String slideshowUrl = UrlConfig.getInstance().buildUrlWithParams(3, "user", "after_login");
        ApiClient.postAsync(channelName, channelVersion, slideshowUrl, params,new AnnouncementResponseListener(this),new AnnouncementErrorListener(this));
    }




    /**
     * With no current activity the method returns without reposting, so the pending announcement
     * is dropped.
     */
    final void showAnnouncement(PendingAnnouncement pendingAnnouncement) {
        Activity curActivity = AccountHelper.getCurrentActivity();
        if (curActivity == null) {
            return;
        }

        // Long waits are split into steps of at most one minute
        if (pendingAnnouncement.remainingMs > 0) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_SHOW_ANNOUNCEMENT;
            // Example: 90000 ms left gives a step of 60000 ms with 30000 left; the next call sends
            // the last 30000 ms and sets 0; the third call shows the slide.
            if (pendingAnnouncement.remainingMs > 60000) {
                pendingAnnouncement.remainingMs -= 60000;
                msg.obj = pendingAnnouncement;
                handler.sendMessageDelayed(msg, 60000);
            } else {
                int delayMs = pendingAnnouncement.remainingMs;
                pendingAnnouncement.remainingMs = 0;
                msg.obj = pendingAnnouncement;
                handler.sendMessageDelayed(msg, delayMs);
            }
        } else {
            Slideshow announcement = pendingAnnouncement.announcement;
            // Only the single slide item is shown, wrapped in a one-element list.
            if (announcement.getSlideshow() != null) {
                ArrayList<Slideshow.SlideItem> slides = new ArrayList<>(1);
                slides.add(announcement.getSlideshow());
                AnnouncementActivity.startSlides(AccountHelper.getCurrentActivity(), slides);
            }
        }
    }

    /**
     * One instance travels through every delayed message, and remainingMs counts down on it in
     * place.
     */
    static class PendingAnnouncement {
        private int remainingMs;
        private int totalMs;
        private Slideshow announcement;

        PendingAnnouncement(Slideshow announcement, int totalMs, int remainingMs) {
            this.announcement = announcement;
            this.totalMs = totalMs;
            this.remainingMs = remainingMs;
        }
    }
}
