/*
 * Clickable span over the shortened text that MicroBolgFun.setEllipsize builds; a tap replaces it
 * with the full text plus a collapse label, and that text carries an ExpandSpan built with this
 * span.
 */
package com.belsario.business.mh.microblog.controller;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belsario.ColorRes;
import com.belsario.ResourceIds;

class CollapseSpan extends ClickableSpan {

    private final Context context;
    private final String text;
    private final TextView textView;

    CollapseSpan(Context context, String text, TextView textView) {
        this.context = context;
        this.text = text;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        // 将原来的文本设置到界面上
        String exString = context.getResources().getString(ResourceIds.info_less);
        String str = text + exString;

        // The whole string gets the ExpandSpan, built with this span, the view and the full text,
        // while only the trailing label is coloured.
        SpannableString ss = new SpannableString(str);
        // 文字点击事件
        ss.setSpan(new ExpandSpan(CollapseSpan.this, context,
                textView, text), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 文字改色
        ss.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(ColorRes.color_bule)), str
                .length() - exString.length(), str.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(ss);
    }

    /**
     * super is not called, so the paint keeps the normal text colour instead of the link colour,
     * and only the ForegroundColorSpan tints the label.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // 去掉下划线
        ds.setUnderlineText(false);
        // 去掉阴影
        ds.clearShadowLayer();
    }
}
