/*
 * Error callback for the after-login announcement request. It keeps the manager but does nothing
 * on failure, so no announcement is scheduled.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class AnnouncementErrorListener implements ErrorCallback {
    final AnnouncementManager manager;

    AnnouncementErrorListener(AnnouncementManager announcementManager) {
        this.manager = announcementManager;
    }

    @Override
    public void onErrorResponse(Exception e) {

    }

}
