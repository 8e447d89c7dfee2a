// Stand-in for the vendored VirtualView library's NativeText: a text node backed by a TextView.
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends ViewBase {
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence content, float lineHeight) {
            clear();
            clearSpans();
            append(content);
            setSpan(new android.text.style.LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                                         android.graphics.Paint.FontMetricsInt fm) {
                    int height = fm.descent - fm.ascent;
                    if (height <= 0) {
                        return;
                    }
                    float ratio = lineHeight / height;
                    fm.descent = Math.round(fm.descent * ratio);
                    fm.ascent = fm.descent - Math.round(lineHeight);
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    protected TextView mNative;
    protected String mText;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mNative.setText(text);
    }
}
