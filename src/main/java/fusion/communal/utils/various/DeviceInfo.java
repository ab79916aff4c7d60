/*
 * Static probes of device traits: battery level, light and other sensors, /proc/cpuinfo, Android
 * system properties and the presence of su binaries. Four probes remember their result in static
 * fields so repeated calls avoid new system lookups. The cpuinfo text is cached only after a
 * successful read, while the cpu line and both counters are marked as checked before probing, so
 * their failures are cached too. The counters use -1 for "not yet checked" and a positive value
 * for "found", and nothing here synchronizes access to them.
 */
package fusion.communal.utils.various;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Lower-cased full text of /proc/cpuinfo; stays null after a failed read, so the next call
     * runs cat again.
     */
    private static String cpuInfoCache;
    /**
     * Last line of /proc/cpuinfo with its tabs kept; set to empty before reading, so a failed read
     * is cached as empty and never retried.
     */
    private static String cpuInfoLine;
    /**
     * -1 means not yet checked; after the first check it is 0 or 1 and isRooted answers from it.
     */
    private static int rootCount = -1;
    /**
     * Same states as rootCount: -1 unchecked, 0 sensor found or lookup threw, 1 sensor missing.
     */
    private static int noSensorCount = -1;


    /**
     * Falls back to 125 when the brightness setting is not present.
     */
    private int getScreenBrightness(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * Returns the charge percentage as text, e.g. 87 becomes "87"; before Lollipop, or when the
     * property reads 0, returns an empty string.
     */
    public static String getBatteryCapacity(Context context) {
        int capacity = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }

        if (0 == capacity) {
            return "";
        }

        return capacity + "";
    }

    public static Boolean isLightSensorMissing(Context context) {
        if (noSensorCount >= 0)
            return noSensorCount > 0;
        // Marked as checked before the lookup, so an exception caches the answer "not missing".
        noSensorCount = 0;
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (sensor == null)
                noSensorCount++;
        } catch (Exception e) {
        }

        return noSensorCount > 0;
    }

    /**
     * True when /proc/cpuinfo mentions neither Intel nor AMD.
     */
    private static boolean isNotIntelAmdCpu() {
        // Matches against lower-cased text, so "Intel" and "AMD" are found too.
        String info = getCpuInfo();
        return !info.contains("intel") && !info.contains("amd");
    }

    public static String getCpuInfo() {
        if (null != cpuInfoCache) {
            return cpuInfoCache;
        }

        String line;
        StringBuffer cpu = new StringBuffer("");
        Process process = null;
        try {
            // Runs cat as a child process and reads its standard output as UTF-8.
            process = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
            InputStreamReader ir = new InputStreamReader(process.getInputStream(), "utf-8");
            BufferedReader input = new BufferedReader(ir);

            while ((line = input.readLine()) != null) {
                cpu.append(line).append('\n');
            }

            input.close();
            // Assigned only after the whole stream was read, so an IOException mid-read caches
            // nothing and null is returned.
            cpuInfoCache = cpu.toString().toLowerCase();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Ends the cat process and closes its streams, also when the read fails.
            if (process != null) {
                process.destroy();
            }
        }

        return cpuInfoCache;
    }

    /**
     * Returns the last line of /proc/cpuinfo with tabs turned into spaces, e.g. "a\tb" becomes "a
     * b"; the file is read at most once.
     */
    public static String getCpuModel() {
        if (null == cpuInfoLine) {
            // Set before reading so a failed read leaves an empty string cached and the method
            // never returns null.
            cpuInfoLine = "";
            String line;
            Process process = null;
            try {
                process = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
                StringBuffer cpu = new StringBuffer();
                InputStreamReader ir = new InputStreamReader(process.getInputStream(), "utf-8");
                BufferedReader input = new BufferedReader(ir);

                // here only last line is valid.
                while ((line = input.readLine()) != null) {
                    cpuInfoLine = line;
                }
                input.close();
            } catch (IOException ex) {
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        // replaceAll takes a regex; the tab character in it matches literal tabs only.
        return cpuInfoLine.replaceAll("\t", " ");
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String, String) through reflection; if the
     * class, the method or the call fails, defaultValue is returned.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, property, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static boolean isRooted() {
        if (rootCount >= 0) return rootCount > 0;
        // Marked as checked before probing, so later calls return the cached answer without
        // touching the filesystem.
        rootCount = 0;
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            if (new File(path).exists()) {
                Log.e("naf_sdk", path);
                rootCount++;
                // Stops at the first existing path, so rootCount is at most 1 and only that path
                // is logged.
                break;
            }
        }

        return rootCount > 0;
    }

    /**
     * Builds a JSON array with name, version, vendor and type for each sensor; a null context or
     * manager, an empty list or any Throwable leaves the array empty or with the entries added so
     * far.
     */
    public static String getSensorsJson(Context context) {
        JSONArray sensors = new JSONArray();

        try {
            if (null != context) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                if (null != sensorManager) {
                    List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);
                    if (null != list && list.size() > 0) {
                        for (Sensor sensor : list) {
                            if (null == sensor) {
                                continue;
                            }

                            JSONObject sensorObject = new JSONObject();
                            sensorObject.put("name", sensor.getName());
                            sensorObject.put("version", sensor.getVersion());
                            sensorObject.put("vendor", sensor.getVendor());
                            sensorObject.put("type", sensor.getType());

                            sensors.put(sensorObject);
                        }
                    }
                }
            }
        } catch (Throwable e) {

        }

        try {
            // Indents with 4 spaces; if that throws JSONException the compact form is returned
            // instead.
            return sensors.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sensors.toString();
    }
}
