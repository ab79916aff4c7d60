/*
 * A WebView that keeps per-corner radii in an eight-value array, with two values per corner in the
 * order top-left, top-right, bottom-right, bottom-left. Any zero or negative input is stored as 0.
 * Construction sets all four corners to 20 through setCorners, the same method setRoundRadius
 * uses.
 */
package fusion.communal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RoundWebView extends WebView {
    private float radius = 20f;
    private Path clipPath = new Path();
    private RectF bounds = new RectF();

    private float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public RoundWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRadius(context, attrs);
    }

    public RoundWebView(Context context) {
        this(context, null);
    }

    public RoundWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs is not read, so XML attributes do not change the starting radius.
     */
    private void initRadius(Context context, AttributeSet attrs) {
        setCorners(radius, radius, radius, radius);
    }


    public void setRoundRadius(float radius) {
        // Written as !(radius > 0) so that NaN, like any non-positive value, becomes 0.
        if (!(radius > 0)) {
            radius = 0;
        }
        setCorners(radius, radius, radius, radius);
    }

    public void setCorners(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // Example: setCorners(10, -3, 0, 5) stores {10, 10, 0, 0, 0, 0, 5, 5}.
        radii[0] = topLeftRadius > 0 ? topLeftRadius : 0;
        radii[1] = topLeftRadius > 0 ? topLeftRadius : 0;

        radii[2] = topRightRadius > 0 ? topRightRadius : 0;
        radii[3] = topRightRadius > 0 ? topRightRadius : 0;

        radii[4] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        radii[5] = bottomRightRadius > 0 ? bottomRightRadius : 0;

        radii[6] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;
        radii[7] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
