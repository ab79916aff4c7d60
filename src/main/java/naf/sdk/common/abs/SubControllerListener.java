/*
 * Acts on the package check's restriction result. Code 1 shows a toast, using a default text when
 * the message is empty, blocks further use through hasLimit, and reports a logout. Code 2 ends the
 * process, and any other code is ignored.
 */
package naf.sdk.common.abs;

import android.text.TextUtils;
import android.util.Log;

import fusion.communal.utils.various.UIUtil;

final class SubControllerListener implements PackageInfoChecker.RestrictListener {

    final AbsChannelSdk sdk;

    SubControllerListener(AbsChannelSdk channelsdk)
    {
        sdk = channelsdk;
    }

    public void onRestrictResult(int i, String msg)
    {
        if(i == 1){
            if(TextUtils.isEmpty(msg)){
                UIUtil.toastShortOnMain(sdk.activity, "游戏异常，请咨询开发商...");
            }else{
                UIUtil.toastShortOnMain(sdk.activity, msg);
            }
            sdk.hasLimit = true;
            sdk.hasLogin = false;
            if(sdk.globalListener != null){
                // The false argument tells the game this logout was forced, not user-initiated.
                sdk.globalListener.onLogout(false);
            }
        }else if(i == 2){
            Log.e("sdk", "subControllerlistener exit by sdk");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
