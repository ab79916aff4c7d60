package fusion.communal.ui;

import android.content.DialogInterface;

class NoticeDismissAdapter implements DialogInterface.OnDismissListener {

    final NoticeDialog2 owner;

    NoticeDismissAdapter(NoticeDialog2 loginDialog2) {
        owner = loginDialog2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onDismiss(dialog);
            owner.dialog = null;
        }
    }
}
