/*
 * Builds rounded-rectangle button backgrounds that change colour while pressed. Both colour
 * strings go through Color.parseColor, which throws for text it cannot parse. Both states use the
 * public static CORNER_RADIUS, so changing it affects every drawable built afterwards.
 */
package naf.sdk.common.ui.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ShapeDrawables {
    // 默认圆角半径
    public static int CORNER_RADIUS = 30;

    /**
     * 创建默认的按钮状态 Drawable
     */
    public static Drawable createDefaultDrawable() {
        return createStateDrawable("", "");
    }

    /**
     * 创建带状态的按钮 Drawable
     */
    public static Drawable createStateDrawable(String normalColor, String pressedColor) {
        StateListDrawable drawable = new StateListDrawable();

        // 正常状态
        int[] normalState = new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed};
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(CORNER_RADIUS);
        normalDrawable.setColor(Color.parseColor(normalColor));

        // 按下状态
        int[] pressedState = new int[]{android.R.attr.state_pressed};
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        pressedDrawable.setCornerRadius(CORNER_RADIUS);
        pressedDrawable.setColor(Color.parseColor(pressedColor));

        // 添加状态
        drawable.addState(normalState, normalDrawable);
        drawable.addState(pressedState, pressedDrawable);

        return drawable;
    }


}
