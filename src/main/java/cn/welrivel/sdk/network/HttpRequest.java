/*
 * Plain POST helpers that send params unsigned and unencrypted through HttpManager; postForObject
 * parses the reply directly with Gson, without BaseResultInfo unwrapping or decryption.
 */
package cn.welrivel.sdk.network;

import cn.welrivel.sdk.http.HttpManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    public static String post(String url, Map<String, String> params) {
        Map<String, Object> requestParams = new HashMap<>(params);
        return HttpManager.getInstance().request(HttpManager.HttpMethod.POST, url, requestParams);
    }

    public static <T> T postForObject(String url, Map<String, String> params, Class<T> clazz) {
        return new Gson().fromJson(post(url, params), clazz);
    }
}
