/*
 * Listener that startShake attaches to the tips shake animation. It ticks the agreement box when
 * the animation starts and clears it when the animation ends, so the box ends unchecked.
 */
package cn.welrivel.sdk.login;

import android.view.animation.Animation;

class AgreementCheckListener implements Animation.AnimationListener {
    final AccountLoginFragment owner;

    AgreementCheckListener(AccountLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.agreementCheckBox.setChecked(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.agreementCheckBox.setChecked(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
