/*
 * Shows promotional slide images as pages of a ViewPager, inside a centred fixed-size dp box with
 * a close button over it. createView builds the layout in code and then walks the slide list from
 * the arguments. An image already in the cache is shown at once. Otherwise a DownloadTask writes
 * it to a temporary file, and SlideDownloadCallback renames that file and posts a
 * ShowSlideRunnable to the main-thread handler. showSlide decodes the file and appends an
 * ImageView page to the shared SlideAdapter, so pages appear as their images become available. The
 * close button sends a statistics report and finishes the host activity.
 */
package cn.welrivel.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welrivel.sdk.ui.CloseIconShape;
import cn.welrivel.sdk.download.DownloadTask;
import cn.welrivel.sdk.core.ChannelStatistics;

import fusion.communal.utils.encode.MD5Provider;
import fusion.communal.utils.various.AppExecutors;

import naf.sdk.common.bean.Slideshow;
import naf.sdk.common.ui.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片幻灯截面
 * <p>
 * 用于展示宣传图
 *
 */

public class ImageSlideFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private ImageView closeButton;

    /**
     * Created by the first showSlide call, so the ViewPager has no adapter until at least one
     * slide image is ready.
     */
    private SlideAdapter slideAdapter;

    /**
     * Bound to the main looper, so SlideDownloadCallback can post showSlide through it and the
     * view changes run on the main thread, whatever thread the download callback arrives on.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public ImageSlideFragment() {

    }

    /**
     * The list is stored under the "slide" key, and loadSlides reads it back as
     * Slideshow.SlideItem, so callers are expected to pass items of that type.
     */
    public static ImageSlideFragment newInstance(ArrayList<? extends Parcelable> slides) {
        Bundle bundle = new Bundle();

        ImageSlideFragment imageSlideFragment = new ImageSlideFragment();
        bundle.putParcelableArrayList("slide", slides);
        imageSlideFragment.setArguments(bundle);
        return imageSlideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout has to exist before loadSlides runs, because a cached image goes straight to
        // showSlide, which uses viewPager.
        View content = buildLayout();
        loadSlides();
        return content;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void beforeCreateView() {

    }

    @Override
    protected void initViews() {

    }

    private View buildLayout() {
        RelativeLayout container = new RelativeLayout(getActivity());

        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        container.setLayoutParams(clp);
        // The box is 600 by 360 dp unless the configuration is portrait, which swaps it to 360 by
        // 600 dp.
        int normalWidth = 600;
        int normalHeight = 360;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            normalWidth = 360;
            normalHeight = 600;
        }

        RelativeLayout customLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(dpToPx(normalWidth), dpToPx(normalHeight));
        llp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        customLayout.setLayoutParams(llp);
        container.addView(customLayout);

        viewPager = new ViewPager(getActivity());
        RelativeLayout.LayoutParams vplp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        customLayout.addView(viewPager, vplp);

        closeButton = new ImageView(getActivity());
        // The 30 dp close button sits at the box's top-right corner, 10 dp in from the top and
        // right edges.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.setMargins(0, dpToPx(10), dpToPx(10), 0);
        closeButton.setBackground(createButtonBackground());
        closeButton.setOnClickListener(this);
        customLayout.addView(closeButton, lp);

        return container;
    }

    /**
     * 创建关闭按钮的背景图片资源
     */
    public StateListDrawable createButtonBackground() {
        // The pressed entry is added before the empty state set because a StateListDrawable uses
        // the first entry that matches, and an empty set matches every state; in the other order
        // the gray pressed look would never show.
        StateListDrawable listDrawable = new StateListDrawable();

        CloseIconShape stateNormalDrawable = new CloseIconShape(Color.BLACK, Color.WHITE);
        CloseIconShape statePressedDrawable = new CloseIconShape(Color.GRAY, Color.WHITE);

        listDrawable.addState(new int[]{android.R.attr.state_pressed}, new ShapeDrawable(statePressedDrawable));
        listDrawable.addState(new int[]{}, new ShapeDrawable(stateNormalDrawable));

        return listDrawable;
    }

    private void loadSlides() {
        Bundle args = getArguments();
        // With no arguments the host activity is finished, while a null slide list leaves the
        // pager empty.
        if (args == null) {
            finishHostActivity();
            return;
        }
        ArrayList<Slideshow.SlideItem> slides = args.getParcelableArrayList("slide");
        if (slides != null) {
            for (int i = 0; i < slides.size(); i++) {
                downloadSlide(getActivity(), slides.get(i));
            }
        }
    }

    private File getCacheFile(Context context, String url, String suffix) {
        // The file name is the MD5 of the URL plus the suffix, so one URL always maps to the same
        // file in cacheDir/imgcache, and its final image and temporary download differ only by
        // suffix.
        String filename = MD5Provider.md5string(url);

        File dir = new File(context.getCacheDir(), "imgcache");

        if (!dir.exists()) {
            dir.mkdir();
        }

        return new File(dir, filename + "." + suffix);
    }

    private void downloadSlide(Activity context, Slideshow.SlideItem slide) {
        String url = slide.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            // The suffix is the text after the last dot, so a URL ending in "banner.png" gives
            // "png"; with no dot, lastIndexOf returns -1 and the whole URL becomes the suffix.
            int index = url.lastIndexOf(".");
            String suffix = url.substring(index + 1, url.length());
            File file = getCacheFile(context, url, suffix);
            File targetFile = file;
            // Downloads write to the "tmpl" file and are renamed to this name only on success, so
            // an existing file here is shown without downloading.
            if (file.exists()) {
                showSlide(slide, file.getAbsolutePath());
                return;
            } else {
                // A temporary file left by an earlier attempt is deleted so the new download
                // starts from an empty file.
                file = getCacheFile(context, url, "tmpl");
                if (file.exists()) {
                    file.delete();
                }
            }
            // The callback gets both files: it renames the temporary file to targetFile on success
            // and deletes it on failure.
            DownloadTask task = new DownloadTask(url, file.getAbsolutePath(), new SlideDownloadCallback(this, file, targetFile, slide));
            AppExecutors.getInstance().execute(task);
        }
    }

    void showSlide(final Slideshow.SlideItem slide, String filename) {
        // A download can finish after the page is gone, so the method does nothing without an
        // activity or while the fragment is being removed.
        if (getActivity() == null) {
            return;
        }

        if (isRemoving()) {
            return;
        }

        if (slideAdapter == null) {
            slideAdapter = new SlideAdapter();
            viewPager.setAdapter(slideAdapter);
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;

        // This first decode loads the full image and fills opts.outWidth and outHeight, which
        // calculateInSampleSize reads; the second decode below replaces the bitmap.
        Bitmap bmp = BitmapFactory.decodeFile(filename, opts);

        // The pager's size is 0 until it has been laid out; a width of 0 makes
        // calculateInSampleSize return 1, so the image is then decoded at full size.
        int width = viewPager.getWidth();
        int height = viewPager.getHeight();

        opts.inDither = false;
        opts.inPreferredConfig = null;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = calculateInSampleSize(opts, width, height);

        bmp = BitmapFactory.decodeFile(filename, opts);

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(bmp);

        imageView.setOnClickListener(new SlideClickListener(this, slide));

        slideAdapter.addSlide(imageView, filename);
    }

    /**
     * 计算 BitmapFactory.Options 的 inSampleSize 参数值
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth  固定显示宽度
     * @param reqHeight 固定显示高度
     * @return BitmapFactory.Options.inSampleSize
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        final int photoWidth = options.outWidth;
        final int photoHeight = options.outHeight;
        int expectedSampleSize = 1;


        // A zero width, as before layout, returns 1, which also avoids dividing by zero below.
        if (reqWidth == 0) {
            return expectedSampleSize;
        }

        //需要缩小时
        if (photoWidth > reqWidth || photoHeight > reqHeight) {
            // 两个比例都以显示宽度为基准，取较小者
            final int widthRatio = Math.round((float) photoWidth / (float) reqWidth);
            // Example: a 1200x800 image for a pager 600 pixels wide gives widthRatio 2 and
            // heightRatio round(800/600) = 1, so the sample size is 1. A ratio can round to 0, as
            // for a 1300x200 image, and BitmapFactory treats any sample size of 1 or less as 1.
            final int heightRatio = Math.round((float) photoHeight / (float) reqWidth);
            expectedSampleSize = Math.min(widthRatio, heightRatio);
        }

        return expectedSampleSize;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void setListeners() {

        // closeButton is assigned only in buildLayout, so this needs createView to have run first;
        // it sets the same listener buildLayout already set.
        closeButton.setOnClickListener(this);

    }


    @Override
    public boolean handleBackPress() {
        return true;
    }

    @Override
    public void onClick(View v) {
        //关闭页面上传
        if (v == closeButton) {
            // The close event is reported before finishHostActivity ends the page.
            ChannelStatistics.getInstance().report("1", "1.5", "宣传图关闭");
            finishHostActivity();
        }

    }
}
