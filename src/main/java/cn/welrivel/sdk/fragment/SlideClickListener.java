/*
 * Handles a tap on one slide: it first reports a click statistic, then opens the slide's link.
 * Open type 0 starts an in-app activity found by class name and passes a non-empty link as the
 * "bundle_url" extra. Any other open type sends an ACTION_VIEW intent for the link.
 */
package cn.welrivel.sdk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.welrivel.sdk.core.ChannelStatistics;

import naf.sdk.common.bean.Slideshow;
import naf.sdk.shell.proxy.NafCommonSdk;

class SlideClickListener implements View.OnClickListener {
    final Slideshow.SlideItem slide;
    final ImageSlideFragment fragment;

    SlideClickListener(ImageSlideFragment fragment, Slideshow.SlideItem slide) {
        this.fragment = fragment;
        this.slide = slide;
    }

    @Override
    public void onClick(View v) {
        ChannelStatistics.getInstance().report("1", "1.4", "宣传图点击");

        String url = slide.getLinkUrl();
        if (slide.getOpenType() == 0) {
            try {
                //宣传图设置
                String classPath = "cn.mj.sdk.ui.ActicitySide";
                // Three known keys from NafCommonSdk.getKey() each pick their own activity class;
                // any other key keeps the default class path set above.
                if ("naf".equals(NafCommonSdk.getKey())) {
                    classPath = "cn.welrivel.sdk.ui.ActicitySide";
                } else if("xy".equals(NafCommonSdk.getKey())){
                    classPath = "cn.xiangyoucc.sdk.ui.ActivitySide";

                }else if("hy".equals(NafCommonSdk.getKey())){
                    classPath = "cn.huanyu.sdk.ui.UserCenterActivity";
                }
                // The class is loaded by name, so if it is not in the app, only a stack trace is
                // printed and no page opens.
                Class<?> clz = Class.forName(classPath);
                Intent intent = new Intent(fragment.getActivity(), clz);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("bundle_url", url);
                }
                fragment.getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri contentUri = Uri.parse(url);
            intent.setData(contentUri);
            // Any failure to start, such as no app able to handle the link, is ignored, so such a
            // tap does nothing.
            try {
                fragment.getActivity().startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
