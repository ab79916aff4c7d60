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
            case 1001: {
                sdk.pushPay(msg.obj.toString());
                return true;
            }
            case 1002: {
                DialogInfo dialog = (DialogInfo) msg.obj;
                sdk.createDialog(dialog);
                break;
            }
            case 1003: {
                Intent i = new Intent(sdk.mActivity, LoginActivity.class);
                i.putExtra("from_page", "");
                i.putExtra("from_type", 0);
                i.putExtra("type", 2);
                sdk.mActivity.startActivity(i);
                break;
            }
        }
        return true;
    }
}
