/*
 * Forwards a dialog's dismissal to the listener on a NoticeDialogState. The state's dialog
 * reference is cleared only when a listener is present.
 */
package fusion.communal.ui;

import android.content.DialogInterface;

class NoticeDismissAdapter implements DialogInterface.OnDismissListener {

    final NoticeDialogState owner;

    NoticeDismissAdapter(NoticeDialogState state) {
        owner = state;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onDismiss(dialog);
            owner.dialog = null;
        }
    }
}
