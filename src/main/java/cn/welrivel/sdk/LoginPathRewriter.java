package cn.welrivel.sdk;

import cn.welrivel.sdk.core.PageRouter;

class LoginPathRewriter implements PageRouter.PathRewriter {
    final InitResponseListener responseListener;

    LoginPathRewriter(InitResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Reads initResult without a null check. This rewriter is installed only after a successful
     * init has set it.
     */
    @Override
    public String rewritePath(String path) {
        // Sends account login requests to the phone login path when the init switch is 0
        return WelrivelService.initResult.getAccountLoginSwitch() == 0 && "account/login".equals(path)
                ? "phone/login" : path;
    }
}
