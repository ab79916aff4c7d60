/*
 * Turns the init API result into the SDK's init outcome. A failure goes to channelInitFail. A
 * success stores the init flags and then either reports init success at once or opens the notice
 * page first.
 */
package naf.sdk.common.abs;

import naf.sdk.common.abs.innercallbacks.ApiCallback;
import naf.sdk.common.bean.InitResult;
import naf.sdk.common.components.AnnouncementActivity;
import naf.sdk.common.utils.misc.FLogger;

final class ApiNoticeCallback implements ApiCallback {

    final AbsChannelSdk sdk;

    ApiNoticeCallback(AbsChannelSdk channelsdk)
    {
        this.sdk = channelsdk;
    }

    public void onFailed(int code, String msg)
    {
        sdk.channelInitFail(msg);
    }

    @Override
    public void onSuccess(Object o) {
        showNotice((InitResult)o);
    }

    public void showNotice(InitResult initBean){

        FLogger.v(AbsChannelSdk.TAG, "公告内容1 init_notice == " +initBean.getInitNotice());
        // Both flags are set before any notice is shown, so the dialog code reading isBan sees the
        // new value.
        sdk.hasInitSuccess = true;
        sdk.isBan=initBean.isBan();
        //无公告，直接初始化
        if(initBean.getInitNotice() == null){
            FLogger.v(AbsChannelSdk.TAG, "没有配置公告 init_notice == null");
            sdk.notifyInitSuc();
        }else{
            // The finish listener calls notifyInitSuc, so init success is reported only once the
            // notice page finishes.
            AnnouncementActivity.startNotice(sdk.activity, initBean.getInitNotice().getNoticeCfg(), initBean.getInitNotice().getTypeId(), new AnnouncementFinishListener(ApiNoticeCallback.this));
        }
    }
}
