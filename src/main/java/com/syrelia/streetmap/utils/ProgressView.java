/*
 * Draws a gauge: a 265 degree arc starting at 135 degrees, split by a gap around a needle that
 * points at the current value, a centre knob, and the value text near the bottom. setData clamps
 * the value to 0..maxProgress, formats the text with the unit and redraws. The first onDraw starts
 * a two second animation whose fraction, from 0 to 1, scales both the needle angle and the filled
 * arc. setMaxAndUnit only stores its values, so the unit appears in the text only after the next
 * setData.
 */
package com.syrelia.streetmap.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syrelia.net.net.util.PublicUtil;

public class ProgressView extends View {

    // 开始角度
    private int startAngle = 135;
    // 转动角度
    private int sweepAngle = 265;
    private float progress = 0;
    private int maxProgress = 120;
    private String text = "0";
    private String unit = "";
    /**
     * -1000 marks that the animation has not started; the first onDraw sets it to 0 and starts the
     * animator.
     */
    private float animationFraction = -1000;

    private Paint trackPaint, innerPaint, progressArcPaint, knobPaint, outlinePaint, indicatorPaint, hintTextPaint;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public void setMaxAndUnit(int maxProgress, String unit){
        this.maxProgress = maxProgress;
        this.unit = unit;
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(Color.TRANSPARENT);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(Color.TRANSPARENT);

        progressArcPaint = new Paint();
        progressArcPaint.setColor(Color.parseColor("#3780FF"));
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setStrokeCap(Paint.Cap.ROUND);

        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setColor(Color.parseColor("#3780FF"));

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(Color.parseColor("#3780FF"));
        outlinePaint.setAntiAlias(true);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(Color.parseColor("#3780FF"));
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        hintTextPaint = new Paint();
        hintTextPaint.setAntiAlias(true);
        hintTextPaint.setColor(Color.parseColor("#989898"));
        hintTextPaint.setTextSize(50);
    }

    /**
     * Example with maxProgress 120: 150 is stored as 120 and -5 as 0.
     */
    public void setData(float progress){
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > maxProgress) {
            this.progress = maxProgress;
        } else {
            this.progress = progress;
        }
        text = PublicUtil.round(progress, 1) + unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getWidth() / 2 is integer division before widening to float.
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        float radius = Math.min(centerX, centerY);

        // Runs once per view instance, since the field is 0 or more afterwards.
        if (animationFraction == -1000){
            animationFraction = 0;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(2000);
            animator.addUpdateListener(this::onAnimationUpdate);
            animator.start();
        }

        // 绘制轨道和内部圆
        float trackLine = 2;
        trackPaint.setStrokeWidth(trackLine);
        canvas.drawCircle(centerX, centerY, radius, trackPaint);
        canvas.drawCircle(centerX, centerY, radius - trackLine, innerPaint);

        // 绘制进度弧线
        float progressLineDistance = 72;
        float progressLineWidth = 19;
        // Insets the centred square box by 74 px on each side; a radius of 200 in a square view
        // gives a box from 74 to 326.
        float progressR = 2 * radius - progressLineDistance - trackLine;
        progressArcPaint.setStrokeWidth(progressLineWidth);
        RectF rect = new RectF(
                centerX - radius + progressLineDistance + trackLine,
                centerY - radius + progressLineDistance + trackLine, centerX - radius + progressR,
                centerY - radius + progressR);
        float interval = 8;
        // Example with maxProgress 120, progress 60 and the animation done: 60 / 120 * 265 =
        // 132.5, so the first arc sweeps 124.5 from 135, and the second starts at 275.5 and sweeps
        // 124.5.
        float progressSum = progress / maxProgress * sweepAngle * animationFraction;
        // The filled arc stops 8° before the needle and the remainder starts 8° after it and ends
        // at the gauge end. Both sweeps are floored at 0 so they cannot go negative.
        canvas.drawArc(rect, startAngle, (progressSum - interval) < 0 ? 0 : (progressSum - interval), false, progressArcPaint);
        // drawArc angles start at three o'clock and grow clockwise, so the gauge runs from 135 to
        // 400, which is 40 degrees.
        canvas.drawArc(rect, startAngle + progressSum + interval, (sweepAngle - progressSum - interval) < 0 ? 0 : (sweepAngle - progressSum - interval), false, progressArcPaint);

        // 绘制中心圆点
        float knobRadius = 28;
        canvas.drawCircle(centerX, centerY, knobRadius, knobPaint);

        // 绘制指示线条
        float indicatorRPadding = 30;
        // Needle length is the view radius minus 30 px, independent of the arc box.
        float indicatorR = radius - indicatorRPadding;
        float indicatorWidth = 21;
        indicatorPaint.setStrokeWidth(indicatorWidth);
        // Same angle as the split point of the arcs, so the needle sits in the 16 degree gap; cos
        // and sin with y growing downward follow the same clockwise angles as drawArc, so progress
        // 0 points at 135 degrees, down and left.
        float degree = startAngle + progress / maxProgress * sweepAngle * animationFraction;
        float endX = (float) (centerX + indicatorR * Math.cos(degree * Math.PI / 180));
        float endY = (float) (centerY + indicatorR * Math.sin(degree * Math.PI / 180));
        canvas.drawLine(centerX, centerY, endX, endY, indicatorPaint);

        // 绘制文字（底部居中）
        float hintTxtWidth = measureTextWidth(hintTextPaint, text);
        // Centred on centerX with its baseline 91 px (72 + 19) above the bottom edge.
        canvas.drawText(text, centerX - hintTxtWidth / 2, getHeight() - progressLineDistance - progressLineWidth, hintTextPaint);
    }

    /**
     * Stores the animated float and redraws on each frame.
     */
    private void onAnimationUpdate(ValueAnimator animator){
        animationFraction = (float) animator.getAnimatedValue();
        invalidate();
    }

    /**
     * Width of the whole string at the paint's text size.
     */
    private float measureTextWidth(Paint paint, String str){
        return paint.measureText(str, 0, str.length());
    }
}
