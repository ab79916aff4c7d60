/*
 * Dismiss listener for a NoticeDialog: notifies the owner's listener if one is set, then always
 * clears the owner's dialog reference.
 */
package fusion.communal.ui;

import android.content.DialogInterface;

class NoticeDismissListener implements DialogInterface.OnDismissListener {

    final NoticeDialog owner;

    NoticeDismissListener(NoticeDialog noticeDialog) {
        owner = noticeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(owner.listener != null){
            owner.listener.onDismiss();
        }
        owner.dialog = null;
    }
}
