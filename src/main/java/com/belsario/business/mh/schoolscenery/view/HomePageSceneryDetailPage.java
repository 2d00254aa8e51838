/*
 * Shows one scenery photo at full size, with its title in the back bar. onCreate reads the URL
 * list, the title list and the chosen index from the intent, then starts downloading the whole URL
 * list. showPhoto keeps only the bitmap whose index matches the chosen position and ignores the
 * rest.
 */
package com.belsario.business.mh.schoolscenery.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;
import com.belsario.business.mh.schoolscenery.controller.HomePageSceneryDetailFun;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.CommonTopBackBar.OnBackClickListener;

import java.util.ArrayList;

/**
 * 风景大图：列表传来的图片地址与标题（urls、titles）中第 position 张，标题显示在顶栏。
 */
public class HomePageSceneryDetailPage extends HomePageSceneryDetailFun implements OnBackClickListener {

	private ImageView photoView;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.homepage_page_scenery_detail);
		ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
		ArrayList<String> titles = getIntent().getStringArrayListExtra("titles");
		// Defaults to 0 when the intent carries no position. The titles list must be present and
		// hold that index, or the next title lookup throws.
		position = getIntent().getIntExtra("position", 0);
		CommonTopBackBar topBar = (CommonTopBackBar) findViewById(R.id.ctb_scenery_detail);
		topBar.setBackClickListener(this);
		topBar.setTitle(titles.get(position));
		photoView = (ImageView) findViewById(IdRes.tiv_scenerydetail);
		loadPhotos(urls);
	}

	@Override
	public void showPhoto(Bitmap photo, int index) {
		// For example, with position 2 the bitmaps for indexes 0, 1 and 3 are dropped, and only
		// index 2 reaches the view.
		if (index == position) {
			photoView.setImageBitmap(photo);
		}
	}

	@Override
	public void onBackClick(View view) {
		backView();
	}
}
