package com.belsario.business.mh.microblog.controller;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.belsario.business.mh.microblog.view.MicroBolgActivity;

/**
 * Click handler on expanded text: a tap folds the text back to its first lines with the "more"
 * label, and a CollapseSpan becomes the click target again.
 */
class ExpandSpan extends ClickableSpan {

	private final Context context;
	private final TextView textView;
	private final String text;

	ExpandSpan(CollapseSpan collapseSpan, Context context, TextView textView, String text) {
		this.context = context;
		this.textView = textView;
		this.text = text;
	}

	@Override
	public void onClick(View widget) {
		textView.setText(text);
		// Setting plain text drops this span; setEllipsize then folds the text back to
		// COLLAPSED_LINES.
		MicroBolgFun.setEllipsize(context, textView, text, MicroBolgActivity.COLLAPSED_LINES);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Not calling super keeps the link color and underline off, so the label looks like body
		// text apart from the empty shadow.
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}
}
