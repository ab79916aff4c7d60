/*
 * Runs on the main thread to put the decoded bitmap into the load task's ImageView and make that
 * view visible.
 */
package cn.welrivel.sdk.ui;

import android.graphics.Bitmap;
import android.view.View;

class ImageSetTask implements Runnable {
    final ImageLoadTask task;
    final Bitmap bitmap;

    ImageSetTask(ImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.imageView.setImageBitmap(bitmap);
        task.imageView.setVisibility(View.VISIBLE);
    }
}
