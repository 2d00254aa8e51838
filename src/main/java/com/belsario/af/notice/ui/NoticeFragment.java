/*
 * Shows notices grouped by top-level type. onCreateView inflates the layout, and initViews wires
 * the views and immediately requests the types. NoticeFragmentTypeCallback stores the type list,
 * builds the type popup and calls loadNoticeList. loadNoticeList shows the selected type's name,
 * hands that type to NoticeTypePagerController and asks the pager to load its pages. Picking
 * another type in the popup changes selectedTypeIndex and runs loadNoticeList again. The
 * package-private fields are state shared with the three helper classes. showLoading and
 * showContent swap the loading view and the pager.
 */
package com.belsario.af.notice.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.model.TabName;
import com.belsario.af.notice.pager.NoticeTypePagerController;
import com.belsario.af.notice.request.MobileNoticeTypeTask;
import com.belsario.af.notice.request.NoticeTypeCallback;
import com.belsario.core.R;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.MhListPopupWindow;

import java.util.List;

public class NoticeFragment extends Fragment{

	/**
	 * Set in onCreateView before initViews, which looks up every view inside it.
	 */
	private View rootView = null;
	Context context = null;
	//title
	ImageButton backButton = null;
	//viewPage 
	private NaviBarViewPager viewPager = null;
	private NoticeTypePagerController pagerController = null;
	//  loading view
	PageInnerLoadingView loadingView = null;
	//  类型
	RelativeLayout typeLayout = null;
	private TextView typeNameText = null;
	ImageView typeArrow = null;
	/**
	 * Stays null until the first successful type reply, so showTypeName and loadNoticeList must
	 * only run after that.
	 */
	List<TabName> noticeTypes = null;
	/**
	 * Index into noticeTypes, reset to 0 whenever a new list arrives.
	 */
	int selectedTypeIndex = 0;
	/**
	 * Created only on a successful type reply. The type bar stays unclickable until then, so
	 * showTypePopup is not reached while this is null.
	 */
	MhListPopupWindow typePopup = null;
	/**
	 * Read once in initViews when the pager controller is built, so setItemClickListener has an
	 * effect only if it is called before onCreateView.
	 */
	private AdapterView.OnItemClickListener itemClickListener = null;
	
	/**
	 * 恢复内容界面
	 * */
	final void showContent(){
		// The animation is stopped first, then the views are swapped. The visibility checks skip
		// calls that would change nothing.
		loadingView.stopLoadingAnimation();
		if (loadingView.getVisibility() != View.GONE){
			loadingView.setVisibility(View.GONE);
		}
		if (viewPager.getVisibility() != View.VISIBLE){
			viewPager.setVisibility(View.VISIBLE);
		}
	}
	
	private void showTypeName(int position){
		// An out-of-range position leaves the label unchanged, e.g. position 3 when there are
		// three types.
		if (position < 0 || position >= noticeTypes.size()){
			return;
		}
		
		String name = noticeTypes.get(position).name;
		typeNameText.setText(name);
	}
	
	/**
	 * 显示加载页面
	 * */
	final void showLoading(String msg, boolean isStartAnim){
		if (loadingView.getVisibility() != View.VISIBLE){
			loadingView.setVisibility(View.VISIBLE);
		}
		loadingView.showPage(msg, false, isStartAnim);
		if (viewPager.getVisibility() != View.GONE){
			viewPager.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示类型列表
	 * */
	final void showTypePopup(){
		if (!typePopup.isShowing()){
			typePopup.showPop(typeLayout);
		}
	}
	/**
	 * 隐藏类型列表
	 * */
	final void dismissTypePopup(){
		typePopup.dismissPop();
	}
	
	/**
	 * 加载公告列表
	 * */
	final void loadNoticeList(){
		showTypeName(selectedTypeIndex);
		// The new top type is set before loadPages, so the pager loads pages for the current
		// selection.
		pagerController.setTopType(TabName.getTabAt(noticeTypes, selectedTypeIndex));
		viewPager.loadPages();
	}
	
	final void requestNoticeTypes(){
		// Returns while the loading animation runs, so a tap on the loading view does not send a
		// second request while one started here is still animating.
		if (loadingView.isAnimationRunning()){
			return;
		}
		showLoading("", true);
		// The task sends itself on construction and is not kept. Its result arrives through
		// typeCallback.
		new MobileNoticeTypeTask(context, typeCallback,DeviceInfo.getAppToken(context.getApplicationContext()));
	}
	
	
	/**
	 * The listeners are created at field initialization, so they exist before initViews attaches
	 * them.
	 */
	private NoticeTypeCallback typeCallback = new NoticeFragmentTypeCallback(this);
	
	private View.OnClickListener clickListener = new NoticeFragmentClickListener(this);
	
	MhListPopupWindow.MhTypeListOnItemClickListener typeClickListener = new NoticeFragmentTypeClickListener(this);
	
	public void initViews(Context context){
		this.context = context;
		backButton = (ImageButton)rootView.findViewById(R.id.af_notice_btn_back);
		backButton.setOnClickListener(clickListener);
		
		typeLayout = (RelativeLayout)rootView.findViewById(R.id.af_notice_toptype);
		typeLayout.setOnClickListener(clickListener);
		// not clickable until the types have come (the popup is made then)
		typeLayout.setClickable(false);
		typeNameText = (TextView)rootView.findViewById(R.id.af_notice_toptype_name);
		typeNameText.setText("");
		typeArrow = (ImageView)rootView.findViewById(R.id.af_notice_toptype_arrow);
		
		viewPager = (NaviBarViewPager)rootView.findViewById(R.id.af_notice_nbvp);
		pagerController = new NoticeTypePagerController(this.context, viewPager, itemClickListener);
		viewPager.setCallback(pagerController);
		
		loadingView = (PageInnerLoadingView)rootView.findViewById(R.id.af_notice_loadingview);
		loadingView.setOnClickListener(clickListener);
		
		requestNoticeTypes();
	}
	
	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.af_notice_fragment, container, false);
		initViews(getActivity());
		return rootView;
	}
	
}
