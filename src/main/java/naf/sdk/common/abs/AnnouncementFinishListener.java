/*
 * Passes the notice page's finish event to the SDK, so init success is reported only after the
 * init notice page is closed.
 */
package naf.sdk.common.abs;

import naf.sdk.common.abs.innercallbacks.PageFinishListener;

final class AnnouncementFinishListener implements PageFinishListener {

    final ApiNoticeCallback owner;

    AnnouncementFinishListener(ApiNoticeCallback apinoticecallback)
    {
        owner = apinoticecallback;
    }

    public void pageFinish()
    {
        owner.sdk.notifyInitSuc();
    }
}
