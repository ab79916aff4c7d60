/*
 * Cancel handler for the notice dialog built in showNoticeDialog; cancelling finishes the
 * fragment's host activity.
 */
package cn.welrivel.sdk.login;

import cn.welrivel.sdk.dialog.ChoiceDialog;

class CloseOnCancelListener implements ChoiceDialog.CancelListener {
    final AccountLoginFragment owner;

    CloseOnCancelListener(AccountLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.activity.finish();
    }
}
