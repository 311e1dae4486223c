package com.zalrelor.user.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the first occurrence of highlightStr inside wholeStr, e.g. the "[套餐]" prefix of a
 * goods title: new StringFormatUtil(context, title, "[套餐]", R.color.text_orange).fillColor().getResult().
 */
public class StringFormatUtil {

    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int colorId;
    private SpannableStringBuilder spBuilder;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorId) {
        this.context = context;
        this.wholeStr = wholeStr == null ? "" : wholeStr;
        this.highlightStr = highlightStr;
        this.colorId = colorId;
    }

    /**
     * 填充颜色. When highlightStr does not occur the text is left uncoloured.
     */
    public StringFormatUtil fillColor() {
        spBuilder = new SpannableStringBuilder(wholeStr);
        if (highlightStr != null && highlightStr.length() > 0) {
            int start = wholeStr.indexOf(highlightStr);
            if (start >= 0) {
                int color = ContextCompat.getColor(context, colorId);
                spBuilder.setSpan(new ForegroundColorSpan(color), start, start + highlightStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /**
     * The coloured text; the plain text if fillColor was not called.
     */
    public SpannableStringBuilder getResult() {
        return spBuilder != null ? spBuilder : new SpannableStringBuilder(wholeStr);
    }
}
