/*
 * Confirm handler for the notice dialog; pressing the button finishes the host activity, the same
 * as cancelling.
 */
package cn.welrivel.sdk.login;

import cn.welrivel.sdk.dialog.ChoiceDialog;

class CloseOnConfirmListener implements ChoiceDialog.SuccessListener {
    final AccountLoginFragment owner;

    CloseOnConfirmListener(AccountLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.activity.finish();
    }
}
