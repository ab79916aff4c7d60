/*
 * Runs SDK work that WelrivelChannelSdk posts to its main-looper Handler, choosing the action by
 * the message's what code.
 */
package cn.welrivel.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.welrivel.sdk.bean.DialogInfo;

class ChannelMessageCallback implements Handler.Callback {
    final WelrivelChannelSdk sdk;

    ChannelMessageCallback(WelrivelChannelSdk channelSdk){
        sdk = channelSdk;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Posted by pushCollect with a 20-second delay; obj is the same raw order JSON string,
            // which pushPay parses again.
            case WelrivelChannelSdk.HANDLER_ACTION_PAY: {
                sdk.pushPay(msg.obj.toString());
                return true;
            }
            // obj must be a DialogInfo here, or the cast throws.
            case WelrivelChannelSdk.HANDLER_ACTION_DIALOG: {
                DialogInfo dialog = (DialogInfo) msg.obj;
                sdk.createDialog(dialog);
                break;
            }
            // Opens LoginActivity with type 2 and an empty from_page on the current SDK activity.
            case WelrivelChannelSdk.HANDLER_ACTION_ASK_REALNAME: {
                Intent i = new Intent(sdk.mActivity, LoginActivity.class);
                i.putExtra("from_page", "");
                i.putExtra("from_type", 0);
                i.putExtra("type", 2);
                sdk.mActivity.startActivity(i);
                break;
            }
        }
        // Returning true for every code, known or not, stops Handler from calling its own
        // handleMessage.
        return true;
    }
}
