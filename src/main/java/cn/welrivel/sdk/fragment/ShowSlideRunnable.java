/*
 * Main-thread task that passes the download callback's slide and target file path to showSlide.
 */
package cn.welrivel.sdk.fragment;

class ShowSlideRunnable implements Runnable {
    final SlideDownloadCallback owner;

    ShowSlideRunnable(SlideDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.showSlide(owner.slide, owner.targetFile.getAbsolutePath());
    }
}
