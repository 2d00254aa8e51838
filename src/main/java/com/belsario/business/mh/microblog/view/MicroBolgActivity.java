/*
 * Shows one microblog account's timeline. The first page fills the account header and the list,
 * and scrolling to the end asks for the next page through getBolgUserTimeLine from MicroBolgFun.
 * loading, pageIndex and noMore coordinate paging: only one request runs at a time, a failed page
 * is retried on the next scroll, and noMoreData stops paging for good. Each row folds long text to
 * COLLAPSED_LINES through setEllipsize after layout.
 */
package com.belsario.business.mh.microblog.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.microblog.controller.MicroBolgFun;
import com.belsario.business.mh.microblog.model.MicroBlog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

/**
 * 一个微博帐号的时间轴：头部是帐号资料，往下滚到底加载下一页，长微博折叠成几行，点"展开"看全文。
 */
public class MicroBolgActivity extends MicroBolgFun implements AbsListView.OnScrollListener {

	/** 折叠后显示的行数 */
	public static final int COLLAPSED_LINES = 3;

	private final ArrayList<MicroBlog> posts = new ArrayList<MicroBlog>();
	private String wbbh;
	private int pageIndex = 1;
	/**
	 * Starts true because page 1 is requested in onCreate, so onScroll cannot request page 2
	 * before page 1 arrives.
	 */
	private boolean loading = true;
	private boolean noMore = false;
	private View header;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.layout_microbolg);
		wbbh = getIntent().getStringExtra(USER_ID);
		ListView list = (ListView) findViewById(IdRes.mb_list);
		header = LayoutInflater.from(this).inflate(LayoutResourceIds.head_microbolg, list, false);
		// The header is not selectable, and it is counted in the totalItemCount that onScroll
		// receives.
		list.addHeaderView(header, null, false);
		// 帐号的背景图铺在头部
		Glide.with(this).load(getIntent().getStringExtra(BACKGROUND_URL)).into(new SimpleTarget<GlideDrawable>() {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
				header.setBackgroundDrawable(resource);
			}
		});
		adapter = new BaseAdapter() {
			public int getCount() {
				return posts.size();
			}

			public Object getItem(int position) {
				return posts.get(position);
			}

			// Row ids are simply positions.
			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View view, ViewGroup parent) {
				// Recycled rows arrive as view, so bindPost must reset every field, including the
				// image visibility.
				if (view == null) {
					view = LayoutInflater.from(MicroBolgActivity.this).inflate(LayoutResourceIds.item_microbolg, parent, false);
				}
				bindPost(view, posts.get(position));
				return view;
			}
		};
		list.setAdapter(adapter);
		list.setOnScrollListener(this);
		getBolgUserTimeLine(wbbh, pageIndex);
	}

	private void bindPost(View view, MicroBlog blog) {
		((TextView) view.findViewById(IdRes.item_microbolg_tvname)).setText(blog.userName);
		((TextView) view.findViewById(IdRes.item_microblog_tvtime)).setText(blog.createdAt);
		((TextView) view.findViewById(IdRes.item_microblog_tvplace)).setText("来自 " + blog.source);
		final TextView content = (TextView) view.findViewById(IdRes.item_microblog_tvcontext);
		final String text = blog.text;
		content.setText(text);
		// 量出宽度后才能按行折叠
		content.post(new Runnable() {
			public void run() {
				setEllipsize(MicroBolgActivity.this, content, text, COLLAPSED_LINES);
			}
		});
		ImageView image = (ImageView) view.findViewById(IdRes.item_microblog_contextimage);
		// Rows without a thumbnail hide the image view, which a recycled row may still be showing
		// from an earlier post.
		image.setVisibility(blog.thumbnailPic.length() > 0 ? View.VISIBLE : View.GONE);
		if (blog.thumbnailPic.length() > 0) {
			Glide.with(this).load(blog.thumbnailPic).into(image);
		}
	}

	private void bindHeader(MicroBlog blog) {
		((TextView) header.findViewById(IdRes.head_name)).setText(blog.userName);
		((TextView) header.findViewById(IdRes.head_gender)).setText("f".equals(blog.gender) ? "♀" : "♂");
		header.findViewById(IdRes.head_verified).setVisibility(blog.verified ? View.VISIBLE : View.GONE);
		((TextView) header.findViewById(IdRes.head_reason)).setText(blog.verifiedReason);
		((TextView) header.findViewById(IdRes.head_followers)).setText("粉丝 " + blog.followers);
		((TextView) header.findViewById(IdRes.head_friends)).setText("关注 " + blog.friends);
		Glide.with(this).load(blog.userAvatar).into((ImageView) header.findViewById(IdRes.head_icv));
	}

	@Override
	protected void getTimeLineSucessCallback(ArrayList<MicroBlog> timeLineList) {
		findViewById(IdRes.loading).setVisibility(View.GONE);
		// Account details come from the first post of page 1; an empty first page leaves the
		// header unfilled.
		if (pageIndex == 1 && !timeLineList.isEmpty()) {
			bindHeader(timeLineList.get(0));
		}
		posts.addAll(timeLineList);
		adapter.notifyDataSetChanged();
		// Cleared only after the rows are added, so the next onScroll can page on.
		loading = false;
	}

	@Override
	public void getTimeLineErr(String errMessage) {
		findViewById(IdRes.loading).setVisibility(View.GONE);
		// Undoes the increment made in onScroll, so the same page is asked for again on the next
		// scroll. Example: page 3 fails, pageIndex goes back to 2, and the next scroll asks for 3
		// again. Page 1 is never decremented.
		if (pageIndex > 1) {
			pageIndex--;
		}
		loading = false;
		super.getTimeLineErr(errMessage);
	}

	@Override
	public void noMoreData() {
		findViewById(IdRes.loading).setVisibility(View.GONE);
		// Once set, onScroll never requests again for the life of this activity.
		noMore = true;
		loading = false;
		super.noMoreData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滚到最后一条时取下一页
		if (!loading && !noMore && !posts.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Example: the header plus 20 posts makes totalItemCount 21; with rows 15 to 20
			// visible, 15 + 6 ≥ 21 asks for page 2. Requiring posts prevents paging past an empty
			// first page, and loading blocks repeated calls while a request is pending.
			loading = true;
			// Pre-increment, so the new page number is stored and sent in one step.
			getBolgUserTimeLine(wbbh, ++pageIndex);
		}
	}
}
