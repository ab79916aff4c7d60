/*
 * Keeps the device OAID in static state and starts its lookup. getInstance stores the application
 * context, which the tasks and saveOaid read, so it has to be called before init. init queues
 * OaidInfoTask; when that finds no id, requestOaidFallback queues OaidStartTask on Android Q and
 * later unless an id is already stored. saveOaid, reached through the callback, sets loaded, keeps
 * the id and hands it to PhoneInfo and to PrefsUtils under the key "oaid".
 */
package fusion.communal.utils.various;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class OaidHelper {


    private static boolean loaded=false;


    OaidManager.OaidCallback callback = new OaidCallbackImpl(this);


    private static String oaid ;

    static Context appContext;



    public static String getOaid() {
        return oaid;
    }

    public static boolean getLoaded() {
        return loaded;
    }

    /**
     * Instance method that writes the static flag shared by all callers.
     */
    public void setLoaded(boolean loaded) {
        OaidHelper.loaded = loaded;
    }

    private static volatile OaidHelper instance;

    /**
     * Overwrites appContext on every call, even when the instance already exists, always with an
     * application-level context.
     */
    public static OaidHelper getInstance(Context context) {
        if(context instanceof Application){
            appContext = context;
        }else{
            appContext = context.getApplicationContext();
        }
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }



    public void init(){
        Log.e("f_sdk", "init: 加载oaid");
        AppExecutors.getInstance().getCpuExecutor().execute(new OaidInfoTask(this));
    }



    final void requestOaidFallback() {
        // A stored non-empty id makes the fallback unnecessary.
        if (!TextUtils.isEmpty(oaid)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppExecutors.getInstance().getCpuExecutor().execute(new OaidStartTask(this));
            Log.e("f_sdk", "当前版本为androidQ,oaid初始化");
        } else {
            Log.e("f_sdk", "当前版本不为androidQ,不加载oaid");
        }
    }





    public static void saveOaid(String oaidStr) {
        loaded=true;
        Log.e("miit: ", String.format(Locale.getDefault(), "oaid:%s ", oaidStr));
        oaid=oaidStr;
        PhoneInfo.getInstance(appContext).setChannel(oaidStr);
        PrefsUtils.put(appContext,"oaid",oaidStr);
    }



}
