/*
 * Draws a close icon: a filled circle in fillColor whose diameter is the shape's width, with a
 * cross in strokeColor drawn over it. onResize stores the size that draw uses for every
 * coordinate, and clone returns a new shape with the same two colours.
 */
package cn.welrivel.sdk.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * 圆形背景上画叉号的关闭图标形状
 */
public class CloseIconShape extends Shape {
    float width;
    float height;
    private int strokeColor;
    private int fillColor;


    public CloseIconShape(int strokeColor, int fillColor) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        drawBackground(canvas, paint);
        drawCross(canvas, paint);
        canvas.restore();
    }

    private void drawCross(Canvas canvas, Paint paint) {
        // reset clears the fill settings left by drawBackground, including anti-aliasing, before
        // the stroke settings are applied.
        paint.reset();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width is a tenth of the width, and each line runs from a fifth to four fifths
        // of the size; at 40 px, the lines are 4 px wide and 24 px long.
        paint.setStrokeWidth(width / 10);
        // Rotating 45 degrees about the centre turns the vertical and horizontal lines into an X;
        // the save and restore in draw undo the rotation.
        canvas.rotate(45f, width / 2, height / 2);
        canvas.drawLine(width / 2, height / 5, width / 2, height / 5 * 4, paint);
        canvas.drawLine(width / 5, height / 2, width / 5 * 4, height / 2, paint);
    }

    private void drawBackground(Canvas canvas, Paint paint) {
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The radius is half the width, so on a non-square shape the circle fits the width, not
        // the height.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
    }

    @Override
    public Shape clone() {
        return new CloseIconShape(strokeColor, fillColor);
    }
}
