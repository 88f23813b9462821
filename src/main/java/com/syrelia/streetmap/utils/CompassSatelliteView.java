/*
 * Draws a square compass dial of concentric rings, a north triangle and 180 tick marks, all turned
 * by the negated heading, and plots GPS satellites on it from their elevation and azimuth. A line
 * at the top marks the heading and is drawn after the rotation is undone, so it stays fixed. When
 * the satellite list is null or empty, a centre icon is drawn in place of satellite icons.
 * setDegree and setSatelliteList only store their values and do not call invalidate, so new values
 * show on the view's next redraw.
 */
package com.syrelia.streetmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.GpsSatellite;
import android.util.AttributeSet;
import android.view.View;

import com.qifan.ditu.R;
import com.syrelia.net.net.util.PublicUtil;

import java.util.List;

public class CompassSatelliteView extends View {

    /**
     * Heading in degrees; onDraw turns the dial by -degree around the centre, so a larger value
     * turns it counterclockwise.
     */
    private float degree;

    /**
     * Drawn in list order; null or empty draws the centre icon instead of satellites.
     */
    private List<GpsSatellite> satellites;

    public CompassSatelliteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public List<GpsSatellite> getSatelliteList() {
        return satellites;
    }

    public void setSatelliteList(List<GpsSatellite> satelliteList) {
        satellites = satelliteList;
    }

    public float getDegree() { return degree; }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    /**
     * Each ring paint is paired with an inner paint in the dial background colour; stroke widths
     * matter only for the three line paints.
     */
    private Paint outerRingPaint, innerRingPaint, midRingPaint, midRingInnerPaint, quarterRingPaint, quarterRingInnerPaint, centerCirclePaint, iconPaint,
            rulingPaint, majorRulingPaint, centerLinePaint;
    private Paint northPaint;

    private Bitmap centerIconBitmap, satelliteIconBitmap;

    /**
     * Each ring is a filled circle with its inner fill 2 px smaller on top.
     */
    private void initPaints() {
        outerRingPaint = createPaint(getResources().getColor(R.color.compass_line));
        innerRingPaint = createPaint(Color.parseColor("#242424"));
        midRingPaint = createPaint(getResources().getColor(R.color.compass_line));
        midRingInnerPaint = createPaint(Color.parseColor("#242424"));
        quarterRingPaint = createPaint(getResources().getColor(R.color.compass_line));
        quarterRingInnerPaint = createPaint(Color.parseColor("#242424"));
        centerCirclePaint = createPaint(Color.parseColor("#474747"));
        iconPaint = createPaint(Color.WHITE);
        northPaint = createPaint(getResources().getColor(R.color.compass_north));

        rulingPaint = createPaint(getResources().getColor(R.color.compass_line));
        rulingPaint.setStrokeWidth(2.8f);
        majorRulingPaint = createPaint(getResources().getColor(R.color.compass_tag_line));
        majorRulingPaint.setStrokeWidth(3);
        centerLinePaint = createPaint(getResources().getColor(R.color.compass_degree));
        centerLinePaint.setStrokeWidth(10);

        // Decoded once per view; onDraw later replaces centerIconBitmap with a resized copy when
        // it draws the centre icon.
        centerIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.compass_satellite_center);
        satelliteIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.compass_satellite_icon);
    }

    /**
     * Paints keep the default fill style, so drawCircle and drawPath with them fill their shapes.
     */
    private static Paint createPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        return paint;
    }

    /**
     * Square of the smaller side, e.g. 600 by 400 measures as 400 by 400.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);

        int d = Math.min(width, height);
        setMeasuredDimension(d, d);
    }

    /**
     * Only UNSPECIFIED gets the 250 px default; EXACTLY and AT_MOST both take the given size.
     */
    protected int measureSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            result = 250;
        } else {
            result = MeasureSpec.getSize(measureSpec);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        // Half the side of the square, e.g. 250 for a 500 px view.
        int maxRadius = Math.min(centerX, centerY);

        // A 100 px band from the top edge holds the ticks, the north triangle and the centre line;
        // these pixel values do not scale with the view.
        int verticalLineLong = 100;
        int verticalShortLineLong = 32;

        // Example with maxRadius 250: earthR 140, earthR2 119, earthR3 70, earthR6 42.
        int earthR = maxRadius - verticalLineLong - 10;

        //外环
        canvas.drawCircle(centerX, centerY, earthR, outerRingPaint);
        //内环

        canvas.drawCircle(centerX, centerY, earthR - 2, innerRingPaint);
        //范围环
        int earthR2 = (int) (earthR * 0.85);
        canvas.drawCircle(centerX, centerY, earthR2, midRingPaint);
        //内环
        canvas.drawCircle(centerX, centerY, earthR2 - 2, midRingInnerPaint);

        int earthR3 = (int) (earthR * 0.5);
        canvas.drawCircle(centerX, centerY, earthR3, quarterRingPaint);
        //内环
        canvas.drawCircle(centerX, centerY, earthR3 - 2, quarterRingInnerPaint);

        //中心点范围
        int earthR6 = (int) (earthR * 0.3);
        // No inner fill follows, so this disc stays solid.
        canvas.drawCircle(centerX, centerY, earthR6, centerCirclePaint);

        // Balanced by the restore after the satellites, which returns to the unrotated canvas for
        // the centre line.
        canvas.save();
        //旋转角度
        canvas.rotate(-degree, centerX, centerY);

        //画北向三角
        int northTriangle = 43;
        Path northPath = new Path();
        // Base at y 58 with half-width 21 (43 / 2 in integer math) and tip at y 30, so the
        // triangle points up above the ticks.
        northPath.moveTo(centerX - northTriangle / 2, verticalLineLong - verticalShortLineLong - 10);
        northPath.lineTo(centerX + northTriangle / 2, verticalLineLong - verticalShortLineLong - 10);
        northPath.lineTo(centerX, verticalLineLong - verticalShortLineLong - 12 - northTriangle + 17);
        northPath.close();
        canvas.drawPath(northPath, northPaint);

        if (satellites == null || satellites.size() == 0) {
            //中心点图标
            int centerIconSpace = (earthR6 * 2) - 30;
            // With earthR6 42 the icon is scaled to 54 by 54 px and centred on the dial.
            centerIconBitmap = PublicUtil.changeBitmapSize(centerIconBitmap, centerIconSpace, centerIconSpace);
            canvas.drawBitmap(centerIconBitmap, centerX - centerIconBitmap.getWidth() / 2, centerY - centerIconBitmap.getHeight() / 2, iconPaint);
        }

        //画刻度线
        int rulingCount = 180;
        // Each pass draws one tick at the top, then rotates the canvas a further 2 degrees; the
        // rotation builds up across passes.
        for (int i = 0; i < rulingCount; i++) {
            // y2 is 68 and y is 100, so every tick spans the lower 32 px of the top band.
            int y2 = verticalLineLong - verticalShortLineLong;
            int y = y2 + verticalShortLineLong;
            canvas.drawLine(centerX, y2, centerX, y, rulingPaint);
            canvas.save();
            // 180 / 12 is 15, so ticks 0, 15, ..., 165 are redrawn in the major colour, one every
            // 30 degrees.
            if (i % (rulingCount / 12) == 0) {
                //画特殊刻度线
                canvas.drawLine(centerX, y2, centerX, y, majorRulingPaint);
            }
            canvas.restore();
            // 360 / rulingCount is integer 2; after 180 passes the total is 360, leaving the
            // canvas at the -degree rotation for the satellites.
            canvas.rotate(-(360 / rulingCount), centerX, centerY);
        }

        if (satellites == null) {
            return;
        }

        //画位置点
        for (GpsSatellite satellite : satellites) {
            // Plotted in the rotated frame, so azimuth is measured from the dial's north triangle,
            // and elevation 0 lands on the outer ring.
            drawSatellite(canvas, centerX, centerY, earthR, satellite.getElevation(), satellite.getAzimuth());
        }

        canvas.restore();

        //画中心线
        canvas.save();
        // Drawn after the restore, so the 10 px line from y 100 up to the top edge stays fixed as
        // the heading mark.
        canvas.drawLine(centerX, verticalLineLong, centerX, 0, centerLinePaint);
    }

    /**
     * Radial distance is earthR * (90 - elevation) / 90, so overhead is the centre and the horizon
     * the outer ring, with azimuth clockwise from the top. For example, earthR 140, elevation 45
     * and azimuth 90 gives (cx + 70, cy).
     */
    private void drawSatellite(Canvas canvas, int centerX, int centerY, int earthR, float elevation, float azimuth) {
        // Degrees become radians; sine drives x and cosine is subtracted from y because screen y
        // grows downward, and the int casts truncate toward zero.
        int planetX = centerX + (int)(earthR * (90 - elevation) * Math.sin(azimuth * Math.PI / 180) / 90);
        int planetY = centerY - (int)(earthR * (90 - elevation) * Math.cos(azimuth * Math.PI / 180) / 90);

        // The icon is centred on the computed point at its decoded size.
        canvas.drawBitmap(satelliteIconBitmap, planetX - satelliteIconBitmap.getWidth() / 2, planetY - satelliteIconBitmap.getHeight() / 2, iconPaint);
    }
}
