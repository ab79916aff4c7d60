/*
 * A plain holder with no logic of its own; both fields start as null.
 */
package fusion.communal.ui;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 另一种公告弹窗的状态：正在显示的对话框和它关闭时要通知的监听；
 * NoticeDismissAdapter 转发关闭事件并清空 dialog
 */
class NoticeDialogState {
    DialogInterface.OnDismissListener listener;
    Dialog dialog;
}
