/*
 * A RelativeLayout that shows an underline image while a direct EditText child holds focus. The
 * XML constructor adds the hidden divider before the XML children, and onFinishInflate gives each
 * direct EditText child a RelativeFocusListener that toggles it. The one-argument constructor
 * builds no divider, so divider stays null for layouts created in code.
 */
package cn.welrivel.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welrivel.sdk.util.ResourceUtils;

public class FocusDividerRelativeLayout extends RelativeLayout {

    ImageView divider;

    public FocusDividerRelativeLayout(Context context) {
        super(context);
    }

    public FocusDividerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        divider = new ImageView(context);
        divider.setBackgroundResource(ResourceUtils.getResId(context,"drawable","pb_login_register_org_line"));
        divider.setVisibility(View.INVISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only vertical centring is set, so the divider sits at the left edge under any later
        // child that overlaps it.
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(divider, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are scanned; EditTexts nested deeper are left unwired.
        for(int i = 0; i < getChildCount(); i++){
            View child = getChildAt(i);
            if(child instanceof EditText){
                EditText editText = (EditText) child;
                editText.setOnFocusChangeListener(new RelativeFocusListener(this));
            }
        }

    }
}
