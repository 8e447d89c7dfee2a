/*
 * Shrinks a TextView's font size so its text fits the measured width. onMeasure stores the
 * available width. onDraw then measures the text with measureTextWidth, scales the size down in
 * proportion if it overflows, clamps it to minTextSize and maxTextSize, and applies the size in
 * pixels before drawing. init supplies the bounds and padding from XML attributes, falling back to
 * dp defaults.
 */
package app.core.common.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jh.wxdj.vivo.R;

import app.common.common.util.util.StringDecoder;
import app.core.common.util.display.DensityUtil;
import app.ad.agent.video.log.AppLogger;

/**
 * 描述： 这是一个自动缩放自适应屏幕的TextView<br>
 */
@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {

    /**
     * init replaces these starting values in every constructor, and all three become pixels.
     */
    public float minTextSize = 4f;
    public float maxTextSize = 10f;
    public float padding = 6f;
    /**
     * Stays 0 until the first onMeasure, so any non-empty text drawn before then gets minTextSize.
     */
    public int maxTextWidth;

    public AutoFitTextView(Context context) {
        this(context, null);
        init(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();

        float textWidth = measureTextWidth(getPaint(), getText().toString());
        //如果文字长度大于可用长度
        if(textWidth>maxTextWidth){
            //缩小系数 = 文本长度 / 当前字号
            float proportion = textWidth / textSize;
            float newTextSize = maxTextWidth/proportion;//实际大小 = 可用长度 / 系数
            textSize = newTextSize;
        }

        // Clamping runs even when the text fits, so a larger starting size is capped at
        // maxTextSize. If min exceeds max, max wins because it is checked last.
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }

        // Logs the chosen size and the maximum size.
        String deltaTextStr = StringDecoder.decode(new byte[]{}, 77);
        String s = deltaTextStr + textSize;
        AppLogger.info(StringDecoder.decode(new byte[]{}, 63), s);
        String deltaTextStr2 = StringDecoder.decode(new byte[]{}, 38);
        String s1 = deltaTextStr2 + maxTextSize;
        AppLogger.info(StringDecoder.decode(new byte[]{}, 240), s1);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        super.onDraw(canvas);
    }

    /**
     * 测试这个View最大的宽度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measurement, the available width is the spec size minus padding,
        // subtracted once and truncated to int; the spec mode is ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取原始的内容宽度，单位像素
        int smW = MeasureSpec.getSize(widthMeasureSpec);

        //计算控件可用宽度 = 内容宽度 - 左右内边距
        maxTextWidth = (int) (smW - padding);
    }

    /**
     * 设置最大字号
     *
     * @param maxTextSize 单位px
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * 设置最小字号
     *
     * @param minTextSize 单位px
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * 初始化，单位都是px
     */
    public final void init(Context context, AttributeSet attrs) {
        //默认值为8dp
        minTextSize = DensityUtil.dp2px(context, 8f);

        //默认值为14dp
        maxTextSize = DensityUtil.dp2px(context, 14f);

        //默认值为6dp
        padding = DensityUtil.dp2px(context, 6f);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.x2o,
                    R.attr.pvd,
                    R.attr.j95
            });

            // Indices follow the positions in the requested array: 0 is padding, 1 is the max size
            // and 2 is the min size.
            minTextSize = a.getDimension(2, minTextSize);
            maxTextSize = a.getDimension(1, maxTextSize);
            padding = a.getDimension(0, padding);

            a.recycle();
        }
    }

    /**
     * Changes only the value subtracted in onMeasure, not the view's own padding, and takes effect
     * at the next measure.
     */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    /**
     * 测量字符串的长度
     *
     * @return 单位像素
     */
    public int measureTextWidth(Paint pen, String str) {
        int iRet = 0;
        // Null or empty text measures 0. Each glyph width is rounded up before summing, so 3.2 and
        // 4.0 give 8, which can exceed the exact width.
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            pen.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}
