/*
 * Keeps two parallel lists, where index i of each belongs to the same slide. The pager asks for
 * views by position and attaches them to or detaches them from its container.
 */
package cn.welrivel.sdk.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 宣传图翻页适配器，图片按下载完成的先后加入；同一文件只加一次
 */
class SlideAdapter extends PagerAdapter {
    private final List<ImageView> slides = new ArrayList<>();
    private final List<String> files = new ArrayList<>();

    void addSlide(ImageView imageView, String filename) {
        // The name list is the duplicate check, so a second ImageView for an already-added file is
        // dropped.
        if (files.contains(filename)) {
            return;
        }
        files.add(filename);
        slides.add(imageView);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = slides.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view; the list keeps it, so instantiateItem can attach the same
        // ImageView again when the page comes back.
        container.removeView((View) object);
    }
}
