/*
 * Runs the SDK's queued actions on the given looper. It picks each action by message code, and for
 * some codes it reads the payload from message.obj, so each sender must supply the type that its
 * case casts to.
 */
package naf.sdk.common.abs;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import fusion.communal.ui.NoticeDialog;

import naf.sdk.common.bean.InitResult;
import naf.sdk.common.components.NafChaActivity;
import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.shell.proxy.NafPayParams;

class ChannelMessageHandler extends Handler {
    final AbsChannelSdk sdk;

    ChannelMessageHandler(AbsChannelSdk channelsdk, Looper looper)
    {
        super(looper);
        this.sdk = channelsdk;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what) {
            case AbsChannelSdk.TYPE_SHOW_DOWNTIME_DIALOG: {
                String notice = (String) message.obj;
                // An empty or null notice falls back to a fixed default text.
                String content = TextUtils.isEmpty(notice) ? "服务器停机中..." : notice;
                new NoticeDialog(sdk.activity, "公告", content, "", null).show(1);
                break;
            }
            case AbsChannelSdk.TYPE_SHOW_INIT_DIALOG: {
                InitResult.InitNotice initNotice = (InitResult.InitNotice) message.obj;
                String title = initNotice.getTitle();
                String content = initNotice.getContent();
                // The dialog is shown only when both title and content are present; type 2 is used
                // for a banned account, otherwise type 1.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    int type = sdk.isBan ? 2 : 1;
                    new NoticeDialog(sdk.activity, title, content, "", null).show(type);
                }
                break;
            }
            case AbsChannelSdk.TYPE_CHECK_PACKAGE:
                new PackageInfoChecker(sdk.subControllerlistener).check(sdk.activity, sdk.getChannelName(), sdk.getChannelVersion());
                break;
            case AbsChannelSdk.TYPE_AFTER_LOGIN:
                // A new manager is built for each login, using the user id current at that moment.
                new AnnouncementManager(sdk.getUser_id(), sdk.getChannelName(), sdk.getChannelVersion()).requestAnnouncement();
                break;
            case AbsChannelSdk.TYPE_ASK_LOGIN:
                sdk.login(sdk.activity);
                break;
            case AbsChannelSdk.TYPE_UPDATE_TF_DATA:
                NafApi.requestTfMatchPush();
                break;
            case AbsChannelSdk.TYPE_CHA_PAY: {
                // The payload must hold at least three entries: the pay URL, the SDK order id and
                // the CP order id, in that order.
                String[] payInfo = (String[]) message.obj;
                NafChaActivity.setListener(sdk.globalListener);
                try {
                    Intent intent = new Intent(sdk.activity, NafChaActivity.class);
                    intent.putExtra("url", payInfo[0]);
                    intent.putExtra("naf_orderId", payInfo[1]);
                    intent.putExtra("cp_orderId", payInfo[2]);
                    intent.putExtra("channel_id", sdk.getChannelId());
                    intent.putExtra("channel_name", sdk.getChannelName());
                    // Request code 200 identifies this payment page's result in the activity's
                    // onActivityResult.
                    sdk.activity.startActivityForResult(intent, 200);
                } catch (Exception e) {
                    FLogger.logException(AbsChannelSdk.TAG, e);
                }
                break;
            }
            case AbsChannelSdk.TYPE_PAY_CHANNEL: {
                NafPayParams payparams = (NafPayParams) message.obj;
                // The CP order id is cached before the channel payment starts, so PaySuccessTask
                // or PayFailTask can report it and then clear it.
                sdk.cacheCpOrderId = payparams.getOrderId();
                sdk.payChannel(sdk.activity, payparams, sdk.new PayCallback());
                break;
            }
            default:
                break;
        }
    }
}
