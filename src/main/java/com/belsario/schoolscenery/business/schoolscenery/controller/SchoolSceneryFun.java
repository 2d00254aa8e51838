/*
 * Holds the state behind a paged scenery grid: loadSceneryTypes fills the type list, the subclass
 * builds its navigation from it, then loadSceneryList fetches pages of the current type one
 * request at a time. onSceneryListReply appends each page to sceneries, adds matching slots to
 * imageAdapter and starts a thread that downloads that page's thumbnails into those slots.
 * loadingType and loadingStale tie a reply to the request that caused it, so a reset or a type
 * change while a page is in flight cannot mix pages of different types.
 */
package com.belsario.schoolscenery.business.schoolscenery.controller;

import android.content.Intent;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.newschoolscenery.model.SceneryCategory;
import com.belsario.business.mh.newschoolscenery.model.SceneryEntry;
import com.belsario.business.mh.schoolscenery.view.HomePageSceneryDetailPage;
import com.belsario.core.util.Photo;
import com.belsario.core.util.PhotoDownloadListener;
import com.belsario.core.util.PhotoDownloader;
import com.belsario.core.util.ResultParser;
import com.belsario.schoolscenery.business.schoolscenery.view.adapter.SceneryImageAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 校园风景列表的数据：风景类型（导航与分页），当前类型的风景分页加载，缩略图下载，点开大图。
 * 应答格式：类型 &lt;root&gt;&lt;type&gt;&lt;id/&gt;&lt;name/&gt;&lt;count/&gt;&lt;/type&gt;…&lt;/root&gt;；
 * 风景 &lt;root&gt;&lt;totalPage/&gt;&lt;scenery&gt;&lt;title/&gt;&lt;image/&gt;&lt;url/&gt;&lt;/scenery&gt;…&lt;/root&gt;；
 * 出错时 &lt;root&gt;&lt;code&gt;0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;。
 */
public abstract class SchoolSceneryFun extends AppBaseActivity {

	/** 每页风景数 */
	static final int PAGE_SIZE = 6;

	private final List<SceneryCategory> sceneryTypes = new ArrayList<SceneryCategory>();
	private int currentTypeIndex = 0;
	/** 当前类型已加载的风景 */
	private final List<SceneryEntry> sceneries = new ArrayList<SceneryEntry>();
	private SceneryImageAdapter imageAdapter;
	/** 已加载的页数与总页数 */
	private int loadedPages = 0;
	/**
	 * Starts at 1 so the first page of a fresh list is always allowed.
	 */
	private int totalPages = 1;
	/** 正在请求的风景页（类型编号），避免重复请求 */
	private String loadingType = null;
	/** 正在请求的风景页已因重置而作废，应答到达后丢弃并重新加载 */
	private boolean loadingStale = false;

	public SchoolSceneryFun() {
		addView(this);
	}

	protected abstract void initNavItems();

	protected abstract void bindSceneryGrid(SceneryImageAdapter adapter);

	public abstract void showTypeLoading();

	public abstract void hideTypeLoading();

	public abstract void showTypeLoadFailed();

	public abstract void showListLoading();

	public abstract void hideListLoading();

	public abstract void showListLoadFailed();

	public abstract void showNoSceneryData();

	/** 请求风景类型 */
	public void loadSceneryTypes() {
		showTypeLoading();
		new SceneryRequest(this);
	}

	public void reloadSceneryTypes() {
		loadSceneryTypes();
	}

	void onSceneryTypesReply(String result, boolean fail) {
		try {
			// parse runs before clear, so a failed call or error reply leaves the previous types
			// in place.
			Element root = parse(result, fail);
			sceneryTypes.clear();
			for (Iterator<?> it = root.elementIterator("type"); it.hasNext();) {
				Element e = (Element) it.next();
				SceneryCategory type = new SceneryCategory();
				// A missing or non-numeric id or count throws NumberFormatException, handled as a
				// failed load.
				type.setId(Integer.parseInt(e.elementTextTrim("id")));
				type.setName(e.elementTextTrim("name"));
				type.setCount(Integer.parseInt(e.elementTextTrim("count")));
				sceneryTypes.add(type);
			}
		} catch (Exception e) {
			showTypeLoadFailed();
			return;
		}
		hideTypeLoading();
		initNavItems();
	}

	public int getSceneryTypeCount() {
		return sceneryTypes.size();
	}

	public String getSceneryTypeName(int index) {
		return sceneryTypes.get(index).getName();
	}

	public int getCurrentTypeIndex() {
		return currentTypeIndex;
	}

	public void setCurrentTypeIndex(int index) {
		currentTypeIndex = index;
	}

	/** 新的缩略图缓存（列表适配器），先放 count 个空位 */
	public void initImageCache(int count) {
		imageAdapter = new SceneryImageAdapter(this);
		for (int i = 0; i < count; i++) {
			imageAdapter.addPosition(i);
		}
	}

	/** 清空当前类型的风景，从第一页重新加载 */
	public void resetSceneryList() {
		sceneries.clear();
		loadedPages = 0;
		totalPages = 1;
		// A request still in flight is marked stale rather than cancelled; its reply is dropped
		// and a fresh page 1 is requested then.
		loadingStale = loadingType != null;
	}

	/** 加载当前类型的下一页风景；已加载完或正在加载时不动 */
	public void loadSceneryList() throws Exception {
		// Example: after a type switch, reloadSceneryList returns here while the old page is
		// loading; the stale reply later calls this again and page 1 of the new type goes out.
		if (sceneryTypes.isEmpty() || loadingType != null || loadedPages >= totalPages) {
			return;
		}
		if (loadedPages == 0) {
			showListLoading();
		}
		loadingType = String.valueOf(sceneryTypes.get(currentTypeIndex).getId());
		new SceneryRequest(this, loadingType, loadedPages + 1, PAGE_SIZE);
	}

	public void reloadSceneryList() throws Exception {
		resetSceneryList();
		initImageCache(0);
		loadSceneryList();
	}

	void onSceneryListReply(String result, boolean fail) {
		// Both markers are cleared before anything else, so the next loadSceneryList can start
		// even if this reply is dropped or fails.
		String type = loadingType;
		boolean stale = loadingStale;
		loadingType = null;
		loadingStale = false;
		// A reply for a type that is no longer current, with no reset, is dropped without a new
		// request.
		if (stale || type == null || sceneryTypes.isEmpty()
				|| !type.equals(String.valueOf(sceneryTypes.get(currentTypeIndex).getId()))) {
			if (stale) {
				try {
					loadSceneryList();
				} catch (Exception e) {
					showListLoadFailed();
				}
			}
			return; // 已切换到别的类型
		}
		List<SceneryEntry> page = new ArrayList<SceneryEntry>();
		try {
			Element root = parse(result, fail);
			// totalPage caps loadSceneryList; e.g. 3 allows pages 1 to 3 and then stops.
			totalPages = Integer.parseInt(root.elementTextTrim("totalPage"));
			for (Iterator<?> it = root.elementIterator("scenery"); it.hasNext();) {
				Element e = (Element) it.next();
				SceneryEntry entry = new SceneryEntry();
				entry.setTitle(e.elementTextTrim("title"));
				entry.setImage(e.elementTextTrim("image"));
				entry.setUrl(e.elementTextTrim("url"));
				page.add(entry);
			}
		} catch (Exception e) {
			// Only a first-page failure switches to the failure view; later pages keep the grid
			// and show the error in a toast.
			if (loadedPages == 0) {
				showListLoadFailed();
			} else {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		int first = sceneries.size();
		sceneries.addAll(page);
		for (int i = first; i < sceneries.size(); i++) {
			imageAdapter.addPosition(i);
		}
		// The post-increment tests whether this was the first page and counts it either way; an
		// empty first page shows the no-data state and skips thumbnails.
		if (loadedPages++ == 0) {
			if (sceneries.isEmpty()) {
				showNoSceneryData();
				return;
			}
			hideListLoading();
			bindSceneryGrid(imageAdapter);
		} else {
			imageAdapter.notifyDataSetChanged();
		}
		loadThumbnails(page, first);
	}

	/** 在后台下载一页的缩略图，每到一张放进缓存并刷新列表 */
	private void loadThumbnails(List<SceneryEntry> page, final int first) {
		final List<String> urls = new ArrayList<String>();
		for (SceneryEntry entry : page) {
			urls.add(entry.getImage());
		}
		// The adapter is captured so bitmaps from an old download land in the old adapter, not in
		// one created by a later initImageCache.
		final SceneryImageAdapter adapter = imageAdapter;
		new Thread() {
			@Override
			public void run() {
				new PhotoDownloader(urls).download(new PhotoDownloadListener() {
					@Override
					public void onPhotoDownloaded(final int pos, final Photo photo) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// first maps a position within the page to its list index: with 6
								// already loaded, pos 2 lands at index 8.
								adapter.putBitmap(first + pos, photo);
								adapter.notifyDataSetChanged();
							}
						});
					}
				});
			}
		}.start();
	}

	/** 打开第 position 张风景的大图 */
	public void showSceneryDetail(int position) {
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		for (SceneryEntry entry : sceneries) {
			urls.add(entry.getUrl());
			titles.add(entry.getTitle());
		}
		Intent intent = new Intent(this, HomePageSceneryDetailPage.class);
		// position indexes these two parallel lists of every loaded scenery.
		intent.putStringArrayListExtra("urls", urls);
		intent.putStringArrayListExtra("titles", titles);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	/** 应答的根元素；失败、出错应答或无法解析时抛出异常，其文字给用户看 */
	private static Element parse(String result, boolean fail) throws Exception {
		if (fail || result == null) {
			throw new Exception(ResultParser.getErrorMessage(result, fail));
		}
		Element root = DocumentHelper.parseText(result).getRootElement();
		if ("0".equals(root.elementTextTrim("code"))) {
			throw new Exception(root.elementTextTrim("message"));
		}
		return root;
	}
}
