/*
 * Draws a bubble level: a limit ring and a second ring around a centre point, and a filled bubble
 * placed from the tilt passed to setTilt. Colours, radii and widths come from the LevelView
 * styleable attributes. The bubble moves only while the square around it stays inside the limit
 * ring; otherwise the last accepted position is drawn again. When both tilt values round to zero,
 * the bubble and the limit ring take the centre colour.
 */
package com.syrelia.streetmap.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.qifan.ditu.R;

public class LevelView extends View {

    private int ringColor;
    private int bubbleColor;
    private int centerColor;
    private int limitColor;
    /**
     * Radius of the ring the bubble must stay inside, and the bound checked by isInside.
     */
    private float limitRadius = 0;
    private float bubbleRadius;
    private float limitStrokeWidth;
    private float ringStrokeWidth;
    /**
     * Drawn as the radius of the second ring and subtracted from the bubble's travel in
     * computeBubblePosition.
     */
    private float padding;

    private Paint bubblePaint, limitPaint, ringPaint;
    private Paint crossPaint;//十字架画笔

    //中心坐标
    private PointF centerPoint = new PointF();
    /**
     * tiltPoint is created in initAttributes and changed in place by setTilt; lastBubblePoint
     * stays null until a bubble position passes the inside test, and no bubble is drawn before
     * then.
     */
    private PointF tiltPoint, lastBubblePoint;
    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    /**
     * Fields still hold 0 here, so a missing attribute reads as 0.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // The array is recycled below once every attribute is read; it must not be used after
        // that.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LevelView, defStyle, 0);
        ringColor = a.getColor(R.styleable.LevelView_dialRingColor, ringColor);

        bubbleColor = a.getColor(R.styleable.LevelView_bubbleColor, bubbleColor);

        limitColor = a.getColor(R.styleable.LevelView_limitRingColor, limitColor);

        centerColor = a.getColor(R.styleable.LevelView_levelCenterColor, centerColor);

        limitRadius = a.getDimension(R.styleable.LevelView_limitRingRadius, limitRadius);

        bubbleRadius = a.getDimension(R.styleable.LevelView_bubbleRadius, bubbleRadius);

        limitStrokeWidth = a.getDimension(R.styleable.LevelView_limitLineWidth, limitStrokeWidth);

        ringStrokeWidth = a.getDimension(R.styleable.LevelView_dialRingStrokeWidth, ringStrokeWidth);

        padding = a.getDimension(R.styleable.LevelView_dialRingPadding, padding);

        a.recycle();

        // The bubble and limit colours set here are replaced on every draw.
        bubblePaint = new Paint();
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);

        limitPaint = new Paint();
        limitPaint.setStyle(Paint.Style.STROKE);
        limitPaint.setColor(limitColor);
        limitPaint.setStrokeWidth(limitStrokeWidth);
        limitPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAntiAlias(true);

        tiltPoint = new PointF();

        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setStrokeWidth(ringStrokeWidth);
        crossPaint.setColor(ringColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateCenter(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Wraps each raw spec value as a size in UNSPECIFIED mode, takes the smaller and halves it; x
     * and y of centerPoint are always equal, and both rings and the inside test use this point.
     */
    private void updateCenter(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        int min = Math.min(widthMeasureSpec, heightMeasureSpec);
        int halfLength = min / 2;
        centerPoint.set(halfLength, halfLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // maxRadius comes from the laid-out size, not from centerPoint.
        int centerX = getWidth()/2;
        int centerY = getHeight()/2;
        int maxRadius = Math.min(centerX, centerY);

        // A tilt that rounds to 0 on both axes picks centerColor for both the limit ring and the
        // bubble.
        int limitPaintColor = isCentered(tiltPoint) ? centerColor : limitColor;
        int bubblePaintColor = isCentered(tiltPoint) ? centerColor : bubbleColor;
        bubblePaint.setColor(bubblePaintColor);
        limitPaint.setColor(limitPaintColor);

        canvas.drawCircle(centerPoint.x, centerPoint.y, limitRadius, limitPaint);
        canvas.drawCircle(centerPoint.x, centerPoint.y, padding, ringPaint);

        if (tiltPoint == null) return;

        final PointF bubblePoint = computeBubblePosition(maxRadius);
        // Corners of the square that bounds the bubble.
        PointF bubbleTopRightPoint = new PointF(
                bubblePoint.x + bubbleRadius,
                bubblePoint.y + bubbleRadius);
        PointF bubbleTopLeftPoint = new PointF(
                bubblePoint.x + bubbleRadius,
                bubblePoint.y - bubbleRadius);
        PointF bubbleBottomLeftPoint = new PointF(
                bubblePoint.x - bubbleRadius,
                bubblePoint.y - bubbleRadius);
        PointF bubbleBottomRightPoint = new PointF(
                bubblePoint.x - bubbleRadius,
                bubblePoint.y + bubbleRadius);

        // All four corners must lie within limitRadius; with limitRadius 100 and bubbleRadius 20
        // the bubble centre may move about 78 px along an axis but only about 72 px along a
        // diagonal.
        final boolean bubbleInside = isInside(bubbleTopRightPoint, centerPoint, limitRadius)
                && isInside(bubbleTopLeftPoint, centerPoint, limitRadius)
                && isInside(bubbleBottomLeftPoint, centerPoint, limitRadius)
                && isInside(bubbleBottomRightPoint, centerPoint, limitRadius);

        // An outside position keeps the previous point, so the bubble stays at its last accepted
        // place.
        this.lastBubblePoint = bubbleInside ? bubblePoint : lastBubblePoint;

        if (lastBubblePoint == null) return;

       canvas.drawCircle(lastBubblePoint.x, lastBubblePoint.y, bubbleRadius, bubblePaint);
    }

    /**
     * Tilt in degrees maps to a share of maxRadius - padding; x subtracts and y adds, both from
     * maxRadius. Example: maxRadius 300, padding 40 and tilt (45, -30) give x 300 - 130 = 170 and
     * y (int) 213.3 = 213.
     */
    private PointF computeBubblePosition(int maxRadius) {
        final float percentX = tiltPoint.x / 90;
        final float maxDistX = maxRadius - padding;
        float distX = percentX * maxDistX;
        final float percentY = tiltPoint.y / 90;
        final float maxDistY = maxRadius - padding;
        float distY = percentY * maxDistY;
        final int bubbleX = (int) (maxRadius - distX);
        final int bubbleY = (int) (maxRadius + distY);
        return new PointF(bubbleX, bubbleY);
    }

    /**
     * Math.round rounds halves up, so -0.5 counts as 0 but 0.5 as 1.
     */
    private boolean isCentered(PointF tilt) {
        if (tilt == null) return false;
        final int tiltX = Math.round(tilt.x);
        final int tiltY = Math.round(tilt.y);
        return tiltX == 0 && tiltY == 0;
    }

    /**
     * Values are taken as degrees; 90 on an axis moves the bubble the full maxRadius - padding.
     */
    public void setTilt(double x, double y) {
        tiltPoint.x = (float) x;
        tiltPoint.y = (float) y;
        invalidate();
    }

    /**
     * Compares squared distances, so no square root is needed; a point on the ring counts as
     * inside.
     */
    private boolean isInside(PointF pointF, PointF src, float r) {
        final double leg1 = Math.pow(pointF.x - src.x, 2);
        final double leg2 = Math.pow(pointF.y - src.y, 2);
        final double hypot = leg1 + leg2;
        return hypot <= Math.pow(r, 2);
    }

}
