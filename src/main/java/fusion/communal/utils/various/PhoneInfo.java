/*
 * Collects and caches Android device identifiers and properties through one lazily created
 * instance that holds the application context. Most getters follow one pattern: return the cached
 * field if it is non-empty or off its sentinel, otherwise ask the platform, a helper or PrefsUtils
 * storage, keep the answer and return it. generateUtma chains these lookups (stored value, IMEI,
 * OAID, Android ID, then a stored random UUID) and hashes the chosen label with the serial into a
 * value it stores. toString calls many of the getters, so it also fills their caches.
 */
package fusion.communal.utils.various;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.welrivel.sdk.device.DeviceChecker;
import fusion.communal.utils.encode.MD5Provider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.utils.misc.FLogger;

/*
 * 手机信息(IMEI,IMSI等)
 */
public class PhoneInfo {

    /**
     * Written once inside the lock in getInstance; volatile so other threads never see a
     * half-built instance through the unlocked first check.
     */
    private static volatile PhoneInfo instance;
    public int androidLevel = android.os.Build.VERSION.SDK_INT;

    // 手机品牌
    public static String brand = android.os.Build.BRAND;

    // 手机型号
    public static String model = android.os.Build.MODEL;

    // 安卓版本2.3/...
    public static String androidVersion = Build.VERSION.RELEASE;
    /**
     * Set by the constructor and read by every service, resolver or preferences lookup, so
     * getInstance must run before any getter.
     */
    private static Context appContext;

    /**
     * While false, getAndroidId never queries Settings.Secure and only returns what is already
     * cached.
     */
    public static boolean canReadAndroidId = false;

    // Android_Id、imei、imsi、渠道号、运营商代码、分辨率、MAC地址、是否为模拟器、是否为ROOT、手机序列号
    private static String androidId = "";
    private String imei = "";
    private String uuid;
    private String channel = "";
    private String imsi = "";
    /**
     * "1" marks the code as not yet computed; getOperatorCode recomputes while the field equals
     * "1".
     */
    private String operatorCode = "1";
    private String resolution = "";
    private String mac = "";
    /**
     * Overwritten on each getEmulator call rather than cached.
     */
    private String emulatorFlag = "0";
    /**
     * "-1" marks the flag as not yet computed; getRootFlag replaces it with "1" or "0".
     */
    private String rootFlag = "-1";
    /**
     * Static and shared; generateUtma reads it as its second hash input, but only getSerial fills
     * it.
     */
    private static String serial = "";
    private String serialNumber = "";
    private String utma = "";
    private String buildSignature = "";
    private String language = "";
    private String cpuAbi = "";

    private PhoneInfo(Context context) {
        // Keeping the application context instead of an Activity stops a static field from holding
        // a short-lived context.
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * The context is used only by the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static PhoneInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneInfo.class) {
                if (instance == null) {
                    instance = new PhoneInfo(context);
                }
            }
        }
        return instance;
    }
    /**
     * 设置渠道号
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNetWorkType() {
        // Concatenating with an empty string turns the helper's result into text.
        return "" + NetworkUtil.getNetworkType(appContext);
    }

    public String getAndroidId() {
        // A null or empty result leaves the cache empty, so the next call queries again.
        if (TextUtils.isEmpty(androidId) && canReadAndroidId) {
            androidId = Settings.Secure.getString(
                    appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * 获取手机唯一标识
     */
    public String getUuid() {
        // The field starts null; generateUuid reads or creates the stored "UUID" value, so the
        // result stays the same across launches.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // 如果读不到则重新生成一个
        uuid = generateUuid();
        return uuid;
    }

    public String getMac() {
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        mac = NetworkUtil.getMac(appContext);
        return mac;
    }

    public String getUtma() {
        // A value held by CommonParams overwrites the local field on every call; otherwise the
        // cached field, then generateUtma, supply the result.
        String utmaInMemory = CommonParams.getInstance().getUtma();
        if (!TextUtils.isEmpty(utmaInMemory)) {
            utma = utmaInMemory;
        }
        if (!TextUtils.isEmpty(utma)) {
            return utma;
        }
        // utma是否存储到过文件里,如果有则用,没有则重新生成.
        utma = generateUtma();
        return utma;
    }

    public String getEmulator() {
        emulatorFlag = DeviceChecker.getEmulatorFlag();
        return emulatorFlag;
    }

    /**
     * 获取系统语言
     */
    public String getLanguage() {
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        try {
            // Gives the language code only, e.g. "fr" for a French locale; the "zh_CN" fallback is
            // used only when an exception is thrown.
            language = java.util.Locale.getDefault().getLanguage();
        } catch (Exception e) {
            FLogger.e("f_utils", e.getMessage());
            language = "zh_CN";
        }
        return language;
    }

    /**
     * 获取设备的指令集
     */
    public String getCpuAbi() {
        if (!TextUtils.isEmpty(cpuAbi)) {
            return cpuAbi;
        }
        // SUPPORTED_ABIS exists from API 21; both branches give array text such as "[arm64-v8a,
        // armeabi-v7a]".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cpuAbi = Arrays.toString(Build.SUPPORTED_ABIS);
        } else {
            // noinspection deprecation
            cpuAbi = Arrays.toString(new String[]{Build.CPU_ABI});
        }
        return cpuAbi;
    }

    public String generateUtma() {
        // 先尝试读取本地utma,如果没有则重新生成一个
        utma = PrefsUtils.getString(appContext, "utma");
        if (!TextUtils.isEmpty(utma)) {
            return utma;
        }
        String uniqueLabel = getImei();
        // A label that begins with "0000" counts as unusable, so the search falls through to OAID
        // and then to Android ID.
        if (TextUtils.isEmpty(uniqueLabel) || uniqueLabel.startsWith("0000")) {
            uniqueLabel = getOaid();
        }
        if (TextUtils.isEmpty(uniqueLabel) || uniqueLabel.startsWith("0000")) {
            uniqueLabel = getAndroidId();
            androidId = uniqueLabel;

        }
        // 如果ANDROIDID读不到则随机生成一个本地固化保存
        if (TextUtils.isEmpty(uniqueLabel) || uniqueLabel.equals("0000")) {
            FLogger.d("f_sdk", "Unique_label === getIMEI is null or kong === " + uniqueLabel);
            uniqueLabel = generateUuid();
            FLogger.d("f_sdk", "Unique_label === generateUUID === " + uniqueLabel);
        }
        FLogger.d("f_sdk", "Unique_label === " + uniqueLabel);
        // The label's and serial's hashCode ints become the two 64-bit halves of a UUID; its text
        // form is MD5-hashed and stored under "utma". The result depends on whether getSerial ran
        // before this.
        utma = MD5Provider.md5string(new UUID(uniqueLabel.hashCode(), serial.hashCode()).toString());
        PrefsUtils.putString(appContext, "utma", utma);
        FLogger.d("f_sdk", "generateUtma === " + utma);
        return utma;
    }

    public String getBuildSignature() {
        if (!TextUtils.isEmpty(buildSignature)) {
            return buildSignature;
        }
        try {
            // Each field contributes its length mod 10 as one digit; for example BRAND "google"
            // (length 6) gives "6" and MODEL "Pixel 7" gives "7", twelve digits in all.
            buildSignature = "" + android.os.Build.BOARD.length() % 10
                    + android.os.Build.BRAND.length() % 10
                    + android.os.Build.DEVICE.length() % 10
                    + android.os.Build.DISPLAY.length() % 10
                    + android.os.Build.HOST.length() % 10
                    + android.os.Build.ID.length() % 10
                    + android.os.Build.MANUFACTURER.length() % 10
                    + android.os.Build.MODEL.length() % 10
                    + android.os.Build.PRODUCT.length() % 10
                    + android.os.Build.TAGS.length() % 10
                    + android.os.Build.TYPE.length() % 10
                    + android.os.Build.USER.length() % 10;

            // This test is strict, so on API 21 itself the CPU_ABI branch adds the thirteenth
            // digit.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                buildSignature = buildSignature + Arrays.toString(Build.SUPPORTED_ABIS).length() % 10;
            } else {
                buildSignature = buildSignature + android.os.Build.CPU_ABI.length() % 10;
            }
        } catch (Exception e) {
            // An exception inside the expression skips the assignment, leaving the field empty so
            // the next call tries again.
            FLogger.e("f_utils", e.getMessage());
        }
        return buildSignature;
    }

    public String getRootFlag() {
        // Once computed, the flag stays fixed for the life of the instance.
        if (!rootFlag.equals("-1")) {
            return rootFlag;
        }
        if (isRooted()) {
            rootFlag = "1";
        } else {
            rootFlag = "0";
        }
        return rootFlag;
    }

    private boolean isRooted() {
        // The checks stop at the first positive result.
        if (hasTestKeys()) {
            return true;
        }
        if (hasSuperuserApk()) {
            return true;
        }
        if (DeviceInfo.isRooted()) {
            return true;
        }
        return false;
    }

    public boolean hasTestKeys() {
        String tags = android.os.Build.TAGS;
        // Build.TAGS contains "test-keys" on builds signed with test keys rather than release
        // keys.
        return tags != null && tags.contains("test-keys");
    }

    public boolean hasSuperuserApk() {
        try {
            return new File("/system/app/Superuser.apk").exists();
        } catch (Exception e) {
            FLogger.e("f_utils", e.getMessage());
        }
        return false;
    }

    public String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        //android10及以上禁用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return imei = getOaid();
        }
        // Below API 29 without READ_PHONE_STATE, nothing is read and the empty field is returned.
        if (PermissionChecker.hasPermission(appContext,
                Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // A null device ID leaves the field null, which TextUtils.isEmpty treats as not
                // cached.
                imei = tm.getDeviceId();
                FLogger.e("f_sdk", "imei " + null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imei;
    }
    /**
     * Get OAID
     *
     * @return String
     */
    public String getOaid() {
        // A stored "oaid" value is preferred; a value fetched from OaidHelper is returned but not
        // kept here, so each call repeats the lookup.
        String oaid = PrefsUtils.getString(appContext, "oaid");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // OaidHelper is consulted only from API 29 and once it reports being loaded; otherwise the
        // result is an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && OaidHelper.getLoaded()) {
            oaid = OaidHelper.getOaid();
            FLogger.e("f_sdk", "oaid: " + oaid);
        } else {
            oaid = "";
        }
        return oaid;

    }

    public String getImsi() {
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        // Sixteen 'f' characters stay as the result when there is no manager, the subscriber ID is
        // empty or a SecurityException occurs; being non-empty, it is cached and never retried.
        imsi = "ffffffffffffffff";
        try {
            TelephonyManager tm = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String tmpImsi = tm.getSubscriberId();
                if (!(TextUtils.isEmpty(tmpImsi))) {
                    imsi = tmpImsi;
                }
            }

        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return imsi;
    }

    public String getResolution() {
        if (!TextUtils.isEmpty(resolution)) {
            return resolution;
        }
        try {
            int w = UIUtil.getScreenWidth(appContext);
            int h = UIUtil.getScreenHeight(appContext);
            // The larger dimension comes first, so a 1080-wide, 2400-tall screen gives "2400x1080"
            // in either orientation.
            if (h < w) {
                resolution = w + "x" + h;
            } else {
                resolution = h + "x" + w;
            }
        } catch (Exception e) {
            FLogger.e("f_utils", e.getMessage());
            resolution = "0x0";
        }
        return resolution;
    }

    public String getSerial() {
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }
        serial = "serial";
        try {
            Field field = Build.class.getField("SERIAL");
            // Build.SERIAL is static, so the field is read with a null receiver.
            serial = field.get(null).toString();
        } catch (Exception e) {
            // On failure the placeholder "serial" is cached, so the read is not retried.
            serial = "serial";
            FLogger.e("f_utils", e.getMessage());
        }
        return serial;
    }

    public String getSerialNumber() {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            // The SystemProperties get method is static, so the class passed as receiver is
            // ignored; on failure the field stays empty and the next call retries.
            serialNumber = (String) (get.invoke(systemProperties, "ro.serialno"));
        } catch (Exception e) {
            FLogger.e("f_utils", e.getMessage());
        }
        return serialNumber;
    }
    /**
     * 根据IMSI前缀判断运营商
     */
    public String getOperatorCode() {
        if (!operatorCode.equals("1")) {
            return operatorCode;
        }
        // 默认为其他运营商.
        CarrierType carrierType = CarrierType.OTHER;
        // getImsi fills the imsi field, so the prefix tests below read the value it just computed;
        // the sixteen-'f' placeholder matches none and gives OTHER.
        if (!TextUtils.isEmpty(getImsi())) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020")) {
                carrierType = CarrierType.CHINA_MOBILE;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) {
                carrierType = CarrierType.CHINA_UNI;
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
                carrierType = CarrierType.CHCHINATELE;
            }
        }
        // Stored as text, e.g. "2" for the second constant; "4" for OTHER.
        operatorCode = String.valueOf(carrierType.getCode());
        return operatorCode;
    }
    /**
     * 运营商代码
     *
     */
    enum CarrierType {
        /**
         * These codes, 1 to 4, are what getOperatorCode returns as text.
         */
        CHINA_MOBILE(1), // 中国移动
        CHINA_UNI(2), // 中国联通
        CHCHINATELE(3), // 中国电信
        OTHER(4);

        int code;
        CarrierType(int code) {
            this.code = code;
        }

        protected int getCode() {
            return code;
        }
    }

    public String getCachedImei(){
        // Calls getImei only when the field is empty; getImei then applies its own API-level and
        // permission rules.
        if(TextUtils.isEmpty(imei)){
            imei = getImei();
        }
        return imei;
    }
    /**
     * 读取本地保存的UUID,没有则随机生成并保存
     *
     */
    private String generateUuid() {
        String uuid = PrefsUtils.getString(appContext, "UUID");
        if (TextUtils.isEmpty(uuid)) {
            // Removing the hyphens turns the 36-character random UUID into 32 hex characters.
            uuid = UUID.randomUUID().toString();
            // 去掉"-"
            uuid = uuid.replace("-", "");
            FLogger.e("f_utils", "本地没有保存UUID,重新生成保存：" + uuid);
            PrefsUtils.putString(appContext, "UUID", uuid);
        } else {
            FLogger.e("f_utils", "本地已保存有UUID:" + uuid);
        }

        return uuid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Building the text runs the getters, which can query the system and can store a new UUID
        // in preferences through getUuid.
        sb.append("PhoneInfo [ ").append("androidLevel=").append(androidLevel)
        .append(", androidVersion=").append(androidVersion)
                .append(", IMEI=").append(getCachedImei())
                .append(", OAID=").append(getOaid())
                .append(", IMSI=").append(getImsi())
                .append(", operatCodeStr=").append(getOperatorCode())
                .append(", android_Id=").append(getAndroidId())
                .append(", resolution=").append(getResolution())
                .append(", mac=").append(getMac())
                .append(", isEmulator=").append(getEmulator())
                .append(", isRoot=").append(getRootFlag())
                .append(", serial=").append(getSerial())
                .append(", serialNumber=").append(getSerialNumber())
                .append(" Location:").append(getLocation())
                .append(" NetWorkType:").append(getNetWorkType())
                .append(" uuid:").append(getUuid())
                .append(" brand=").append(brand)
                .append(" modle:").append(model)
                .append("]");
        return sb.toString();
    }

    public String getLocation(){
        // Always the fixed text "0,0"; no location is read.
        return "0,0";
    }

}
