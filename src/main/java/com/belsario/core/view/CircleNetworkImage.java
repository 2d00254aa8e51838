/*
 * Clips the Volley-loaded image to a circle centered in the view, then lets the normal draw run
 * inside that clip.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Volley NetworkImageView drawn as a circle (e.g. the user's avatar).
 */
public class CircleNetworkImage extends NetworkImageView {

	private final Path mClipPath = new Path();

	public CircleNetworkImage(Context context) {
		super(context);
	}

	public CircleNetworkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleNetworkImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reused, so it is reset first to hold only this frame's circle.
		mClipPath.reset();
		// The radius is half the shorter side: a 120×80 view gets a circle of radius 40 centered
		// at (60, 40), trimming the sides.
		mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save/restore limit the clip to this draw pass.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
