/*
 * Builds a 56 dp circular button, white or dark grey, with the given content view centred at 32
 * dp. It adds the button to the activity's content frame at one of eight edge or corner positions,
 * with a 16 dp margin. Because the button attaches itself in its constructor, Builder.build both
 * creates it and puts it on screen.
 */
package com.belsario.core.view.circlefloating;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Round button floating over the activity's content in one of its corners; a FloatingActionMenu
 * opens around it.
 */
public class FloatingActionButton extends FrameLayout {

	/**
	 * Theme values for setTheme; any value other than THEME_DARK gives a white button.
	 */
	public static final int THEME_LIGHT = 0;
	public static final int THEME_DARK = 1;

	/** Gravity of positions 1..8: top centre, top right, right centre, bottom right, bottom centre, bottom left, left centre, top left. */
	private static final int[] POSITION_GRAVITY = {0, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
			Gravity.TOP | Gravity.RIGHT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.BOTTOM | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.LEFT,
			Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.TOP | Gravity.LEFT};

	FloatingActionButton(Activity activity, int theme, int position, View contentView) {
		super(activity);
		float density = getResources().getDisplayMetrics().density;
		ShapeDrawable background = new ShapeDrawable(new OvalShape());
		background.getPaint().setColor(theme == THEME_DARK ? 0xFF424242 : 0xFFFFFFFF);
		setBackgroundDrawable(background);
		setClickable(true);
		// The content is 32 dp inside the 56 dp circle; for example, 64 px inside 112 px at
		// density 2.
		int contentSize = (int) (32 * density);
		addView(contentView, new LayoutParams(contentSize, contentSize, Gravity.CENTER));

		int size = (int) (56 * density);
		// position indexes POSITION_GRAVITY, whose entry 0 is a placeholder, so positions run from
		// 1 to 8.
		LayoutParams lp = new LayoutParams(size, size, POSITION_GRAVITY[position]);
		int margin = (int) (16 * density);
		lp.setMargins(margin, margin, margin, margin);
		((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(this, lp);
	}

	public static class Builder {
		private final Activity activity;
		private int theme = THEME_LIGHT;
		/**
		 * The default position 4 puts the button at the bottom right.
		 */
		private int position = 4;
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

		public Builder setPosition(int position) {
			this.position = position;
			return this;
		}

		public FloatingActionButton build() {
			return new FloatingActionButton(activity, theme, position, contentView);
		}
	}
}
