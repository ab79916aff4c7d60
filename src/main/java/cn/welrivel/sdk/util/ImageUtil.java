package cn.welrivel.sdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * The register pages' credentials screenshot.
 */
public class ImageUtil {

    /**
     * Draws the activity's window as it is on screen.
     */
    public static Bitmap takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Adds the image to the device's pictures under the given title.
     */
    public static void saveBitmap(Activity activity, String name, Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, name);
        LogUtil.debug("saveBitmap " + uri);
    }
}
