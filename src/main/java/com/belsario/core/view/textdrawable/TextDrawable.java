package com.belsario.core.view.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Round coloured drawable with a short text in its centre (letter avatars). Built with
 * builder()[.beginConfig().fontSize(px).useFont(typeface).endConfig()].buildRound(text, color).
 */
public class TextDrawable extends ShapeDrawable {

	private final Paint textPaint;
	private final String text;
	private final int fontSize;

	private TextDrawable(Builder builder) {
		super(new OvalShape());
		text = builder.text;
		fontSize = builder.fontSize;
		getPaint().setColor(builder.color);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(builder.font);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** No size of its own (ShapeDrawable's 0 makes an ImageView draw nothing): it fills its bounds. */
	@Override
	public int getIntrinsicWidth() {
		return -1;
	}

	@Override
	public int getIntrinsicHeight() {
		return -1;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect r = getBounds();
		// Without a set font size the text takes half the height. A set size is in pixels, which on a
		// screen of low density can be wider than the circle: the text is then made to fit it.
		float side = Math.min(r.width(), r.height());
		// A negative fontSize (the builder's -1) means no size was set. For example, a 100 px side
		// gives size 50; if that text measures 100 px, which is over 70, the size becomes 50 × 70
		// / 100 = 35.
		textPaint.setTextSize(fontSize < 0 ? side / 2f : fontSize);
		float width = textPaint.measureText(text);
		if (width > side * 0.7f) {
			textPaint.setTextSize(textPaint.getTextSize() * side * 0.7f / width);
		}
		// Ascent is negative and descent positive, so this centres the glyphs vertically: ascent
		// -40 and descent 10 give a baseline of centerY + 15.
		float baseline = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText(text, r.centerX(), baseline, textPaint);
	}

	public static class Builder {
		private String text = "";
		private int color = Color.GRAY;
		/**
		 * -1 leaves the size to draw(), which derives it from the bounds.
		 */
		private int fontSize = -1;
		private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);

		public Builder beginConfig() {
			return this;
		}

		public Builder endConfig() {
			return this;
		}

		/** Text size in pixels. */
		public Builder fontSize(int size) {
			this.fontSize = size;
			return this;
		}

		public Builder useFont(Typeface font) {
			this.font = font;
			return this;
		}

		/**
		 * Text and colour are set on each call, so one builder keeps its font settings across
		 * several drawables.
		 */
		public TextDrawable buildRound(String text, int color) {
			this.text = text;
			this.color = color;
			return new TextDrawable(this);
		}
	}
}
