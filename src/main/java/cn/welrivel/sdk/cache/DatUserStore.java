/*
 * Gives BaseUserStore the location of the encrypted account file USER.DAT. The first time the path
 * is needed, it also moves any copy left in the app cache directory to that location. The path
 * depends on the platform level, the app's target level and whether WRITE_EXTERNAL_STORAGE is
 * granted, and it is cached in filePath for the life of the object. A move either copies the cache
 * file across and deletes it, or, when both files exist, combines them with mergeFile.
 */
package cn.welrivel.sdk.cache;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.util.Cipher;
import cn.welrivel.sdk.util.FileCopier;
import cn.welrivel.sdk.util.FileUtils;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.model.UserList;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import naf.sdk.shell.proxy.NafCommonSdk;

class DatUserStore extends BaseUserStore {

    static final String FILE_NAME = "USER.DAT";
    /**
     * Set once by getFilePath and reused afterwards, so a permission granted or revoked later does
     * not change the location for this instance.
     */
    private String filePath;

    @Override
    String getFilePath() {
        if (filePath == null) {
            Application application = WelrivelSdk.getInstance().getApplication();

            // The app-specific external directory is used above API level 29, and at level 29 only
            // when the app also targets 29 or higher; e.g. a level 29 device running an app that
            // targets 28 takes the branch below.
            if (Build.VERSION.SDK_INT > 29 || (Build.VERSION.SDK_INT == 29 && application.getApplicationInfo().targetSdkVersion >= 29)) {
                // Android 11 及以上，或 Android 10 且目标sdk版本为29及以上时，使用应用专属外部存储目录
                // 路径：/sdcard/Android/data/包名/files/USER.DAT
                File externalFile = new File(application.getExternalFilesDir(null), FILE_NAME);
                filePath = externalFile.getAbsolutePath();

                // The cache directory file is at the same path the no-permission branch below
                // uses; it is merged or copied here so its accounts are kept.
                File userFile = new File(application.getCacheDir(), FILE_NAME);
                if (userFile.exists()) {
                    if (externalFile.exists()) {
                        mergeFile(userFile.getAbsolutePath(), filePath);
                    } else {
                        // The cache copy is deleted only after a successful copy, so a failed copy
                        // leaves it in place.
                        boolean success = FileCopier.copyFile(userFile, externalFile);
                        if (success) {
                            userFile.delete();
                        }
                    }
                }
            } else {
                if (application.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    // 有SD卡写入权限,使用外部存储
                    // 路径：/sdcard/Android/data/<渠道目录>/USER.DAT
                    filePath = Environment.getExternalStorageDirectory() + "/Android/data/vendorsdk/" + FILE_NAME;
                    // Three specific keys map to fixed directory names, "naf" keeps the vendorsdk
                    // directory set above, and any other key becomes the directory name itself,
                    // e.g. key "abc" gives Android/data/abc/USER.DAT under the external storage
                    // root.
                    if ("xy".equals(NafCommonSdk.getKey())) {
                        filePath = Environment.getExternalStorageDirectory() + "/Android/data/channelone/" + FILE_NAME;
                    } else if ("hy".equals(NafCommonSdk.getKey())) {
                        filePath = Environment.getExternalStorageDirectory() + "/Android/data/channeltwo/" + FILE_NAME;
                    } else if ("bx".equals(NafCommonSdk.getKey())) {
                        filePath = Environment.getExternalStorageDirectory() + "/Android/data/channelthree/" + FILE_NAME;
                    } else if (!"naf".equals(NafCommonSdk.getKey())) {
                        filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + NafCommonSdk.getKey() + "/" + FILE_NAME;
                    }

                    File externalFile = new File(filePath);
                    File userFile = new File(application.getCacheDir(), FILE_NAME);
                    if (userFile.exists()) {
                        if (externalFile.exists()) {
                            mergeFile(userFile.getAbsolutePath(), filePath);
                        } else {
                            boolean success = FileCopier.copyFile(userFile, externalFile);
                            if (success) {
                                userFile.delete();
                            }
                        }
                    }
                } else {
                    // 使用内部缓存目录
                    // 路径：/.../包名/cache/USER.DAT
                    File innerFile = new File(application.getCacheDir(), FILE_NAME);
                    filePath = innerFile.getAbsolutePath();
                }
            }
        }
        return filePath;
    }

    /**
     * Moves the accounts of the old cache file into the new file and deletes the old file only
     * after the combined list is written. If the new file has no users, the old list is written
     * unchanged; if both are empty or unreadable, nothing is written or deleted and false is
     * returned.
     */
    private boolean mergeFile(String oldFilePath, String newFilePath) {
        String oldContent = FileUtils.readFile(oldFilePath);
        UserList oldList = parseUsers(oldContent);

        String newContent = FileUtils.readFile(newFilePath);
        UserList newList = parseUsers(newContent);

        UserList userList = null;
        if (newList == null || newList.getUsers().size() <= 0) {
            userList = oldList;
        } else {
            if (oldList != null && oldList.getUsers().size() > 0) {
                // Keys are user names, so new-file entries go in first and old-file entries then
                // overwrite same-named ones in place; e.g. new [A, B] and old [B', C] give [A, B',
                // C].
                Map<String, SavedAccount> map = new LinkedHashMap<>();
                for (int i = 0; i < newList.getUsers().size(); i++) {
                    SavedAccount accountInfo = newList.getUsers().get(i);
                    map.put(accountInfo.getUserName(), accountInfo);
                }
                for (int i = 0; i < oldList.getUsers().size(); i++) {
                    SavedAccount accountInfo = oldList.getUsers().get(i);
                    map.put(accountInfo.getUserName(), accountInfo);
                }
                newList.setUsers(new ArrayList<>(map.values()));
            }
            userList = newList;
        }

        if (userList != null && userList.getUsers().size() > 0) {
            String json = userList.toJson();
            Cipher cipher = new Cipher();
            String encrypt = cipher.encrypt(json);
            boolean success = FileUtils.writeFile(encrypt, newFilePath);
            if (success) {
                // 删除旧文件
                File oldFile = new File(oldFilePath);
                oldFile.delete();
                return true;
            }
            return false;
        }
        return false;
    }
}
