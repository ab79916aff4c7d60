/*
 * Resolves and builds, by reflection, the single channel implementation behind ICommonInterface,
 * held in one process-wide loader. getCommonInterface first fills moduleNames through
 * loadModuleConfig. The class name comes from the manifest meta-data entry named key plus
 * "_userimp" (with NafCommonSdk.getKey() that is "naf_userimp"). When that entry is absent, it
 * comes from a scan of the app's dex for a channel class. The name is stored under
 * ModuleTypes.MODULE_TYPE; createModule then instantiates it through its no-argument constructor,
 * gives it its class name, and the result is cached in commonInterface.
 */
package naf.sdk.shell.module;

import android.content.Context;
import android.text.TextUtils;

import dalvik.system.DexFile;

import fusion.communal.utils.various.ManifestUtil;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.shell.proxy.NafCommonSdk;

public class ModuleLoader {
    /**
     * Maps a module type to a fully qualified class name. Only ModuleTypes.MODULE_TYPE is ever
     * put, and only with a non-empty name, so an empty map means no configuration has been found
     * yet.
     */
    private Map<Integer, String> moduleNames = new HashMap<>();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built loader.
     */
    private static volatile ModuleLoader instance;

    /**
     * Stays null while creation fails, so each getCommonInterface call tries again; once set it is
     * returned unchanged.
     */
    ICommonInterface commonInterface;

    private ModuleLoader() {

    }

    public static ModuleLoader getInstance() {
        if (instance == null) {
            synchronized (ModuleLoader.class) {
                if (instance == null) {
                    instance = new ModuleLoader();
                }
            }
        }
        return instance;
    }

    private boolean isSupported(int moduleType) {
        return moduleNames.containsKey(moduleType);
    }

    private String getModuleClassName(int moduleType) {
        if (moduleNames.containsKey(moduleType)) {
            return moduleNames.get(moduleType);
        }
        return null;
    }

    /**
     * Returns null for an unknown type or for any reflection failure, which is caught and printed.
     * The class needs a no-argument constructor of any visibility, since setAccessible is applied.
     * It must also implement NamedModule: T erases to NamedModule, so the cast inside the try
     * fails for other classes and also yields null.
     */
    @SuppressWarnings("unchecked")
    private <T extends NamedModule> Object createModule(int moduleType) {
        try {
            if (!isSupported(moduleType)) {
                FLogger.e(TAG, "The config of the naf is not support module typeCode:" + moduleType);
                return null;
            }

            String moduleName = getModuleClassName(moduleType);
            if (TextUtils.isEmpty(moduleName)) {
                FLogger.e(TAG, "the module type is exist ,but the name is not find in list");
                return null;
            }
            Class cls = Class.forName(moduleName);
            Constructor constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T ret = (T) constructor.newInstance();
            ret.setModuleName(moduleName);

            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The config loads only while the map is empty. A lookup that finds nothing repeats the
     * manifest read and dex scan on every call. Synchronized: the module's constructor starts the
     * settings request, whose thread asks for the module too and would otherwise build a second.
     */
    public synchronized ICommonInterface getCommonInterface(Context context) {
        if (moduleNames.isEmpty()) {
            loadModuleConfig(context);
        }

        if (commonInterface == null) {
            // The result is cast outside createModule's try, so a built class that is a
            // NamedModule but not an ICommonInterface throws here instead of returning null.
            commonInterface = (ICommonInterface) getInstance().createModule(ModuleTypes.MODULE_TYPE);
        }
        return commonInterface;
    }

    private static final String TAG = "f_sdk";

    /**
     * 先读取Manifest中的配置,没有配置时扫描dex查找渠道类
     *
     * @param ctx 上下文
     */
    private void loadModuleConfig(Context ctx) {
        // 先从Meta里面选取已经配置了的
        String className = ManifestUtil.getMetaString(ctx, String.format(Locale.CHINA, "%s_userimp", NafCommonSdk.getKey()));
        // The manifest value wins; the dex scan runs only when the entry is absent or empty.
        if (TextUtils.isEmpty(className)) {
            className = findChannelClass(ctx);
        }

        if (!TextUtils.isEmpty(className)) {
            moduleNames.put(ModuleTypes.MODULE_TYPE, className);
            FLogger.d(TAG, "Cur Supported Module type: " + ModuleTypes.MODULE_TYPE + ", name:" + className);
        } else {
            FLogger.w(TAG, "meta userimp has not declare in manifest ? ");
        }
    }

    /**
     * 查找渠道类 通过包名以及继承关系查找
     *
     * @param ctx 上下文
     * @return 渠道类名
     */
    private String findChannelClass(Context ctx) {
        // Collects class names containing one of three channel package fragments. Names with '$'
        // (nested and anonymous classes) and BuildConfig are skipped. Only the file at
        // getPackageCodePath is opened.
        List<String> scanClassList = new ArrayList<>();
        DexFile dexFile;
        try {
            dexFile = new DexFile(ctx.getPackageCodePath());
            Enumeration<String> enumeration = dexFile.entries();
            while (enumeration.hasMoreElements()) {
                String name = enumeration.nextElement();
                if ((name.contains("fusion.sdk.channel.") || name.contains("naf.sdk.channel.") || name.contains("com.bqiyou.sdk.channel.")) && !name.contains("$") && !name.contains("BuildConfig")) {
                    scanClassList.add(name);
                }
            }
            dexFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The first class in dex order whose direct superclass name contains ".PolymerChannelSdk"
        // wins. A class that reaches that base only through an intermediate class is not matched.
        for (String s : scanClassList) {
            try {
                Class<?> inputClass = Class.forName(s);
                Class<?> superClass = inputClass.getSuperclass();
                if (superClass != null) {
                    if (superClass.getName().contains(".PolymerChannelSdk")) {
                        return s;
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Empty means not found; loadModuleConfig then logs a warning and leaves the map empty.
        return "";
    }
}
