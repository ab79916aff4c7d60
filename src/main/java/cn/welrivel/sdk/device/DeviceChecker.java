package cn.welrivel.sdk.device;

import android.os.Build;

import java.io.File;

/**
 * Emulator checks sent with every request: an x86 instruction set, an emulator's own files, an
 * emulator build.
 */
public final class DeviceChecker {

    private static final String[] EMULATOR_FILES = {"/dev/qemu_pipe", "/dev/socket/qemud",
            "/system/bin/qemu-props", "/system/bin/nox-prop", "/system/bin/ttVM-prop",
            "/system/bin/microvirt-prop", "/system/bin/androVM-prop"};

    private DeviceChecker() {
    }

    /**
     * One bit per check that hits: 1 x86, 2 emulator files, 4 emulator build; 0 on a phone.
     */
    public static int getCheckValue() {
        return (hasX86() ? 1 : 0) | (hasBin() ? 2 : 0) | (isEmulatorBuild() ? 4 : 0);
    }

    /**
     * "1" on an emulator, else "0". An x86 instruction set alone does not count: some phones have it.
     */
    public static String getEmulatorFlag() {
        return getCheckValue() > 1 ? "1" : "0";
    }

    public static boolean hasX86() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBin() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmulatorBuild() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }
}
