/*
 * Links the fragment's agreement check box to a shake animation: the box is ticked when the
 * animation starts and cleared when it ends, so it always ends unticked.
 */
package cn.welrivel.sdk.register;

import android.view.animation.Animation;

class AgreementAnimationListener implements Animation.AnimationListener {
        final RegisterFragment fragment;

        AgreementAnimationListener(RegisterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            fragment.agreeCheckBox.setChecked(true);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            fragment.agreeCheckBox.setChecked(false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
