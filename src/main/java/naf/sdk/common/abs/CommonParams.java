/*
 * Keeps the game's SDK settings in one lazily created singleton. The constructor reads per-game
 * manifest metadata under keys prefixed with NafCommonSdk.getKey(). It then calls
 * loadChannelParams, which lets APK channel data, a reflectively probed attribution SDK or
 * readWalleInfo data replace package id, platform game id and plan id. NafApi and SettingsLoader
 * read the service URL, platform key and ids through the getters, and some values can be replaced
 * at runtime through setters.
 */
package naf.sdk.common.abs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.welrivel.sdk.channel.ApkChannelReader;
import fusion.communal.utils.various.HuaweiChannelHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import naf.sdk.shell.proxy.NafCommonSdk;

public class CommonParams {

    public static final int PROTOCOL_VERSION = 4;
    public static final String SDK_VERSION = "2.3";
    protected static String TAG = "f_sdk";
    /**
     * Published through double-checked locking in getInstance; volatile keeps a second thread from
     * seeing a half-built instance.
     */
    private static volatile CommonParams instance;

    /**
     * Captured when the class loads; the constructor asks NafCommonSdk again if it was still null
     * then.
     */
    private static Context context =  NafCommonSdk.getInstance().getContext();
    private String  gameId;
    private String  gameName;
    private String  packageId;
    private String  pfGameId;
    private String  pfKey;
    private  String appId;
    private  String appKey;
    private String utma;
    private String url;
    private String extraParam;
    private String tfPfname;  // 投放渠道
    private String tfPlanId;  // 投放计划id
    private  String account;
    private String password;
    public static CommonParams getInstance() {
        if (instance == null) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams();
                }
            }
        }

        return instance;
    }

    private CommonParams() {
        if (context == null){
            context = NafCommonSdk.getInstance().getContext();
        }

        // Every metadata key is this value plus a suffix, so a key of "abc" reads "abc_game_id",
        // "abc_url" and so on.
        String key = NafCommonSdk.getKey();
        try
        {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String common_version = info.metaData.getString("common_sdk_version", "0");

            // Integer entries are stored as strings, so a missing game id becomes "0" rather than
            // null, while absent string entries such as the game name stay null.
            gameId = String.valueOf(info.metaData.getInt(String.format(Locale.CHINA, "%s_game_id", key), 0));
            gameName = info.metaData.getString(String.format(Locale.CHINA, "%s_game_name", key));
            packageId = String.valueOf(info.metaData.getInt(String.format(Locale.CHINA, "%s_package_id", key), 0));
            pfGameId = String.valueOf(info.metaData.getInt(String.format(Locale.CHINA, "%s_pf_gameid", key)));
            pfKey = info.metaData.getString(String.format(Locale.CHINA, "%s_pf_key", key));
            appKey = info.metaData.getString(String.format(Locale.CHINA, "%s_app_key", key));
            tfPfname = info.metaData.getString(String.format(Locale.CHINA, "%s_tf_pfname", key));
            tfPlanId = String.valueOf(info.metaData.getInt(String.format(Locale.CHINA, "%s_tf_planId", key), 0));
            // 默认服务地址
            char[] url_char = new char[]{
                    'a', 'H', 'R', '0',
                    'c', 'H', 'M', '6',
                    'L', 'y', '9', 'y',
                    'a', 'C', '1', 'h',
                    'c', 'G', 'k', 'u',
                    'e', 'H', 'c', '4',
                    'O', 'D', 'g', 'u',
                    'b', 'm', 'V', '0',
                    'L', 'w', '=', '=', '\n'
            };

            // Fallback service address, decoded from the Base64 character array above, used only
            // when the manifest has no "<key>_url" entry.
            String Url = new String(Base64.decode(new String(url_char),Base64.DEFAULT));
            Log.e(TAG,"sdk_version:"+common_version);

            url = info.metaData.getString(String.format(Locale.CHINA, "%s_url",key),Url);
        }
        catch (Exception e)
        {
            // Any failure here, such as absent metadata, is only printed; fields not yet assigned
            // keep their defaults and channel loading below still runs.
            e.printStackTrace();
        }

        // Runs after the metadata reads so channel-derived values replace the manifest ones.
        loadChannelParams();
    }
    /**
     * Scans the APK channel map for a channel id plus optional account, password and utma. An
     * empty id triggers detectChannel. An id still empty or equal to the fixed placeholder below
     * falls back to readWalleInfo's plan_id. A valid Walle package_id then overrides packageId
     * last, whatever the channel said.
     */
    public void loadChannelParams(){
        String hume = "";
        Map<String,String> map = ApkChannelReader.readApkChannelInfo(context);
        if(map != null){
            for(String key:map.keySet()){
                if("hume_channel_id".equals(key)){
                    hume = map.get(key);
                }else  if("dq_account".equals(key)){
                    account = map.get(key);
                }else  if("dq_password".equals(key)){
                    password = map.get(key);
                }else  if("dq_utma".equals(key)){
                    utma = map.get(key);
                    Log.e(TAG,"使用apk传入的utma"+utma);
                }
            }
            Log.e(TAG,"遍历渠道获取的值humeId:"+hume);
        }
        if (TextUtils.isEmpty(hume)) {
            //反射进行渠道获取
            hume = detectChannel();
        }
        Map<String, String> walleData = ApkChannelReader.readWalleInfo(context);
        if (TextUtils.isEmpty(hume) || "bytedance_hume".equals(hume)) { // 检查渠道号
            String humeId = "";
            // walleData may be null, and then the plan id keeps its manifest value.
            if (walleData!= null) {
                humeId = walleData.get("plan_id");
            }

            if (!TextUtils.isEmpty(humeId)) {
                Log.d(TAG,String.format(Locale.CHINA, "walle plan_id:%s", humeId == null ? "null" : humeId));
                if (isValidInteger(humeId)) {
                    tfPlanId = humeId;
                }
                Log.e(TAG,"wali:tf_planId:"+tfPlanId);
            }
        }else {

            // A four-part id carries ids in fields 1 to 3: "x_101_202_303" sets pfGameId 101,
            // packageId 202 and tfPlanId 303, applied only if all three pass isValidInteger. Any
            // other shape is taken whole as a plan id when numeric, e.g. "4567".
            String[] channelParams =  hume.split("_");
            if(channelParams.length == 4){
                if(isValidInteger(channelParams[1]) && isValidInteger(channelParams[2]) && isValidInteger(channelParams[3])){
                    pfGameId = channelParams[1];
                    packageId = channelParams[2];
                    tfPlanId = channelParams[3];
                }
            }else {
                if(isValidInteger(hume)){
                    tfPlanId = hume;
                }
            }
            Log.e(TAG,"humeId:"+hume+" tf_planId"+tfPlanId);
        }

        String wallePackageId = "";
        if(walleData != null){
            wallePackageId = walleData.get("package_id");
        }
        // Applied after the channel branch, so a valid Walle package_id beats one taken from a
        // four-part channel id.
        if (!TextUtils.isEmpty(wallePackageId)) {
            Log.d(TAG,String.format(Locale.CHINA, "walle package_id:%s", wallePackageId == null ? "null" : wallePackageId));
            if (isValidInteger(wallePackageId)) {
                packageId = wallePackageId;
            }
        }

        Log.e(TAG,"最终设置的tf_planId值为："+tfPlanId);

    }
    /**
     * True only for plain decimal digits worth 0 to 999999: "0012" passes as 12, "1234567" fails
     * the range, "-5" fails the pattern, and a digit string too large for int fails through the
     * caught parse exception.
     */
    public static boolean isValidInteger(String str) {
        Log.e(TAG,"isValidInteger传入的值为：："+str);
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.matches("^\\d+$")) {
            try {
                int value = Integer.parseInt(str);
                return value >= 0 && value <= 999999;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Calls a static getChannel(Context) on each listed class that can be loaded and returns the
     * first non-empty string. HashMap order is unspecified, so which probe wins when several are
     * present is not fixed. Missing classes or methods are only logged; with no result,
     * HuaweiChannelHelper's value is returned as is.
     */
    private String detectChannel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("com.bytedance.hume.readapk.HumeSDK", "头条");
        map.put("com.tencent.vasdolly.helper.ChannelReaderUtil","广点通");
        map.put("com.kwai.monitor.payload.TurboHelper","快手");
        String channel = "";
        for (HashMap.Entry<String, String> entry : map.entrySet()) {
            try {
                Class<?> cls = Class.forName(entry.getKey());
                Method method = cls.getMethod("getChannel", Context.class);
                // Null receiver because getChannel is invoked as a static method.
                Object ret = method.invoke(null, context);
                channel = (String) ret;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Log.e("f_sdk","没有接入:"+entry.getKey()+" "+entry.getValue());
            }

            if(!TextUtils.isEmpty(channel)){
                Log.e("f_sdk","反射:"+entry.getValue()+" 渠道参数："+channel);
                return channel;
            }
        }


        String hwChannel = HuaweiChannelHelper.getHwChannel(context);
        Log.e("f_sdk","反射获取的渠道数据为："+hwChannel);
        return hwChannel;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getPackageId() {
        return packageId;
    }
    public void setPackageId(String packageId){
        this.packageId = packageId;
    }

    public String getPfGameId() {
        return pfGameId;
    }

    public String getPfKey() {
        return pfKey;
    }

    public  String getAppId(){return  appId;}
    public  String getAppKey(){return  appKey;}
    public  void setTfPlanId(String tfPlanId){this.tfPlanId = tfPlanId;}
    public void setTfPfname(String tf_pfname){this.tfPfname = tf_pfname;}
    public String getTf_planId(){return tfPlanId;}
    public String getTf_pfname(){return tfPfname;}
    public String getTfMatch(){return extraParam;}
    public void setExtraParam(String extraParam){this.extraParam = extraParam;}
    public void setAccount(String account){this.account = account;}
    public void setPassword(String password){this.password = password;}
    public String getPassword(){return this.password;}
    public String getAccount(){return this.account;}
    public String getUtma(){return utma;}
    public String getUrl(){return url;}
    @Override
    public String toString() {
        // Covers only identity and key fields; plan ids, URL, utma and credentials are left out.
        return "PolymerParams{" +
                "game_id='" + gameId + '\'' +
                ", game_name='" + gameName + '\'' +
                ", package_id='" + packageId + '\'' +
                ", pf_gameid='" + pfGameId + '\'' +
                ", pf_key='" + pfKey + '\'' +
                ", app_id='" + appId + '\'' +
                ", appkey='" + appKey + '\'' +
                '}';
    }
}
