/*
 * Builds POST requests for the SDK's backend, encrypts their parameters and turns the JSON replies
 * into IResponse objects. Callers start from a parameter builder, then merge their own values over
 * it. buildCommonParams adds app and device identifiers, while buildBaseParams adds only build
 * data. encryptParams then serialises the map and encrypts it with a key derived from a fresh
 * nonce. Synchronous methods pass the reply text straight to parseResponse; asynchronous ones go
 * through postAsyncRaw and a ParsingResponseCallback, which calls parseResponse back here.
 * decryptResult runs inside parseResponse and decrypts the reply's data content with the key sent
 * alongside it.
 */
package cn.welrivel.sdk.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.welrivel.sdk.device.DeviceChecker;
import cn.welrivel.sdk.http.ErrorCallback;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.http.ResponseCallback;

import com.google.gson.Gson;

import fusion.communal.utils.encode.EncryptUtil;
import fusion.communal.utils.encode.MD5Provider;
import fusion.communal.utils.various.DeviceInfo;
import fusion.communal.utils.various.ManifestUtil;
import fusion.communal.utils.various.PhoneInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.bean.BaseResultInfo;
import naf.sdk.common.bean.IResponse;
import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.common.utils.misc.GsonUtil;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;

public class ApiClient {

    /**
     * decryptResult decrypts content only for results whose code equals this value; any other code
     * leaves the result untouched.
     */
    public static final int SUCCESS_CODE = 0;
    /**
     * Read by buildCommonParams on every call, so whatever this holds at that moment is what gets
     * sent.
     */
    public static String APP_KEY;
    /**
     * Set on the first buildCommonParams call, so the three identifier log lines are written only
     * once per class load.
     */
    private static boolean paramsLogged;

    /**
     * Returns the raw reply text. Any exception while building, encrypting or sending is logged
     * and turned into "", so an empty string covers both failure and an empty reply.
     */
    public static String postSigned(String apiCode, String version, String url, Map<String, String> params) {
        try {
            Map<String, String> requestParams = buildCommonParams(apiCode, version);
            if (params != null) {
                // Caller values are merged after the common ones, so a caller key replaces the
                // common value with the same key.
                requestParams.putAll(params);
            }
            return HttpManager.getInstance().request(HttpManager.HttpMethod.POST, url, encryptParams(requestParams));
        } catch (Exception e) {
            FLogger.logException("f_sdk", e);
            return "";
        }
    }

    /**
     * Sends params exactly as given, with no common parameters added. Null params return null
     * without any request; send or parse errors are logged and also give null.
     */
    public static <T extends IResponse> T postJson(String url, Map<String, String> params, Class<T> clazz) {
        if (params == null) {
            return null;
        }
        try {
            return parseResponse(HttpManager.getInstance().request(HttpManager.HttpMethod.POST, url, encryptParams(params)), clazz);
        } catch (Exception e) {
            FLogger.logException("f_sdk", e);
            return null;
        }
    }

    /**
     * Same merge as postSigned, but the reply is parsed into clazz. buildCommonParams runs outside
     * the try here, so an exception from it reaches the caller instead of being logged.
     */
    public static <T extends IResponse> T postForResult(String apiCode, String version, String url, Map<String, String> params, Class<T> clazz) {
        Map<String, String> requestParams = buildCommonParams(apiCode, version);
        if (params != null) {
            requestParams.putAll(params);
        }
        try {
            return parseResponse(HttpManager.getInstance().request(HttpManager.HttpMethod.POST, url, encryptParams(requestParams)), clazz);
        } catch (Exception e) {
            FLogger.logException("f_sdk", e);
            return null;
        }
    }

    /**
     * Asynchronous form of postForResult: the parsed object or the error arrives through the
     * callbacks that postAsyncRaw wires up.
     */
    public static <T extends IResponse> void postAsync(String apiCode, String version, String url, Map<String, String> params, ResponseCallback<T> callback, ErrorCallback errorListener) {
        Map<String, String> requestParams = buildCommonParams(apiCode, version);
        if (params != null) {
            requestParams.putAll(params);
        }
        postAsyncRaw(url, requestParams, callback, errorListener);
    }

    /**
     * Uses buildBaseParams with the SDK context, so beyond model, brand and OS version no device
     * identifiers are added.
     */
    public static <T extends IResponse> void postAsyncWithContext(String apiCode, String version, String url, Map<String, String> params, ResponseCallback<T> callback, ErrorCallback errorListener) {
        Map<String, String> requestParams = buildBaseParams(NafCommonSdk.getInstance().getContext(), apiCode, version);
        if (params != null) {
            requestParams.putAll(params);
        }
        postAsyncRaw(url, requestParams, callback, errorListener);
    }

    /**
     * The channel name from the module loader's common interface and the SDK's channel version
     * fill the two builder arguments. Because the callback is typed String,
     * ParsingResponseCallback hands it the raw reply.
     */
    public static void postAsyncDefault(String url, Map<String, String> params, ResponseCallback<String> callback, ErrorCallback errorListener) {
        Context context = NafCommonSdk.getInstance().getContext();
        Map<String, String> requestParams = buildCommonParams(
                ModuleLoader.getInstance().getCommonInterface(context).getChannelName(),
                NafCommonSdk.getInstance().getChannelVersion());
        if (params != null) {
            requestParams.putAll(params);
        }
        postAsyncRaw(url, requestParams, callback, errorListener);
    }

    /**
     * With null params the error listener is called at once and nothing is sent, so errorListener
     * must be non-null in that case. The same listener receives transport errors from HttpManager
     * and parse errors from ParsingResponseCallback.
     */
    public static <T> void postAsyncRaw(String url, Map<String, String> params, ResponseCallback<T> callback, ErrorCallback errorListener) {
        if (params == null) {
            errorListener.onErrorResponse(new Exception(""));
            return;
        }
        HttpManager.getInstance().requestAsync(HttpManager.HttpMethod.POST, url, encryptParams(params),
                new ParsingResponseCallback(callback, errorListener), errorListener);
    }

    /**
     * Works in place on the given object. Content is replaced only when the code is SUCCESS_CODE,
     * data is present, and both content and key are non-empty; every other path returns the input
     * unchanged.
     */
    private static BaseResultInfo decryptResult(BaseResultInfo result) {
        if (result == null) {
            return null;
        }
        if (result.getCode() != SUCCESS_CODE) {
            return result;
        } else if (result.getData() == null) {
            return result;
        } else if (!TextUtils.isEmpty(result.getData().getContent()) && !TextUtils.isEmpty(result.getData().getKey())) {
            String data = decryptData(result.getData().getContent(), result.getData().getKey());
            result.getData().setContent(data);
            return result;
        } else {
            return result;
        }
    }

    @SneakyThrows
    public static <T extends IResponse> T parseResponse(String response, Class<T> clazz) {
        Gson gson = new Gson();
        BaseResultInfo result = decryptResult(gson.fromJson(response, BaseResultInfo.class));
        if (result == null) {
            result = new BaseResultInfo();
        }
        FLogger.d("f_sdk", "" + result);
        // When content exists, it is parsed as JSON into clazz, and code, msg and the data wrapper
        // are copied onto the result. For example, code 0 with content holding the object's fields
        // gives a populated clazz instance with code 0. Without content, a bare instance carries
        // only code and msg.
        if (result.getData() != null && result.getData().getContent() != null) {
            T object = gson.fromJson(result.getData().getContent().trim(), clazz);
            // Gson returns null for blank content, so a fresh instance stands in before the fields
            // are copied.
            if (object == null) {
                object = clazz.newInstance();
            }
            object.setCode(result.getCode());
            object.setMsg(result.getMsg());
            object.setData(result.getData());
            return object;
        } else {
            T object = clazz.newInstance();
            object.setCode(result.getCode());
            object.setMsg(result.getMsg());
            return object;
        }
    }

    /**
     * Shares its core keys with buildCommonParams but takes its context as an argument and adds
     * only Build model, brand and release. channelName is stored under both channel and
     * channel_id, and the package id under both package_id and from_id.
     */
    public static Map<String, String> buildBaseParams(Context context, String channelName, String platformVersion) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channelName);
        params.put("channel_id", channelName);
        params.put("platform_version", platformVersion);
        params.put("game_id", CommonParams.getInstance().getGameId());
        params.put("game_name", CommonParams.getInstance().getGameName());
        params.put("package_id", CommonParams.getInstance().getPackageId());
        params.put("from_id", CommonParams.getInstance().getPackageId());
        params.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        params.put("tf_planid", CommonParams.getInstance().getTf_planId());
        params.put("", CommonParams.getInstance().getTf_pfname());
        // tf_match is added only when non-empty, so otherwise the key is absent rather than sent
        // blank.
        if (!TextUtils.isEmpty(CommonParams.getInstance().getTfMatch())) {
            params.put("tf_match", CommonParams.getInstance().getTfMatch());
        }
        params.put("version", "2.3");
        params.put("version_int", "4");
        params.put("game_version", ManifestUtil.getVersionName(context));
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("", "1");
        params.put("phone", "");
        params.put("is_bind_phone", "0");
        params.put("is_realname", "0");
        params.put("os_version", Build.VERSION.RELEASE);
        return params;
    }

    /**
     * Reads its context from the NafCommonSdk singleton rather than a parameter. It adds PhoneInfo
     * identifiers, DeviceChecker and DeviceInfo results, and the unique_label choice to the core
     * keys of buildBaseParams.
     */
    public static Map<String, String> buildCommonParams(String channelName, String platformVersion) {
        Context context = NafCommonSdk.getInstance().getContext();
        Map<String, String> params = new HashMap<>();
        params.put("channel", channelName);
        params.put("channel_id", channelName);
        params.put("platform_version", platformVersion);
        params.put("game_id", CommonParams.getInstance().getGameId());
        params.put("game_name", CommonParams.getInstance().getGameName());
        params.put("package_id", CommonParams.getInstance().getPackageId());
        params.put("from_id", CommonParams.getInstance().getPackageId());
        params.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        params.put("tf_planid", CommonParams.getInstance().getTf_planId());
        // Logs the plan id at error level on every call, unlike the identifier logs below, which
        // run once.
        Log.e("tf_planid", CommonParams.getInstance().getTf_planId());
        params.put("", CommonParams.getInstance().getTf_pfname());
        if (!TextUtils.isEmpty(CommonParams.getInstance().getTfMatch())) {
            params.put("tf_match", CommonParams.getInstance().getTfMatch());
        }
        params.put("version", "2.3");
        params.put("version_int", "4");
        params.put("game_version", ManifestUtil.getVersionName(context));

        params.put("imei", PhoneInfo.getInstance(context).getImei());
        params.put("oaid", PhoneInfo.getInstance(context).getOaid());
        params.put("mac", PhoneInfo.getInstance(context).getMac());
        params.put("deviceId", PhoneInfo.getInstance(context).getBuildSignature());
        params.put("utma", PhoneInfo.getInstance(context).getUtma());
        params.put("screen", PhoneInfo.getInstance(context).getResolution());
        // Model and brand come from PhoneInfo's static fields here, not from Build as in
        // buildBaseParams.
        params.put("model", PhoneInfo.model);
        params.put("brand", PhoneInfo.brand);
        params.put("", "1");
        params.put("os_api", PhoneInfo.getInstance(context).androidLevel + "");
        params.put("os_version", PhoneInfo.getInstance(context).androidVersion);
        params.put("simulator", PhoneInfo.getInstance(context).getEmulator());
        params.put("isroot", PhoneInfo.getInstance(context).getRootFlag());
        params.put("serial", PhoneInfo.getInstance(context).getSerial());
        params.put("serial_number", PhoneInfo.getInstance(context).getSerialNumber());
        params.put("imsi", PhoneInfo.getInstance(context).getImsi());
        params.put("android_id", PhoneInfo.getInstance(context).getAndroidId());
        params.put("net", PhoneInfo.getInstance(context).getNetWorkType());
        params.put("operators", PhoneInfo.getInstance(context).getOperatorCode());
        params.put("location", PhoneInfo.getInstance(context).getLocation());
        params.put("local_uuid", PhoneInfo.getInstance(context).getUuid());
        params.put("package_name", ManifestUtil.getPackageName(context));
        params.put("", "" + DeviceChecker.getCheckValue());
        params.put("cpuinfo", DeviceInfo.getCpuModel());
        // Boolean checks are sent as "1" or "0" strings.
        params.put("has_x86", DeviceChecker.hasX86() ? "1" : "0");
        params.put("has_lightsensor", DeviceInfo.isLightSensorMissing(context) ? "1" : "0");
        params.put("has_bin", !DeviceChecker.hasBin() ? "0" : "");
        params.put("abis", PhoneInfo.getInstance(context).getCpuAbi());
        if (!paramsLogged) {
            paramsLogged = true;
            Log.e("f_sdk", "imei === :" + PhoneInfo.getInstance(context).getImei());
            Log.e("f_sdk", "oaid === :" + PhoneInfo.getInstance(context).getOaid());
            Log.e("f_sdk", "utma === :" + PhoneInfo.getInstance(context).getUtma());
        }
        // unique_label names the identifier treated as primary. On API 29 and above it is OAID
        // when that is non-empty, otherwise UUID; below 29 it is IMEI when non-empty, otherwise
        // UUID. For example, an API 28 device with no IMEI sends "UUID".
        if (Build.VERSION.SDK_INT >= 29) {
            //安卓10
            if (PhoneInfo.getInstance(context).getOaid() != null && !PhoneInfo.getInstance(context).getOaid().equals("")) {
                params.put("unique_label", "OAID");
            } else {
                params.put("unique_label", "UUID");
            }
        } else {
            if (PhoneInfo.getInstance(context).getImei() != null && !PhoneInfo.getInstance(context).getImei().equals("")) {
                params.put("unique_label", "IMEI");
            } else {
                params.put("unique_label", "UUID");
            }
        }
        params.put("phone", "");
        params.put("is_bind_phone", "0");
        params.put("is_realname", "0");

        params.put("", APP_KEY);
        // A static value read as-is on each call; this method does not refresh it.
        params.put("lnonstr", MD5Provider.sTimeRandomMd5);
        return params;
    }

    /**
     * Serialises params to JSON and derives a key from a new nonce. buildKey keeps 16 characters
     * of the doubled MD5 and appends the millisecond timestamp. For example, with a 32-character
     * MD5, temp has 64 characters, buildKey returns 16 + 13 = 29, and the substring leaves the
     * first 16 characters of the nonce's MD5. The timestamp therefore never reaches the key. The
     * plain map is replaced by a new one built from the ciphertext and the nonce.
     */
    public static Map<String, Object> encryptParams(Map<String, String> params) {
        String realParams = GsonUtil.GsonToString(params);
        String nonce = generateNonce();
        String keycode = MD5Provider.md5string(nonce);
        String temp = keycode + keycode;
        String timestamp = System.currentTimeMillis() + "";
        String buildStr = buildKey(temp, timestamp);
        // Strip the 13-digit timestamp again, leaving the 16-character key
        String encodeKey = buildStr.substring(0, buildStr.length() - 13);
        String aesParams = EncryptUtil.encrypt(realParams, encodeKey);
        Map<String, Object> newParams = new HashMap<>();
        newParams.put("", aesParams);
        newParams.put("", nonce);
        return newParams;
    }

    /**
     * The part before "?" becomes the base; a URL without "?" gives an empty base. An empty base
     * or a URL with no query parameters returns the MD5 of the whole URL. Otherwise the values of
     * selected query parameters, when present, are appended to the base.
     */
    public static String buildUrlSign(String url) {
        String result;
        int queryIndex = url.indexOf("?");
        result = queryIndex >= 0 ? url.substring(0, queryIndex) : "";
        Uri uri = Uri.parse(url);
        Set<String> paramNames = uri.getQueryParameterNames();
        if (!TextUtils.isEmpty(result) && paramNames.size() != 0) {
            boolean is = paramNames.contains("");
            if (is) {
                String sign = Uri.parse(url).getQueryParameter("");
                result += (result.contains("?") ? "" : "") + sign;
            }
            boolean isToSign = paramNames.contains("");
            if (isToSign) {
                String sign = Uri.parse(url).getQueryParameter("");
                result += (result.contains("?") ? "" : "") + sign;
            }
        } else {
            return MD5Provider.md5string(url);
        }
        return result;
    }

    /**
     * The nonce is an MD5 of three parts: the hash code of the MD5 of the current millisecond
     * string, that string itself, and ten random digits. Two calls in the same millisecond still
     * differ through the digits.
     */
    private static String generateNonce() {
        String temp = System.currentTimeMillis() + "";
        return MD5Provider.md5string(MD5Provider.md5string(temp).hashCode() + temp + randomDigits());
    }

    /**
     * Math.random is in [0, 1), so r * 10 truncated is always a digit 0 to 9. Building a string
     * keeps leading zeros, giving exactly ten characters.
     */
    private static String randomDigits() {
        String result = "";
        for (int i = 0; i < 10; i++) {
            double r = Math.random();
            int digit = (int) (r * 10);
            result += digit;
        }
        return result;
    }

    /**
     * md5 is the key text from the reply. The decryption key is derived exactly as encryptParams
     * derives its key from the nonce: the first 16 characters of its MD5. The current time passed
     * to buildKey is cut off again at once, so the key does not depend on the clock. Empty data or
     * key returns "" without calling EncryptUtil.
     */
    private static String decryptData(String data, String md5) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(md5)) {
            return "";
        }
        String keycode = MD5Provider.md5string(md5);
        String temp = keycode + keycode;
        long nextLong = System.currentTimeMillis();
        String timestamp = nextLong + "";
        String encode = buildKey(temp, timestamp);
        encode = encode.substring(0, encode.length() - 13);
        return EncryptUtil.decrypt(data, encode);
    }

    // First 16 characters of temp followed by timestamp
    public static String buildKey(String temp, String timestamp) {
        // The loop stops after 16 characters or at the end of temp, so a shorter temp is copied
        // whole. A null temp throws inside the try, is logged, and returns "" with no timestamp.
        String key = "";
        try {
            key = new String();
            int length = temp.length();
            for (int i = 0; i <= length - 1; i++) {
                if (key.length() >= 16) {
                    break;
                }
                char charAt = temp.charAt(i);
                key += charAt;
            }
            key += timestamp;
        } catch (Exception e) {
            FLogger.logException("f_sdk", e);
        }
        return key;
    }
}
