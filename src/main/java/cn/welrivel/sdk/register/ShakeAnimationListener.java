/*
 * Ticks the account page's agreement box when the shake starts and unticks it when it ends, so the
 * box flashes once as a hint. A repeat changes nothing, and the box always ends unticked.
 */
package cn.welrivel.sdk.register;

import android.view.animation.Animation;

//摇动是动画
class ShakeAnimationListener implements Animation.AnimationListener {

	private final AccountRegisterFragment fragment;

	ShakeAnimationListener(AccountRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.agreementBox.setChecked(true);//先选中，再执行移动
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.agreementBox.setChecked(false);//移动结束后，回到原位时，执行取消选中
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
