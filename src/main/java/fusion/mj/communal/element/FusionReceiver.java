/*
 * Listens for a broadcast whose content extra equals open_log. It then sets ReleasePro.SHOW_LOG
 * for the running process, stores a true open_log flag in private shared preferences, and confirms
 * with a toast.
 */
package fusion.mj.communal.element;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import naf.sdk.common.ReleasePro;

/**
 * 输入内容，操作命令，相关操作
 */
public class FusionReceiver extends BroadcastReceiver {

    private static final String PREFS_NAME = "bqi_user_shell";

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        // equals is called on the literal, so a missing extra is simply ignored; no content value
        // turns logging off here.
        if ("open_log".equals(content)){
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean("open_log", true).apply();
            ReleasePro.SHOW_LOG = true;
            Toast.makeText(context, "打开了log", Toast.LENGTH_SHORT).show();
            Log.e("f_sdk","onReceive: 打开了log");
        }
    }
}
