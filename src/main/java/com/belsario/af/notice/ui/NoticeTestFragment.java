/*
 * Test screen with a navigation-bar view pager that holds a fixed number of placeholder pages.
 * onCreateView inflates the layout, wires the back button and calls setupPager with four pages.
 * NoticeTestPageListener fills titles, pages and the adapter through the package-private fields
 * when the pager calls onPagerInit.
 */
package com.belsario.af.notice.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.notice.pager.NoticePagerAdapter;
import com.belsario.core.R;

import java.util.List;

public class NoticeTestFragment extends Fragment{

	private View rootView = null;
	NaviBarViewPager viewPager = null;
	private ImageButton backButton = null;
	
	Context context = null;
	
	List<View> pages = null;
	List<String> titles = null;
	NoticePagerAdapter pagerAdapter = null;
	
	private View.OnClickListener clickListener;
	
	public void setupPager(int count){
		viewPager = (NaviBarViewPager)rootView.findViewById(R.id.af_test_nbvp);
		NoticeTestPageListener pageListener = new NoticeTestPageListener(this, count);
		viewPager.setCallback(pageListener);
		// Assigned before loadPages, because NoticeTestPageListener's onPagerInit reads
		// fragment.pagerAdapter.
		pagerAdapter = new NoticePagerAdapter();
		viewPager.loadPages();
	}
	
	public void initViews(Context context){
		this.context = context;
		backButton = (ImageButton)rootView.findViewById(R.id.af_notice_btn_back);
		backButton.setOnClickListener(clickListener);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.af_notice_fragment_test, container, false);
		initViews(getActivity());
		// Four pages, so the listener builds titles ni_0 to ni_3.
		setupPager(4);
		return rootView;
	}
	
	
}
