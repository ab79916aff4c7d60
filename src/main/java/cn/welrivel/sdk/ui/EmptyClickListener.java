/*
 * Click listener whose onClick does nothing; attaching it makes a view clickable without any
 * action.
 */
package cn.welrivel.sdk.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final BaseForLoginActivity owner;

    EmptyClickListener(BaseForLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
