/*
 * Confirm button of the switch-account dialog. It marks the user logged out, hides the floating
 * view on the current activity and dismisses the dialog. It then steps the web view back, may set
 * a stored flag, broadcasts a user-change action and finishes the activity.
 */
package cn.welrivel.sdk.ui;

import android.content.Intent;
import android.view.View;

import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.core.app.AccountHelper;
import cn.welrivel.sdk.dialog.ConfirmDialog;
import cn.welrivel.sdk.ui.floatview.FloatViewManager;
import cn.welrivel.sdk.util.SpUtils;

class LogoutConfirmListener implements View.OnClickListener{
    final ActivityMessageHandler owner;
    final ConfirmDialog dialog;

    LogoutConfirmListener(ActivityMessageHandler owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WelrivelService.isLogin = false;
        FloatViewManager.getInstance().hide(AccountHelper.getCurrentActivity(), true, false);
        dialog.dismiss();
        if (owner.activity.webView != null) {
            owner.activity.webView.goBack();
        }

		// phoneLoginAuth is written true only when isPhoneLoginAuth is stored true; otherwise it
		// is left unchanged.
		if(SpUtils.getBoolean(owner.activity, "isPhoneLoginAuth")){
			SpUtils.put(owner.activity, "phoneLoginAuth", true);
		}

        // The intent carries only an action, so it reaches receivers registered for
        // "cn.game.change.user".
        Intent intent = new Intent();
        intent.setAction("cn.game.change.user");
        owner.activity.sendBroadcast(intent);
        owner.activity.finish();
    }
}
