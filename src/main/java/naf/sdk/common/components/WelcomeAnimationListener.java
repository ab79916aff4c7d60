/*
 * When the welcome splash animation ends, marks the splash as passed and moves on to the agreement
 * check; start and repeat events are ignored.
 */
package naf.sdk.common.components;

import android.util.Log;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final NafWelcomeActivity activity;

    WelcomeAnimationListener(NafWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d(this.activity.logTag, "SplashScreenActivity onAnimationEnd");
        // The flag is set before checkAgreementAndGo because the welcome handler's polling
        // messages wait on splashSkipped.
        this.activity.splashSkipped = true;
        this.activity.checkAgreementAndGo();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
