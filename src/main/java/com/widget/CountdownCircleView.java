/*
 * Draws a countdown: a filled circle sized to the smaller side, a progress arc that starts at the
 * top, and centred text. startCountdown cancels any running timer, notifies the listener's
 * onCancel, then runs a CountDownTimer that fires every 50 ms. Each tick recomputes sweepAngle and
 * displayText, and invalidate triggers onDraw to paint them. durationMillis (5000 ms by default)
 * must be set before startCountdown, because both the timer length and the angle maths read it;
 * onFinish fills the circle and calls onFinish2.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jh.wxdj.vivo.R;

import core.base.base.util.util.StringDecoder;
import core.base.base.util.util.StringDecoder2;
import app.ad.agent.video.log.AppLogger;

/**
 * 倒计时圆圈
 */
public class CountdownCircleView extends View {

    private static final String TAG = CountdownCircleView.class.getSimpleName();

    // 画笔
    private Paint circlePaint;
    private TextPaint textPaint;
    private Paint arcPaint;

    private CountdownListener listener;

    // 属性
    private int circleColor;
    /**
     * Used both as the arc's stroke width and as the inset of the arc rectangle, which keeps the
     * stroke inside the circle's edge.
     */
    private float strokeWidth;
    private int arcColor;
    private String displayText;
    private String defaultText = "";
    private float textSize;
    private int textColor;

    // 圆弧的扇形角度
    private float sweepAngle = 0;
    // 倒计时时长
    private long durationMillis = 1000 * 5;
    /**
     * Built once in initPaints from the initial text; setText and the timer change displayText but
     * leave this layout as it was.
     */
    private StaticLayout textLayout;
    /**
     * Public, so callers can reach the running timer directly as well as through cancelTimer.
     */
    public CountDownTimer countdownTimer = null;

    // 默认参数
    private static final int DEFAULT_CIRCLE_COLOR = 0x50555555;
    private static final float DEFAULT_STROKE_WIDTH = 5f;
    private static final int DEFAULT_ARC_COLOR = 0xff6adbfe;
    private static final float DEFAULT_TEXT_SIZE = 50f;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    public interface CountdownListener {
        void onCancel();
        void onFinish2();
    }

    public CountdownCircleView(Context context) {
        this(context, null);
    }

    /**
     * Attribute indexes follow the array order: 0 circle colour, 1 arc colour, 2 stroke width, 3
     * text, 4 text colour, 5 text size.
     */
    public CountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 下标与数组中属性的顺序对应
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.o88, R.attr.fc0, R.attr.dc7, R.attr.ed_, R.attr.w_, R.attr.bih});
        //自定义控件属性
        circleColor = a.getColor(0, DEFAULT_CIRCLE_COLOR);

        strokeWidth = a.getDimension(2, DEFAULT_STROKE_WIDTH);
        arcColor = a.getColor(1, DEFAULT_ARC_COLOR);
        displayText = a.getString(3);
        // The fallback keeps measureText and StaticLayout from receiving null.
        if(null==displayText) {
            displayText = defaultText;
        }

        textSize = a.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = a.getColor(4, DEFAULT_TEXT_COLOR);

        a.recycle();
        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        // The layout width equals the text's own measured width, so the text fits on one line;
        // empty text gives a width of 0.
        int textWidth = (int) textPaint.measureText(displayText);
        textLayout = new StaticLayout(displayText, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The circle's radius is half the smaller side; a 200x120 view gets radius 60 centred at
        // (100,60).
        int maxWidth = Math.min(width, height);

        // 画圆
        canvas.drawCircle(width / 2, height / 2, maxWidth / 2, circlePaint);

        // 画圆弧
        canvas.drawArc(width > height ?
                new RectF(width / 2 - maxWidth / 2 + strokeWidth / 2, strokeWidth / 2, width / 2 + maxWidth / 2 - strokeWidth / 2,height - strokeWidth / 2) :
                new RectF(strokeWidth / 2, height / 2 - maxWidth / 2 + strokeWidth / 2,width - strokeWidth / 2, height / 2 + maxWidth / 2 - strokeWidth / 2),
                -90, sweepAngle, false, arcPaint);

        // 画文字
        canvas.drawText(displayText,
                width / 2,
                height / 2 - textPaint.descent() + (textPaint.getTextSize()) / 2,
                textPaint);

        // 换行
        canvas.translate(width / 2, height / 2 - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under AT_MOST or UNSPECIFIED the spec size is ignored and the text layout's width and
        // height are used instead.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        setMeasuredDimension(
                widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : textLayout.getWidth(),
                heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : textLayout.getHeight());
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
        // Whole seconds only, e.g. 5000 becomes "5"; sweepAngle is left unchanged.
        this.displayText = String.valueOf(durationMillis / 1000);
        this.invalidate();
    }

    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with duration 5000 and startTimeMillis 2000, the arc starts at 216°, the text shows
     * "2", and the timer runs 3000 ms.
     */
    public void startCountdown(long startTimeMillis) {
        // 通知监听器
        if (null != this.listener) {
            // onCancel fires before any timer is cancelled, including on the very first start.
            this.listener.onCancel();
        }

        // 先停止上次的倒计时
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }

        // 按已过去的时间设置进度和文本
        if (startTimeMillis > 0) {
            // The cast to float comes before the division; integer division would give 0 for any
            // value below the duration.
            sweepAngle = (float) (durationMillis - startTimeMillis) / durationMillis * 360;
            this.displayText = String.valueOf(startTimeMillis / 1000);
            // (startTimeMillis / 50) > 0 means at least 50 ms, so the substitute text is used only
            // at or above that.
            if ((displayText.equals(StringDecoder2.decode(new byte[]{},67)))&&((startTimeMillis / 50)>0)) {
                displayText = StringDecoder2.decode(new byte[]{},18);
            }
            this.invalidate();
        } else {
            // 还没有开始倒计时
            sweepAngle = 0;
            // A negative start is clamped so the timer runs the full duration.
            startTimeMillis = 0;
        }

        AppLogger.info(TAG, StringDecoder.decode(new byte[]{},24) + durationMillis + StringDecoder.decode(new byte[]{},11) + startTimeMillis);
        countdownTimer = new CountDownTimer(durationMillis - startTimeMillis, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 根据剩余时间计算扇形角度
                sweepAngle = (float) (durationMillis - millisUntilFinished) / durationMillis * 360;
                // 显示剩余秒数
                displayText = String.valueOf(millisUntilFinished / 1000);
                if ((displayText.equals(StringDecoder2.decode(new byte[]{},137)))&&((millisUntilFinished / 50)>0)) {
                    displayText = StringDecoder2.decode(new byte[]{},51);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick may stop short of 360, so finishing forces a full circle.
                sweepAngle = 360;
                invalidate();
                if (null != listener) {
                    listener.onFinish2();
                }
            }
        }.start();
    }

    /**
     * The text size drops to 35 only when the text matches one decoded value; later calls leave it
     * at 35.
     */
    public void setText(String displayText) {
        this.displayText = displayText;
        if(null != textPaint && !TextUtils.isEmpty(displayText)) {
            if (displayText.equals(StringDecoder2.decode(new byte[]{},255))) {
                textPaint.setTextSize(35);
            }
        }
        this.invalidate();
    }
}
