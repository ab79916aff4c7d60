/*
 * Listener for PhoneLoginFragment's shake animation: it ticks the agreement box when the shake
 * starts and unticks it when it ends, so the box shows checked only during the shake.
 */
package cn.welrivel.sdk.login2;

import android.view.animation.Animation;

class CheckBoxAnimationListener implements Animation.AnimationListener {
    final PhoneLoginFragment owner;

    CheckBoxAnimationListener(PhoneLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.agreeCheckBox.setChecked(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.agreeCheckBox.setChecked(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
