/*
 * Draws a compass dial turned by the negated heading, with 180 ticks, 12 labels every 30 degrees,
 * a north triangle and a crosshair, plus a fixed heading line at the top and a lock text in the
 * top right corner. setDegree stores the heading and redraws unless the view is locked. Touching
 * the lock text toggles the lock, redraws and then tells the LockListener the new state. onDraw
 * takes labels in order, one per major tick, so the list built in the constructor must hold at
 * least 12 entries.
 */
package com.syrelia.streetmap.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qifan.ditu.R;

import java.util.ArrayList;
import java.util.List;

public class CompassView extends View {

    /**
     * Called only from onTouchEvent, after the tap has toggled the lock.
     */
    public interface LockListener {
        void onLockChanged(boolean lock);
    }

    private LockListener lockListener;

    private Paint ringPaint, northPaint, backgroundPaint, rulingPaint, majorRulingPaint, labelPaint, crossPaint, tickPaint;

    /**
     * Heading in degrees; the dial is turned by -degree about the centre.
     */
    private float degree = 0;
    /**
     * Ordered clockwise from the top in 30 degree steps; index k is drawn at tick 15 * k.
     */
    private List<String> labels = new ArrayList<>();

    public float getDegree() {
        return degree;
    }

    /**
     * Calls are dropped while locked, so the dial holds the last heading until the lock is
     * cleared.
     */
    public void setDegree(float degree) {
        if (locked) return;
        this.degree = degree;
        invalidate();
    }

    /**
     * Drawn at the top right and also serves as the touch target, so its measured size sets the
     * hit area.
     */
    private String lockText = "锁定";
    private boolean locked = false;
    public boolean isLocked(){
        return locked;
    }

    /**
     * Unlike a tap, this does not call the LockListener; it only stores the state and redraws so
     * the text colour updates.
     */
    public void setLock(boolean lock) {
        this.locked = lock;
        invalidate();
    }

    public void setLockListener(LockListener lockListener) {
        this.lockListener = lockListener;
    }

    private Paint lockTextPaint;

    /**
     * initLabels must run before the first onDraw, which reads the list.
     */
    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        initLabels();
    }

    /**
     * Square of the smaller measured side, e.g. 300 by 500 becomes 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);

        int d = Math.min(width, height);
        setMeasuredDimension(d, d);
    }

    /**
     * UNSPECIFIED gets a 250 px default; EXACTLY and AT_MOST both use the given size.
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

    /**
     * The four cardinal labels sit at indices 0, 3, 6 and 9, which drawLabel draws larger and
     * white.
     */
    private void initLabels() {
        labels.add("北");
        labels.add("30°");
        labels.add("60°");
        labels.add("东");
        labels.add("120°");
        labels.add("150°");
        labels.add("南");
        labels.add("210°");
        labels.add("240°");
        labels.add("西");
        labels.add("300°");
        labels.add("330°");
    }

    /**
     * The label text size and the lock text colour set here are overwritten during drawing.
     */
    protected void initPaints() {
        lockTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lockTextPaint.setColor(getResources().getColor(R.color.white));
        lockTextPaint.setTextSize(43f);
        lockTextPaint.setAntiAlias(true);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(getResources().getColor(R.color.compass_degree));
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(10);
        ringPaint.setStyle(Paint.Style.STROKE);

        northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        northPaint.setColor(getResources().getColor(R.color.compass_north));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#242424"));

        rulingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rulingPaint.setStrokeWidth(2.8f);
        rulingPaint.setColor(getResources().getColor(R.color.compass_line));

        majorRulingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorRulingPaint.setStrokeWidth(3);
        majorRulingPaint.setColor(getResources().getColor(R.color.compass_tag_line));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getResources().getColor(R.color.white));
        labelPaint.setTextSize(50);
        labelPaint.setAntiAlias(true);

        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setStrokeWidth(1.8f);
        crossPaint.setColor(Color.parseColor("#474747"));

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(2.5f);
        tickPaint.setColor(Color.parseColor("#888888"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getMeasuredWidth()/2;
        int centerY = getMeasuredHeight()/2;
        int maxRadius = Math.min(centerX, centerY);

        //中心圆
        int verticalLineLong = 100;
        int verticalShortLineLong = 32;
        // Example with a 500 px view: maxRadius 250, circleRadius 150 and background disc radius
        // 60.
        int circleRadius = maxRadius - verticalLineLong;
        int radius = (int)(circleRadius * 0.4);
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        //锁定
        lockTextPaint.setColor(Color.parseColor(locked ? "#FB3E30" : "#CBCBCB"));
        // x puts the text's right edge at the view edge and the baseline one line height below the
        // top; onTouchEvent tests this same box.
        canvas.drawText(lockText, getMeasuredWidth() - measureTextWidth(lockTextPaint, lockText), getTextHeight(lockTextPaint), lockTextPaint);

        //旋转角度
        canvas.save();
        // Restored after the crosshair, so the centre line below is drawn in the unrotated frame.
        canvas.rotate(-degree, centerX, centerY);

        //画北向三角
        int northTriangle = 43;
        Path northPath = new Path();
        // Base at y 58 with half-width 21 and tip at y 30, pointing up above the ticks.
        northPath.moveTo(centerX - northTriangle/2, verticalLineLong - verticalShortLineLong - 10);
        northPath.lineTo(centerX + northTriangle/2, verticalLineLong - verticalShortLineLong  - 10);
        northPath.lineTo(centerX, verticalLineLong - verticalShortLineLong - 12 - northTriangle + 17);
        northPath.close();
        canvas.drawPath(northPath, northPaint);

        int labelIndex = 0;
        // Gap in px between the inner end of each tick and its label.
        int labelSpace = 25;
        //画刻度线
        int rulingCount = 180;
        // The canvas turns +2 degrees per pass, clockwise, so the label at index 3 lands 90
        // degrees clockwise from the north triangle.
        for (int i = 0; i < rulingCount; i ++){
            // Every tick runs from y 68 to y 100 before rotation.
            int y1 = verticalLineLong - verticalShortLineLong;
            int y2 = y1 + verticalShortLineLong;
            canvas.drawLine(centerX, y1, centerX, y2, rulingPaint);
            canvas.save();

            // i takes 0, 15, ..., 165: exactly 12 major ticks, so a list with fewer than 12 labels
            // throws IndexOutOfBoundsException.
            if (i % 15 == 0){
                //画特殊刻度线
                canvas.drawLine(centerX, y1, centerX, y2, majorRulingPaint);
                // The label is drawn just inside the tick end, toward the centre, and turns with
                // the dial.
                drawLabel(canvas, labels.get(labelIndex ++), centerX, y2, labelSpace);
            }

            canvas.restore();
            // After 180 passes the canvas has turned a full 360 degrees, back to the -degree frame
            // for the crosshair.
            canvas.rotate((360f / rulingCount), centerX, centerY);
        }

        // Half-length of the horizontal line: circleRadius minus the label gap minus the last
        // label's width at labelPaint's current size, which drawLabel left at that label's size;
        // e.g. 150 - 25 - 60 = 65 if that width is 60 px.
        float length = circleRadius - labelSpace - measureTextWidth(labelPaint, labels.get(labels.size() - 1));
        //画交叉线
        canvas.drawLine(centerX - length, centerY, centerX + length, centerY, crossPaint);
        // The vertical line only spans the background disc plus 5 px each way.
        canvas.drawLine(centerX, centerY - radius - 5, centerX, centerY + radius + 5, crossPaint);

        //画交叉线上的刻度线
        int tickLong = (int)(radius * 0.23);
        // tickLong is 23 percent of the disc radius, e.g. 13 px for radius 60, drawn both ways
        // from the centre.
        canvas.drawLine(centerX - tickLong, centerY, centerX + tickLong, centerY, tickPaint);
        canvas.drawLine(centerX, centerY - tickLong, centerX, centerY + tickLong, tickPaint);
        canvas.restore();

        //画中心线
        canvas.save();
        // Drawn unrotated: a 10 px line from y 100 up to the top edge as the fixed heading mark.
        canvas.drawLine(centerX, verticalLineLong, centerX, 0, ringPaint);

    }

    /**
     * Sets size and colour on the shared labelPaint before measuring, so each label is centred on
     * centerX at its own size; the baseline is y plus half the line height plus space.
     */
    private void drawLabel(Canvas canvas, String label, int centerX, int y, int space){
        if (label.equals("东") || label.equals("南") || label.equals("西") || label.equals("北")){
            labelPaint.setColor(getResources().getColor(R.color.white));
            labelPaint.setTextSize(48f);
        }else{
            labelPaint.setColor(Color.parseColor("#A2A2A2"));
            labelPaint.setTextSize(38f);
        }
        canvas.drawText(label, centerX - measureTextWidth(labelPaint, label)/2, y + (getTextHeight(labelPaint)/2) + space, labelPaint);
    }

    /**
     * A touch down outside the lock text falls through to super; ACTION_UP always returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Hit area is everything right of the lock text's left edge and above its height.
                // After setLock, locked already holds the new value that the listener receives.
                if (x >= (getMeasuredWidth()  - measureTextWidth(lockTextPaint, lockText)) && y <= getTextHeight(lockTextPaint)) {
                    setLock(!locked);
                    if (lockListener != null) {
                        lockListener.onLockChanged(locked);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Width of the whole string at the paint's current text size.
     */
    private float measureTextWidth(Paint paint, String str){
        return paint.measureText(str, 0, str.length());
    }

    /**
     * Full line height, ascent to descent, rounded up; used both as the lock text baseline and as
     * the bottom of its hit area.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }
}
