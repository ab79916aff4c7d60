/*
 * Button handler for a NoticeDialog: tells the owner's listener, if one is set, that confirm was
 * pressed, then always dismisses the owner's dialog.
 */
package fusion.communal.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final NoticeDialog owner;

    ConfirmClickListener(NoticeDialog noticeDialog) {
        owner = noticeDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(owner.listener != null){
            owner.listener.clickConfirm();
        }
        owner.dialog.dismiss();
    }
}
