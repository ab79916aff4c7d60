/*
 * Posts a role's data to one of the "role" endpoints, chosen by requestType, and discards both the
 * reply and any error.
 */
package naf.sdk.common.abs;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import naf.sdk.shell.proxy.NafUserExtraData;

import org.json.JSONObject;

public class RoleInfoReporter {

    public static void reportRoleInfo(String channelName, String channelVersion, NafUserExtraData userExtraData, String userId, int requestType) {
        Map<String, String> params = buildRoleParams(userExtraData);
        params.put("user_id", userId);

        StringBuilder urlBuilder = new StringBuilder();
        // requestType 2 reports a new role, 3 a role login and 4 a level change.
        switch (requestType) {
            case 4:
                urlBuilder.append(UrlConfig.getInstance().buildUrlWithParams(3, "role", "level"));
                break;
            case 3:
                urlBuilder.append(UrlConfig.getInstance().buildUrlWithParams(3, "role", "login"));
                break;
            case 2:
                urlBuilder.append(UrlConfig.getInstance().buildUrlWithParams(3, "role", "add"));
                break;
        }
        ApiClient.postAsyncDefault(urlBuilder.toString(), params, new EmptyStringResponseListener(), new EmptyErrorListener());
    }

    /**
     * Numeric fields become strings by concatenation; for example level 12 is sent as "12".
     */
    private static Map<String, String> buildRoleParams(NafUserExtraData userExtraData) {
        Map<String, String> params = new HashMap();
        params.put("role_id", userExtraData.getRoleId());
        params.put("role_name", userExtraData.getRoleName());
        params.put("role_level", userExtraData.getRoleLevel() + "");
        params.put("server_id", userExtraData.getServerId() + "");
        params.put("server_name", userExtraData.getServerName());
        params.put("vip_level", userExtraData.getVip() + "");
        params.put("balance", userExtraData.getRemainCoinNum() + "");
        params.put("guild_name", userExtraData.getPartyName());
        params.put("guild_id", userExtraData.getPartyId() + "");
        params.put("fighting", userExtraData.getPower() + "");
        // With a null spare map no "spare" field is sent.
        HashMap<String, String> spare = userExtraData.getSpare();
        if (spare != null) {
            // The class lock keeps two reports from editing and serialising spare maps at the same
            // moment.
            synchronized (RoleInfoReporter.class) {
                if (!TextUtils.isEmpty(spare.get("transformLevel"))) {
                    // The key is added to the caller's own map, so it stays there. For example,
                    // {"transformLevel":"3"} is sent as JSON holding both transformLevel and
                    // transform_level with "3".
                    spare.put("transform_level", spare.get("transformLevel"));
                }
                params.put("spare", new JSONObject(spare).toString());
            }
        }
        params.put("fighting", userExtraData.getPower() + "");
        return params;
    }
}
