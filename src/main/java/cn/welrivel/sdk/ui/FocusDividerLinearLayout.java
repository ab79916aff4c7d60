/*
 * A LinearLayout that shows an underline image while a direct EditText child holds focus. The XML
 * constructor builds the divider hidden. onFinishInflate, which runs after the XML children are
 * added, gives each direct EditText child a LinearFocusListener that toggles that divider. The
 * one-argument constructor builds no divider, so divider stays null for layouts created in code.
 */
package cn.welrivel.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welrivel.sdk.util.ResourceUtils;

public class FocusDividerLinearLayout extends LinearLayout {

    ImageView divider;
    public FocusDividerLinearLayout(Context context) {
        super(context);
    }

    public FocusDividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Added in the constructor, before the inflater adds the XML children, so the divider
        // becomes the first child, centred vertically.
        divider = new ImageView(context);
        divider.setBackgroundResource(ResourceUtils.getResId(context,"drawable","pb_login_register_org_line"));
        divider.setVisibility(View.INVISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(divider, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are checked; an EditText nested in a child layout gets no listener.
        for(int i = 0; i < getChildCount(); i++){
            View child = getChildAt(i);
            if(child instanceof EditText){
                EditText editText = (EditText) child;
                editText.setOnFocusChangeListener(new LinearFocusListener(this));
            }
        }

    }
}
