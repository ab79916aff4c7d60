/*
 * Runs on a background executor to load the logo from a local disk cache. SignUtils.sign turns the
 * URL into a file name inside the imgcache folder of the app's cache directory. If that PNG file
 * exists and decodes, an ImageSetTask is posted to the main executor to show it. A missing or
 * undecodable file leaves the view unchanged, and no download is made here.
 */
package cn.welrivel.sdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import fusion.communal.utils.various.AppExecutors;

import java.io.File;

class ImageLoadTask implements Runnable {

    final String imageUrl;
    final ImageView imageView;
    final BaseFragment fragment;

    ImageLoadTask(BaseFragment fragment, String imageUrl, ImageView imageView) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        String imgPath = cn.welrivel.sdk.util.SignUtils.sign(imageUrl);
        // The view's context, unlike getActivity(), stays set if the fragment is detached meanwhile.
        File cacheDir = new File(imageView.getContext().getCacheDir(), "imgcache");
        File imgFile = new File(cacheDir, imgPath + ".png");
        if (imgFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            if (bitmap != null) {
                AppExecutors.getInstance().getMainExecutor().execute(new ImageSetTask(this, bitmap));
            }
        }
    }
}
