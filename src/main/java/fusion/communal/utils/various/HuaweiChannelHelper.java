/*
 * Reads install-attribution data for this package from a content provider and derives a channel
 * name from it. queryHuaweiData queries the provider with the package name, copies columns 1 to 5
 * of the first row into a JSON object and returns it under the key "huawei_data". Along the way it
 * caches column 4 in the static trackId. getHwChannel queries only while that cache is empty, then
 * parses trackId as JSON and reads its "channel" field.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HuaweiChannelHelper {
    private static final String TAG = "f_sdk";
    private static final String HUAWEI_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Set only by a query whose cursor has more than 4 columns, and never cleared.
     */
    private static String trackId;

    /**
     * Zero-based cursor indexes; column 0 is never read.
     */
    private static final int COLUMN_ENTER_AG_TIME = 1;
    private static final int COLUMN_INSTALLED_FINISH_TIME = 2;
    private static final int COLUMN_START_DOWNLOAD_TIME = 3;
    private static final int COLUMN_TRACK_ID = 4;
    private static final int COLUMN_REFERRER_EX = 5;

    public static String getHwChannel(Context context) {
        String channel = "";
        try {
            if (TextUtils.isEmpty(trackId)) {
                queryHuaweiData(context);
            }
            // A missing trackId, non-JSON text or an absent "channel" key lands in the catch and
            // leaves the result as "".
            JSONObject object = new JSONObject(trackId);
            channel = object.getString("channel");
            // Example: "a.hw1" becomes "a_hw1" after the first replace and "a__1" after the
            // second.
            channel = channel.replace(".", "_").replace("hw", "_");
        } catch (Exception e) {
            Log.e(TAG, "trackId: " + trackId);
        }
        Log.e(TAG, "getHwChannel: channel" + channel);
        return channel;
    }

    /**
     * 添加华为渠道跟踪功能与统计功能
     * content://com.huawei.appmarket.commondata
     */
    public static Map<String, String> queryHuaweiData(Context context) {
        Map<String, String> params = null;
        // 从华为应用获取渠道跟踪ID、下载开始时间、下载完成时间、二跳信息的参数
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(HUAWEI_URI);
            // The package name is passed as the only selection argument, with a null selection
            // string.
            cursor = context.getContentResolver().query(uri, null, null,
                    new String[]{context.getPackageName()}, null);
            if (cursor != null) {
                JSONObject object = new JSONObject();
                // The result of moveToFirst is not checked; on an empty cursor, getString throws,
                // and the outer catch leaves params null.
                cursor.moveToFirst();
                Log.i(TAG, "packageName= " + context.getPackageName());
                // Needing more than 4 columns ensures index 4 exists; index 5 is read in its own
                // try so that its absence keeps the other four values.
                if (cursor.getColumnCount() > 4) {
                    object.put("index_enter_ag_time", cursor.getString(COLUMN_ENTER_AG_TIME));
                    object.put("index_installed_finish_time", cursor.getString(COLUMN_INSTALLED_FINISH_TIME));
                    object.put("index_start_download_time", cursor.getString(COLUMN_START_DOWNLOAD_TIME));
                    // The assignment inside put also fills the trackId cache used by getHwChannel.
                    object.put("index_trackid", trackId = cursor.getString(COLUMN_TRACK_ID));
                    try {
                        object.put("index_referrer_ex", cursor.getString(COLUMN_REFERRER_EX));
                    } catch (Exception e) {
                        Log.e(TAG, "getTrackId: 没有index_referrer_ex");
                    }
                    Log.e(TAG, "huawei_getTrackId: " + object);
                    cursor.close();
                    params = new HashMap<>();
                    params.put("huawei_data", object.toString());
                    return params;
                } else {
                    Log.e(TAG, "AppGallery not support");
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when the provider returns no cursor, when it has too few columns, or when any
        // exception occurs.
        return params;
    }
}
