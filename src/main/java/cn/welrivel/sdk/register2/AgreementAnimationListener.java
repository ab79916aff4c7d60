/*
 * Keeps the agreement checkbox in step with the tip row's shake animation: the box is checked when
 * the animation starts and unchecked when it ends, and repeats change nothing.
 */
package cn.welrivel.sdk.register2;

import android.view.animation.Animation;

class AgreementAnimationListener implements Animation.AnimationListener {
    final PhoneRegisterFragment fragment;

    AgreementAnimationListener(PhoneRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.agreementCheckBox.setChecked(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.agreementCheckBox.setChecked(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
