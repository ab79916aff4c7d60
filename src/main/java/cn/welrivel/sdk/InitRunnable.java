/*
 * Carries init arguments to a background run. The run first loads city info when it is still
 * empty, then posts the init request. InitResponseListener and InitErrorListener take the success
 * and failure outcomes; both read this task's fields, including notifyCallback, to decide whether
 * to report.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.network.UrlConfig;
import cn.welrivel.sdk.api.InitCallbackApi;
import cn.welrivel.sdk.http.HttpManager;

import fusion.communal.utils.various.NetworkUtil;

class InitRunnable implements Runnable {
    final Activity activity;
    final String appId;
    final String appKey;
    final String extraParam;
    final InitCallbackApi initCallback;
    final boolean notifyCallback;

    InitRunnable(Activity activity, String appId, String appKey, String extraParam, InitCallbackApi initCallback,
            boolean notifyCallback) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.extraParam = extraParam;
        this.initCallback = initCallback;
        this.notifyCallback = notifyCallback;
    }

    @Override
    public void run() {
        // City info is cached in a static field, so later runs skip the fetch unless the field is
        // still empty.
        if (TextUtils.isEmpty(WelrivelService.cityInfo)) {
            StringBuffer buffer = UrlConfig.getInstance().getUrlBuffer(15);
            // A configured URL is used first; an empty one falls back to a fixed address.
            String url = TextUtils.isEmpty(buffer.toString()) ? "https://pv.sohu.com/cityjson?ie=utf-8"
                    : buffer.toString();
            // loadString returns the body directly, so this runnable is expected to run off the
            // main thread.
            WelrivelService.cityInfo = NetworkUtil.loadString(activity, url);
            // The same value is passed to ApiService before the init URL is built below.
            ApiService.getInstance(activity).setCityInfo(WelrivelService.cityInfo);
        }
        // appId, appKey and extraParam go only into getInitUrl, and the request body is null.
        HttpManager.getInstance().request(HttpManager.HttpMethod.POST,
                ApiService.getInstance(activity).getInitUrl(appId, appKey, extraParam),
                null,
                new InitResponseListener(this),
                new InitErrorListener(this));
    }
}
