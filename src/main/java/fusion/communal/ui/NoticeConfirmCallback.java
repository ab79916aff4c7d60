/*
 * Confirm callback for a NoticeDialog: notifies the listener if one is set, then dismisses the
 * owner's dialog.
 */
package fusion.communal.ui;

class NoticeConfirmCallback implements ConfirmDialogHelper.ConfirmCallback {

    final NoticeDialog owner;

    NoticeConfirmCallback(NoticeDialog noticeDialog) {
        owner = noticeDialog;
    }

    @Override
    public void onConfirm() {
        if(owner.listener != null){
            owner.listener.clickConfirm();
        }
        owner.dialog.dismiss();
    }
}
