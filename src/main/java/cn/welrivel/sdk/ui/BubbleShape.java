/*
 * Draws a speech bubble as one path: a rounded rectangle with a triangular tip on its bottom edge,
 * rebuilt by buildPath each time onResize runs. draw fills the path and then strokes the same
 * outline on top. When direction is "right", it first mirrors the canvas horizontally, which moves
 * the tip from the left side to the right. The fill and stroke paths are built from the same
 * inputs, so they match.
 */
package cn.welrivel.sdk.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * 带指示尖角的圆角气泡形状
 */
public class BubbleShape extends Shape {
    /**
     * Fixed 3 px gaps: cornerInset is the top offset of the body, edgeInset the offset from the
     * right and bottom edges and the body's left offset, and tipInset the tip's offset from the
     * left.
     */
    final float cornerInset = 3f;
    final float edgeInset = 3f;
    final float tipInset = 3f;

    private String direction;
    private int strokeColor;
    private int fillColor;
    private int tipWidth;
    private int tipHeight;
    private int strokeWidth;
    private int cornerRadius;

    float width;
    float height;
    float bottom;
    float right;


    Path strokePath = new Path();
    Path fillPath = new Path();


    public BubbleShape(int tipWidth, int tipHeight, int strokeWidth, String direction, int cornerRadius, int strokeColor, int fillColor) {
        this.tipWidth = tipWidth;
        this.tipHeight = tipHeight;
        this.strokeWidth = strokeWidth;
        this.direction = direction;
        this.cornerRadius = cornerRadius;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    /**
     * Example: for width 100 and height 50, with tipHeight 8, the body spans x 3 to 97 and y 3 to
     * 39, and the tip points down to y 47 at x tipWidth+3.
     */
    private void buildPath(float width, float height, Path path) {
        bottom = height - edgeInset;
        right = width - edgeInset;

        path.reset();

        RectF r = new RectF();
        r.set(edgeInset, cornerInset, right, bottom - tipHeight);
        path.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CCW);

        Path p = new Path();
        // The tip's base sits 1 px above the body's bottom edge, so the triangle overlaps the
        // body. Its left corner is cornerRadius past tipWidth+tipInset, its point is at
        // tipWidth+tipInset on the bottom line, and its right corner is a further tipWidth along.
        p.moveTo(tipWidth + tipInset + cornerRadius, bottom - tipHeight - 1);
        p.lineTo(tipWidth + tipInset, bottom);
        p.lineTo(2 * tipWidth + tipInset + cornerRadius, bottom - tipHeight - 1);
        p.close();
        // UNION merges the triangle into the rounded rectangle, so the stroke outlines one shape
        // without a line across the tip's base.
        path.op(p, Path.Op.UNION);
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        this.width = width;
        this.height = height;

        // The size passed in is already reduced by edgeInset, and buildPath subtracts it again.
        // For a 100x50 shape, the body therefore ends at x 94 and the tip at y 44.
        float right = width - edgeInset;
        float bottom = height - edgeInset;

        buildPath(right, bottom, strokePath);
        buildPath(right, bottom, fillPath);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.save();

        if (direction.equals("right")) {
            // Mirrors around the centre of the stored size. Because the path is built from the
            // left, the tip then appears near the right edge.
            canvas.scale(-1.0f, 1.0f, width / 2, height / 2);
        }

        drawFill(canvas, paint);
        drawStroke(canvas, paint);

        canvas.restore();
    }

    private void drawStroke(Canvas canvas, Paint paint) {
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(strokePath, paint);
    }

    private void drawFill(Canvas canvas, Paint paint) {
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(fillPath, paint);
    }
}
