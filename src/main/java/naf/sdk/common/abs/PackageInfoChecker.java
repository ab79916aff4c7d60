/*
 * Builds a JSON description of the installed app, holding sorted MD5 digests of its signing
 * certificates and the sorted class names of its activities, services, providers and receivers. It
 * posts this, with a digest of the component part, to the restrict_package endpoint. The reply
 * goes through RestrictResultCallback to the RestrictListener, and errors go to
 * SubControllerErrorListener. Sorting every list makes the JSON and its digest independent of the
 * order in which PackageManager reports entries.
 */
package naf.sdk.common.abs;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;

import fusion.communal.utils.encode.MD5Provider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageInfoChecker {

    /**
     * Package-private so that RestrictResultCallback can read it; when it is null, replies are
     * parsed but not delivered.
     */
    RestrictListener listener;

    public PackageInfoChecker(RestrictListener listener) {
        this.listener = listener;
    }

    /**
     * appId and appKey are passed straight to ApiClient.postAsync for this request.
     */
    public void check(Context context, String appId, String appKey) {
        JSONObject root = buildPackageInfo(context);
        // If the package info cannot be read, no request is sent and the listener is never called.
        if (root == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        // Serialised here, before the signature key is removed below, so the data field still
        // contains the signature list.
        map.put("data", root.toString());

        // 摘要只覆盖组件信息，不含签名
        root.remove("signature");
        String token = MD5Provider.md5string(root.toString());
        // A null digest is sent as an empty md value rather than leaving the key out.
        if (token == null) {
            token = "";
        }

        map.put("md", token);


        ApiClient.postAsync(
                appId,
                appKey,
                UrlConfig.getInstance().buildUrlWithParams(
                        3,
                        "init",
                        "restrict_package"),
                map,

                new RestrictResultCallback(this),
                new SubControllerErrorListener(this)
        );
    }


    /**
     * Returns null only when the app's own package cannot be looked up; each missing component
     * array yields an empty JSON list instead.
     */
    private JSONObject buildPackageInfo(Context context) {
        final PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 16591);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        if (packageInfo == null) {
            return null;
        }

        JSONObject root = new JSONObject();
        JSONArray tmpArray = new JSONArray();
        if (packageInfo.signatures != null) {
            String[] hashes = new String[packageInfo.signatures.length];
            // The fill order does not matter, because the array is sorted right after.
            for (int i = packageInfo.signatures.length - 1; i >= 0; i--) {
                hashes[i] = hash(packageInfo.signatures[i], "MD5");
            }
            // Sorting by hex text gives a stable order for apps signed with more than one
            // certificate.
            Arrays.sort(hashes);

            for (String hash : hashes) {
                tmpArray.put(hash);
            }

        }

        JSONArray activities = new JSONArray();
        if (packageInfo.activities != null) {
            String[] names = new String[packageInfo.activities.length];
            for (int i = packageInfo.activities.length - 1; i >= 0; i--) {
                ActivityInfo info = packageInfo.activities[i];
                names[i] = info.name;
            }
            Arrays.sort(names);
            for (String name : names) {
                activities.put(name);
            }

        }

        JSONArray services = new JSONArray();
        if (packageInfo.services != null) {
            String[] names = new String[packageInfo.services.length];
            for (int i = packageInfo.services.length - 1; i >= 0; i--) {
                ServiceInfo info = packageInfo.services[i];
                names[i] = info.name;
            }
            Arrays.sort(names);
            for (String name : names) {
                services.put(name);
            }
        }

        JSONArray providers = new JSONArray();
        if (packageInfo.providers != null) {
            String[] names = new String[packageInfo.providers.length];
            for (int i = packageInfo.providers.length - 1; i >= 0; i--) {
                ProviderInfo info = packageInfo.providers[i];
                names[i] = info.name;
            }
            Arrays.sort(names);
            for (String name : names) {
                providers.put(name);
            }
        }

        JSONArray receivers = new JSONArray();
        if (packageInfo.receivers != null) {
            String[] names = new String[packageInfo.receivers.length];
            for (int i = packageInfo.receivers.length - 1; i >= 0; i--) {
                ActivityInfo info = packageInfo.receivers[i];
                names[i] = info.name;
            }
            Arrays.sort(names);
            for (String name : names) {
                receivers.put(name);
            }
        }

        // A JSONException here is only printed, and the partly filled object is still returned.
        try {
            root.put("activities", activities);
            root.put("providers", providers);
            root.put("receivers", receivers);
            root.put("services", services);
            root.put("signature", tmpArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root;

    }

    /**
     * Returns the lowercase hex digest of the certificate bytes, two characters per byte, or the
     * literal "error!" when the algorithm is unavailable; MD5 gives 32 characters.
     */
    public static String hash(Signature signature, String type) {
        byte[] signatureBytes = signature.toByteArray();
        String hexString = "error!";
        try {
            MessageDigest instance = MessageDigest.getInstance(type);
            if (instance != null) {
                byte[] finalDigest = instance.digest(signatureBytes);
                StringBuilder builder = new StringBuilder();
                for (byte b : finalDigest) {
                    // OR-ing in 0x100 forces three hex digits, and the append keeps the last two,
                    // so leading zeros survive: byte 0x0A becomes "10a" and then "0a", and byte -1
                    // becomes "1ff" and then "ff".
                    builder.append(Integer.toHexString((b & 0xFF) | 0x100), 1, 3);
                }
                hexString = builder.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString;
    }


    /**
     * Receives res_status and message from the server's restrict_package answer, as extracted by
     * RestrictResultCallback.
     */
    public interface RestrictListener {
        void onRestrictResult(int code, String msg);
    }
}
