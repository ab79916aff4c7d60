/*
 * Dismiss listener for a NoticeDialog that notifies the listener if one is set and always clears
 * the owner's dialog reference.
 */
package fusion.communal.ui;

import android.content.DialogInterface;

class NoticeDismissWatcher implements DialogInterface.OnDismissListener {

    final NoticeDialog owner;

    NoticeDismissWatcher(NoticeDialog noticeDialog) {
        owner = noticeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(owner.listener != null)
            owner.listener.onDismiss();
        owner.dialog = null;
    }
}
