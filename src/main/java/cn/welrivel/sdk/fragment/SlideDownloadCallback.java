/*
 * Receives the outcome of one slide's DownloadTask. On success it renames the temporary file to
 * the cache name and, unless the fragment is detached, posts a ShowSlideRunnable to the fragment's
 * main-thread handler. On failure it deletes the temporary file.
 */
package cn.welrivel.sdk.fragment;

import java.io.File;

import cn.welrivel.sdk.download.DownloadTask;

import naf.sdk.common.bean.Slideshow;
import naf.sdk.common.utils.misc.FLogger;

class SlideDownloadCallback implements DownloadTask.DownloadListener {
    final File tmpFile;
    final File targetFile;
    final Slideshow.SlideItem slide;
    final ImageSlideFragment owner;

    SlideDownloadCallback(ImageSlideFragment owner, File tmpFile, File targetFile, Slideshow.SlideItem slide) {
        this.owner = owner;
        this.tmpFile = tmpFile;
        this.targetFile = targetFile;
        this.slide = slide;
    }

    @Override
    public void onProgress(int progress) {
        if (progress == 100) {
            FLogger.d("progress:" + progress);
        }
    }

    @Override
    public void onSuccess() {
        // The rename runs even when the fragment is detached, so the finished image is still
        // cached for the next time.
        tmpFile.renameTo(targetFile);

        if (owner.isDetached()) {
            return;
        }

        owner.handler.post(new ShowSlideRunnable(this));
    }

    @Override
    public void onFailure() {
        tmpFile.delete();
    }
}
