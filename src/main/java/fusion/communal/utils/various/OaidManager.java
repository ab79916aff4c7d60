/*
 * Chooses how to obtain device identifiers, based on which candidate class can be loaded, and
 * reports the outcome through OaidCallback. The constructor keeps the first loadable name in
 * supportedListenerClass. requestOaid then either hands off to a helper, calls the callback with
 * supported false, or runs MdidDirectCaller. The static methods prepare the SDK. initJLibrary
 * calls InitEntry on a new OaidUtil, and initOaidCert loads a native library and passes a
 * certificate asset to InitCert. The static certLoaded flag is shared by all instances and limits
 * InitCert to one successful call per process.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dqoaid.OaidUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OaidManager {
    public static String TAG = "f_sdk";
    static String OAID_UTIL_CLASS = "com.dqoaid.OaidUtil";
    /**
     * Checked in order, and the first that loads wins; for example, if CertChecker loads, it is
     * chosen even when the listener classes also load.
     */
    String[] candidateClasses = new String[]{"com.bun.miitmdid.core.CertChecker", "com.dqoaid.IIdentifierListenerAAA",
            "com.bun.miitmdid.core.IIdentifierListener", "com.dqoaid.IIdentifierListenerAAA"};
    /**
     * Becomes true after InitCert returns, whether it returned true or false, so a rejected
     * certificate is not retried; the reflection failures below reset it to false.
     */
    private static boolean certLoaded;
    /**
     * Stays empty when no candidate loads, and requestOaid then reports unsupported.
     */
    private String supportedListenerClass = "";
    private ClassLoader classLoader;
    private OaidCallback callback;

    public OaidManager(OaidCallback callback, ClassLoader classLoader) {
        this.callback = callback;
        this.classLoader = classLoader;

        for (String classCandidate : candidateClasses) {
            try {
                // This lookup uses the caller's class loader, not the classLoader field; the field
                // is only passed on to the helpers.
                Class.forName(classCandidate);
                supportedListenerClass = classCandidate;
                return;
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "MiitHelperManager miit helper can not load :" + e.getMessage());
            }
        }
    }

    public static void initJLibrary(Context context) {
        Class clazz;
        try {
            clazz = Class.forName(OAID_UTIL_CLASS);
            // A missing class or method is only logged, and InitEntry is invoked on a fresh
            // instance.
            Method initEntry = clazz.getDeclaredMethod("InitEntry", Context.class);
            Constructor constructor = clazz.getConstructor();
            Object instance = constructor.newInstance();
            initEntry.invoke(instance, context);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "当前版本JLibrary已经不存在");
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "当前版本JLibrary已经不存在");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化证书
     */
    public static boolean initOaidCert(Context context) {
        try {
            // Errors from loading the native library, and exceptions other than the four caught
            // below, propagate to the caller.
            OaidUtil.loadLibrary("msaoaidsec");
            Class<?> clazz = Class.forName("com.dqoaid.OaidUtil");
            // getMethod also finds public inherited methods; invoking with a null target requires
            // InitCert to be static.
            Method initCert = clazz.getMethod("InitCert", Context.class, String.class);
            if (!certLoaded) {
                // The asset name is the package name plus ".cert.pem", for example
                // "com.example.app.cert.pem"; a missing asset makes readAssetText pass "" rather
                // than fail here.
                boolean success = (Boolean) initCert.invoke(null, context, readAssetText(context, context.getPackageName() + ".cert.pem"));
                certLoaded = true;
                if (!success) {
                    Log.e(TAG, "getDeviceIds: cert init failed " + context.getPackageName() + ".cert.pem");
                }
            }
            Log.e(TAG, context.getClass().getName() + "当前版本可用 oaid 200版本");
            certLoaded = true;
            // Returns true even when InitCert reported failure; only a reflection failure gives
            // false.
            return true;
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "当前版本JLibrary已经不存在");
            certLoaded = false;
            return false;
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "当前版本JLibrary已经不存在");
            certLoaded = false;
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            certLoaded = false;
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            certLoaded = false;
            return false;
        }
    }

    /**
     * callback must be non-null, because the branches below call it without a check.
     */
    public void requestOaid(Context context) {
        try {
            if (!TextUtils.isEmpty(supportedListenerClass)) {
                if ("com.dqoaid.IIdentifierListenerAAA".equals(supportedListenerClass)) {
                    MdidOaidHelper mdidOaidHelper = new MdidOaidHelper(callback, classLoader);
                    mdidOaidHelper.requestOaid(context);
                } else if ("com.dqoaid.IIdentifierListenerAAA".equals(supportedListenerClass)) {
                    LegacyOaidHelper legacyOaidHelper = new LegacyOaidHelper(callback, classLoader);
                    legacyOaidHelper.requestOaid(context);
                } else if ("com.bun.miitmdid.core.CertChecker".equals(supportedListenerClass)) {
                    callback.onResult(false, null, null, null);
                } else {
                    // Reached by any loaded name not matched above.
                    MdidDirectCaller mdidDirectCaller = new MdidDirectCaller(callback, classLoader);
                    mdidDirectCaller.initSdk(context);
                }
            } else {
                callback.onResult(false, null, null, null);
            }
        } catch (Exception e) {
            // An exception from a helper path is reported as unsupported.
            callback.onResult(false, null, null, null);
            e.printStackTrace();
        }
    }

    /**
     * Lines are read with the default charset and rejoined with '\n', so "\r\n" becomes '\n' and
     * the text always ends in a newline. Any failure gives "".
     */
    private static String readAssetText(Context context, String fileName) {
        BufferedReader reader = null;
        String content = "";
        Log.e(TAG, "readBuff packagename = " + fileName);
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            content = sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "readBuff = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    public interface OaidCallback {
        /**
         * Every failure path shown in these files passes supported false with all three IDs null.
         */
        void onResult(boolean supported, String oaid, String vaid, String aaid);
    }
}
