/*
 * Handles messages for ActicitySide by their what code. Code 1 sets up the drawer and loads the
 * page. Codes 2 and 3 build two-button ConfirmDialogs whose buttons are the separate listener
 * classes. Code 5 finishes the activity and shows the floating view. Every message, unknown codes
 * included, returns true, so none fall through to the Handler's own handleMessage.
 */
package cn.welrivel.sdk.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welrivel.sdk.dialog.ConfirmDialog;
import cn.welrivel.sdk.ui.floatview.FloatViewManager;

class ActivityMessageHandler implements Handler.Callback{
    final ActicitySide activity;

    ActivityMessageHandler(ActicitySide activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // The drawer is sized before it is opened.
            activity.updateDrawerWidth();
            activity.openDrawer();
            activity.loadIcons(activity);
            activity.themeColor = Color.parseColor("#FD9027");
            // Falls back to homeUrl when url is empty. If both are empty, a toast is shown
            // instead of loading.
            if (TextUtils.isEmpty(activity.url)) {
                activity.url = activity.homeUrl ;
            }
            if (TextUtils.isEmpty(activity.url)) {
                activity.showToast("无法加载信息，请返回重试...");
            } else {
                activity.setupWebView(activity.drawerLayout, activity.url);
            }
        } else if (msg.what == 2) {
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitleText("切换账号提示");
            dialog.setMessageText("请确认是否退出当前角色\n使用其他账号登录游戏");
            dialog.enableTwoButtons();
            // The left button only dismisses the dialog, and the right one runs the logout through
            // LogoutConfirmListener.
            dialog.setButtonListeners(new DismissListener(this, dialog), new LogoutConfirmListener(this, dialog));
            dialog.show();
        } else if (msg.what == 3) {
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitleText("确认拨打电话提示");
            dialog.setMessageText("请确认是否立即联系客服");
            dialog.enableTwoButtons();
            // The number to dial travels in msg.obj; a copy, as the looper recycles msg after this.
            dialog.setButtonListeners(new CancelDismissListener(this, dialog), new DialPhoneListener(this, dialog, Message.obtain(msg)));
            dialog.show();
        } else if (msg.what == 5) {
            // The floating view is shown with the same activity reference right after finish() is
            // requested.
            activity.finish();
            FloatViewManager.getInstance().show(activity, true, false);
        }
        // True marks the message as handled, whatever its code.
        return true;
    }
}
