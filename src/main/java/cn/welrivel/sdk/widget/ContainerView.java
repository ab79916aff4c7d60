package cn.welrivel.sdk.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view an SDK screen puts its pages (fragments) in; the screen adds it with the layout
 * params it makes.
 */
public abstract class ContainerView extends FrameLayout {

    public ContainerView(Context context) {
        super(context);
    }

    public int getFragmentContainerId() {
        return getId();
    }

    public abstract ViewGroup.LayoutParams createLayoutParams();
}
