/*
 * Close callback for a NoticeDialog that notifies the listener if one is set and dismisses the
 * dialog.
 */
package fusion.communal.ui;

class NoticeDismissCallback implements DismissDialogHelper.CloseCallback {

    final NoticeDialog owner;

    NoticeDismissCallback(NoticeDialog noticeDialog) {
        owner = noticeDialog;
    }

    @Override
    public void onClose() {
        if(owner.listener != null){
            owner.listener.onDismiss();
        }
        // Clearing the reference after dismissing means a second onClose only notifies the
        // listener.
        if(owner.dialog != null){
            owner.dialog.dismiss();
            owner.dialog = null;
        }
    }
}
