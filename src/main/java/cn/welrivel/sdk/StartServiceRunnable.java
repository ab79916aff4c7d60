/*
 * Runs on the UI thread after PayFlowController.initChannel posts it: starts WelrivelService, then
 * initializes it with the controller's stored ids and the init callback.
 */
package cn.welrivel.sdk;

import android.content.Intent;

import cn.welrivel.sdk.api.InitCallbackApi;

class StartServiceRunnable implements Runnable {
    final PayFlowController owner;
    final InitCallbackApi callback;

    StartServiceRunnable(PayFlowController owner, InitCallbackApi callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.owner.activity, WelrivelService.class);
        try {
            // Skips starting the service for a finishing activity and only prints failures;
            // WelrivelService.init runs in every case.
            if (!this.owner.activity.isFinishing()) {
                this.owner.activity.startService(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The controller's fields are read when this runs, not when it was posted, so a later
        // initChannel call made in between changes the values used.
        WelrivelService.init(true, this.owner.activity, this.owner.gameId, this.owner.appId, this.owner.channelCode, this.callback);
    }
}
