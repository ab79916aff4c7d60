/*
 * Click listener for WebPageFragment's back button; any click finishes the fragment's host
 * activity through finishHostActivity.
 */
package cn.welrivel.sdk.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebPageFragment owner;

    BackClickListener(WebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishHostActivity();
    }
}
