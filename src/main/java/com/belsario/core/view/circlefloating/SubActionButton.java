/*
 * Creates a round button coloured by theme, with its content view centred at 24 dp. Unlike
 * FloatingActionButton, it adds itself to no parent; FloatingActionMenu adds it to the content
 * frame when the menu opens.
 */
package com.belsario.core.view.circlefloating;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Small round button of a FloatingActionMenu; the menu places it when it opens.
 */
public class SubActionButton extends FrameLayout {

	public static final int THEME_LIGHT = 0;
	public static final int THEME_DARK = 1;
	public static final int THEME_LIGHTER = 2;
	public static final int THEME_DARKER = 3;

	/**
	 * Indexed directly by the theme value, so the entries follow the THEME_ constants in order:
	 * white, dark grey, light grey, near black.
	 */
	private static final int[] THEME_COLORS = {0xFFFFFFFF, 0xFF424242, 0xFFF5F5F5, 0xFF212121};

	SubActionButton(Activity activity, int theme, View contentView) {
		super(activity);
		ShapeDrawable background = new ShapeDrawable(new OvalShape());
		background.getPaint().setColor(THEME_COLORS[theme]);
		setBackgroundDrawable(background);
		setClickable(true);
		// For example, 24 dp is 48 px at density 2.
		int contentSize = (int) (24 * getResources().getDisplayMetrics().density);
		addView(contentView, new LayoutParams(contentSize, contentSize, Gravity.CENTER));
	}

	public static class Builder {
		private final Activity activity;
		/**
		 * Without setTheme, the button is white.
		 */
		private int theme = THEME_LIGHT;
		private View contentView;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setTheme(int theme) {
			this.theme = theme;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public SubActionButton build() {
			return new SubActionButton(activity, theme, contentView);
		}
	}
}
