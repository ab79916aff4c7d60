/*
 * Points BaseUserStore at a further account file in a folder named after the package, under the
 * external storage root. LoadTask reads it only as a last fallback.
 */
package cn.welrivel.sdk.cache;

import android.app.Application;
import android.os.Environment;

import cn.welrivel.sdk.WelrivelSdk;

import java.io.File;

import naf.sdk.shell.proxy.NafCommonSdk;

class PropertiesUserStore extends BaseUserStore {

    /**
     * Static and reassigned on the first path lookup when NafCommonSdk.getKey() is not "naf", so
     * the new name applies to every instance.
     */
    static String FILE_NAME = "vendorsdk_user_info.properties";
    private String filePath;

    @Override
    String getFilePath() {
        if (filePath == null) {
            if (!"naf".equals(NafCommonSdk.getKey())) {
                FILE_NAME = "user_info.properties";
            }
            Application application = WelrivelSdk.getInstance().getApplication();
            File storage = new File(Environment.getExternalStorageDirectory(), application.getPackageName());
            File userFile = new File(storage, FILE_NAME);
            filePath = userFile.getAbsolutePath();
        }
        return filePath;
    }
}
