/*
 * Carousel: the setters store the images, titles, loader, style and listener, and start then
 * builds one page and one dot per image, installs an adapter over those pages and begins
 * auto-play. A handler re-posts a task every DELAY_TIME ms that advances the pager, wrapping from
 * the last page to the first. Each page change updates the dots and the title through
 * onPageSelected. start reads the images and the loader directly, so setImages and setImageLoader
 * must be called before it.
 */
package com.belsario.core.view.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: pages through the images every few seconds, with a title bar holding the
 * current title and one dot per picture.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

	/** Style: dots inside the title bar. */
	public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
	/**
	 * Time between automatic page turns, in milliseconds.
	 */
	private static final long DELAY_TIME = 3000;

	private ViewPager viewPager;
	private View titleView;
	private TextView bannerTitle;
	private LinearLayout indicatorInside;

	/**
	 * Empty by default, so a start before setImages builds no pages.
	 */
	private List<?> imageUrls = new ArrayList<Object>();
	private List<String> titles;
	private GlideImageLoader imageLoader;
	private OnBannerClickListener listener;
	private int bannerStyle = CIRCLE_INDICATOR_TITLE_INSIDE;
	private final List<ImageView> dots = new ArrayList<ImageView>();
	private final Handler handler = new Handler();
	/**
	 * Cleared by stopAutoPlay; when it is false, the task stops re-posting itself.
	 */
	private boolean autoPlaying = false;

	/** Receives the 0-based index of the tapped picture. */
	public interface OnBannerClickListener {
		void OnBannerClick(int position);
	}

	private final Runnable autoPlayTask = new Runnable() {
		@Override
		public void run() {
			int count = imageUrls.size();
			// With zero or one picture, nothing turns and the task is not re-posted, so auto-play
			// ends until startAutoPlay runs again. For example, with count 3 on page 2, (2 + 1) %
			// 3 = 0, which goes back to the first picture.
			if (count > 1 && autoPlaying) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
				handler.postDelayed(this, DELAY_TIME);
			}
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.banner, this, true);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		titleView = findViewById(R.id.titleView);
		bannerTitle = (TextView) findViewById(R.id.bannerTitle);
		indicatorInside = (LinearLayout) findViewById(R.id.indicatorInside);
		viewPager.addOnPageChangeListener(this);
	}

	public Banner setImages(List<?> imageUrls) {
		this.imageUrls = imageUrls;
		return this;
	}

	public Banner setBannerTitles(List<String> titles) {
		this.titles = titles;
		return this;
	}

	public Banner setImageLoader(GlideImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setBannerStyle(int bannerStyle) {
		this.bannerStyle = bannerStyle;
		return this;
	}

	/**
	 * 5 left, 6 centre, 7 right: where the dots sit.
	 */
	public Banner setIndicatorGravity(int type) {
		// Any value other than 5 or 6 falls through to right.
		int gravity = type == 5 ? Gravity.LEFT : type == 6 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
		indicatorInside.setGravity(gravity | Gravity.CENTER_VERTICAL);
		return this;
	}

	public Banner setOnBannerClickListener(OnBannerClickListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Builds the pages and dots from the images set so far and starts paging.
	 */
	public Banner start() {
		// Cancels the pending task first, so a repeated start does not leave two chains of page
		// turns.
		stopAutoPlay();
		final List<ImageView> pages = new ArrayList<ImageView>();
		dots.clear();
		indicatorInside.removeAllViews();
		int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < imageUrls.size(); i++) {
			// Copied into a final local, so each page's click listener reports its own index.
			final int position = i;
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(getContext(), imageUrls.get(i), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnBannerClick(position);
					}
				}
			});
			pages.add(image);

			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
			// Puts a gap of half a dot before each dot; for example, density 2 gives 16 px dots
			// with an 8 px margin.
			lp.leftMargin = dotSize / 2;
			indicatorInside.addView(dot, lp);
			dots.add(dot);
		}
		// The title bar holding the title and the dots is shown only for
		// CIRCLE_INDICATOR_TITLE_INSIDE.
		titleView.setVisibility(bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE ? View.VISIBLE : View.GONE);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built once in start and reused; the adapter only attaches and detaches
				// them.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setCurrentItem(0);
		// Called directly, so the first dot and the title get their state without relying on a
		// page-change event.
		onPageSelected(0);
		startAutoPlay();
		return this;
	}

	public void startAutoPlay() {
		// Removes any pending run, so calling this twice does not double the paging speed.
		handler.removeCallbacks(autoPlayTask);
		autoPlaying = true;
		handler.postDelayed(autoPlayTask, DELAY_TIME);
	}

	public void stopAutoPlay() {
		autoPlaying = false;
		handler.removeCallbacks(autoPlayTask);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(i == position ? R.drawable.point_focured : R.drawable.point_nomal);
		}
		// The title is blank when titles is null or shorter than the image list.
		bannerTitle.setText(titles != null && position < titles.size() ? titles.get(position) : "");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
