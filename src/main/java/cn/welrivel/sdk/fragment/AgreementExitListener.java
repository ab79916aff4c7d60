/*
 * Dialog click handler that ends the whole process with System.exit(0), whichever button index it
 * receives.
 */
package cn.welrivel.sdk.fragment;

import android.content.DialogInterface;

/**
 * 拒绝协议并确认后退出游戏
 */
class AgreementExitListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
