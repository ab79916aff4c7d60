/*
 * Forwards every global content string to the SDK's global listener, unchanged, under result code
 * 5. It relies on globalListener being set.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.api.GlobalCallbackApi;

class GlobalResultCallback implements GlobalCallbackApi {

    final WelrivelChannelSdk sdk;

    GlobalResultCallback(WelrivelChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onGlobalResult(String content) {
        sdk.globalListener.onResult(5, content);
    }
}
