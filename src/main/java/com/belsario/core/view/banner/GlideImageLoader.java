package com.belsario.core.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.belsario.core.R;
import com.bumptech.glide.Glide;

/**
 * Loads the banner's pictures with Glide; a blank or unreachable address shows the default
 * picture.
 */
public class GlideImageLoader {

	public void displayImage(Context context, Object path, ImageView imageView) {
		// The default picture shows while loading and when the load fails.
		Glide.with(context).load(path).placeholder(R.drawable.cycle_image_default)
				.error(R.drawable.cycle_image_default).into(imageView);
	}
}
