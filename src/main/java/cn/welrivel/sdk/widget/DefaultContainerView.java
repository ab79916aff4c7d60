package cn.welrivel.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.welrivel.sdk.util.ResourceUtils;

/**
 * Page container centred in its screen. Each side fills the screen when asked, else wraps the
 * page. Its id is the resource id "dx_fl_content", so pages restored after a restart find it.
 */
public class DefaultContainerView extends ContainerView {
    private final boolean fillWidth;
    private final boolean fillHeight;

    public DefaultContainerView(Context context, boolean fillWidth, boolean fillHeight) {
        super(context);
        this.fillWidth = fillWidth;
        this.fillHeight = fillHeight;
        setId(ResourceUtils.getViewId(context, "dx_fl_content"));
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                fillHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
