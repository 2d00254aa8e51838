/*
 * Shows questionnaires in a swipe-to-refresh list, in one of two modes picked by the "type"
 * argument. The TYPE_ISSUE mode pages through questionnaires from the server, eight per request,
 * appending each page when the user scrolls near the bottom. The GetQnListInterface callbacks then
 * add to dataList and localList in step, so adapter positions stay the same in both. The
 * TYPE_UNRELEASE mode reloads the list from the local database on each resume. Adapter taps come
 * back through skip() and change(), which open the editor, join or result screens.
 */
package com.belsario.questionnaire.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnAsLocal;
import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.protocol.GetQnListConn;
import com.belsario.questionnaire.protocol.impl.GetQnListInterface;
import com.belsario.questionnaire.view.JoinQnActivity;
import com.belsario.questionnaire.view.QnAddActivity;
import com.belsario.questionnaire.view.QnResultActivity;
import com.belsario.questionnaire.view.adapter.QnListAdapter;
import com.belsario.questionnaire.view.adapter.QnListAdapter.skpiAtywithFmg;

import java.util.ArrayList;

/* 
  * @类描述：待处理和自已的问卷的共用的Fragment
 */
public class QnListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,GetQnListInterface,skpiAtywithFmg{
	/**
	 * Mode values are passed to newInstance and read back in onCreateView; the adapter also
	 * receives them.
	 */
	public static final int TYPE_ISSUE = 1;//待处理页
	public static final int TYPE_UNRELEASE = 2;//自己的问题页
	private static final String KEY_TYPE = "type";
	
	private RecyclerView recyclerView;
	private QnListAdapter qnListAdapter;
	private int type;
	SwipeRefreshLayout swiper;
	LinearLayoutManager manager;
	/**
	 * Last page requested; advanced before each load triggered by scrolling, reset to 1 on
	 * refresh.
	 */
	int pageIndex = 1;
	/**
	 * Set from the sign of the last scroll delta, so a page load only starts after a downward
	 * fling ends.
	 */
	boolean  isSlidingToLast = false;
	/**
	 * Once the server reports no more data, scroll-triggered loads stop until onRefresh clears
	 * this.
	 */
	boolean noMore = false;
	Handler handler = new Handler();
    /**
     * Posted with a 1000 ms delay after a load so the refresh spinner stays visible briefly
     * instead of flashing.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            swiper.setRefreshing(false);
        }
    };
    /**
     * pageItems holds one page of converted items; localList keeps the raw server items with the
     * same positions as dataList, so change() can index it by adapter position.
     */
    ArrayList<QnItem> pageItems = null;
    ArrayList<QnAsLocal> localList = null;
    private ArrayList<QnItem> dataList;
    
	public static QnListFragment newInstance(int type) {
		QnListFragment fragment = new QnListFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The mode must be read before the adapter is built, because the adapter receives it.
		type = getArguments().getInt(KEY_TYPE);
		dataList = new ArrayList<QnItem>();
		
		manager = new LinearLayoutManager(getActivity());
		View root = inflater.inflate(R.layout.fmg_qnlist, container, false);
		recyclerView = (RecyclerView) root.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(manager);
		qnListAdapter = new QnListAdapter(getActivity(), dataList, type,this);
		recyclerView.setAdapter(qnListAdapter);
		
		swiper = (SwipeRefreshLayout) root.findViewById(R.id.swiper);
		swiper.setOnRefreshListener(this);
		swiper.setColorSchemeResources(R.color.swipe_qn_purple, R.color.swipe_qn_blue, R.color.swipe_qn_orange, R.color.swipe_qn_red);
		
		// Only the server-backed mode loads here; the local mode is filled in onResume, which runs
		// after this.
		if(type == TYPE_ISSUE){
			GetQnList(1);
		}
		
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0 向下滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                }
                //向上滑动
                else {
                    isSlidingToLast = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads when scrolling stops within the last two items. For example, with 16 items
                // the threshold is 13, so a last visible position of 14 or 15 triggers the next
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() > (manager.getItemCount()-3) && isSlidingToLast) {
                   // pageIndex is the last page loaded: the next one is requested.
                   if(!noMore) GetQnList(++pageIndex);
                }
            }

            
        });
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The local list is queried again on every resume so questionnaires created or edited
		// elsewhere show up. This replaces the dataList reference, and the adapter is given the
		// new list.
		if(type == TYPE_UNRELEASE){
			dataList = QnDbUtil.qnQuery(getActivity());
			qnListAdapter.changeData(dataList, 2);
		}
	}

	@Override
	public void onRefresh() {
		if(type == TYPE_ISSUE){
			// Paging state is fully reset before page 1 is requested: the page counter, both lists
			// kept in step, and the noMore flag. Without clearing localList, its positions would
			// drift from dataList.
			pageIndex = 1;
			dataList.clear();
			qnListAdapter.notifyDataSetChanged();
			if(localList != null)localList.clear();
			noMore = false;
			GetQnList(pageIndex);	
		}
		else{
			// In local mode there is nothing to fetch, so the spinner is stopped at once.
			swiper.setRefreshing(false);
		}
		
	}

	@Override
	public void skip(int where, int qnid) {
		Intent intent = new Intent(getActivity(), QnAddActivity.class);
		intent.putExtra("PREVIEWQNID",qnid);
		// Only 1, 2 and 3 set the "TAB" extra, to the same number; any other value opens the
		// editor with no tab.
		switch (where) {
		case 1:
			intent.putExtra("TAB", 1);
			break;
		case 2:
			intent.putExtra("TAB", 2);
			break;
		case 3:
			intent.putExtra("TAB", 3);
			break;
		default:
			break;
		}
		startActivity(intent);	
		getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		
	}

	@Override
	public void getQnListSucess(ArrayList<QnAsLocal> qnlist) {
		// Schedules the spinner to stop 1 s after data arrives.
		handler.postDelayed(runnable, 1000);
		if(pageItems == null)pageItems = new ArrayList<QnItem>();
		if(localList == null)localList = new ArrayList<QnAsLocal>();
		pageItems.clear();
		for (int i = 0; i < qnlist.size(); i++) {
			QnAsLocal qal = qnlist.get(i);
			// The state shown is computed from the create and end time strings; the paper id is
			// carried along as the item's id.
			QnItem it = new QnItem(qal.getPapermainname(), qal.getCreatetimeStr(), qal.getInstruction(), QnItem.getQnState(qal.getCreatetimeStr(), qal.getEndtimeStr()), qal.getPapermainid());
			pageItems.add(it);
		}
		// dataList and localList both receive the page in the same order, which keeps a position
		// valid in both for change().
		dataList.addAll(pageItems);
		qnListAdapter.changeData(dataList, 1);
		localList.addAll(qnlist);
	}

	@Override
	public void getQnListErr(String err) {
		swiper.setRefreshing(false);
		// Steps back the page counter so the next scroll retries the failed page. For example, if
		// page 3 fails, pageIndex goes back to 2 and the next scroll requests 3 again.
		if(pageIndex > 1) pageIndex--;
		Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void noMoreData() {
		noMore = true;
		handler.postDelayed(runnable, 1000);
		// An empty list gets a plain no-data toast; a list that already has items gets the
		// no-more-pages toast.
		if(dataList == null || dataList != null && dataList.size()==0){
			Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(getActivity(), R.string._toast_nomore, Toast.LENGTH_SHORT).show();
		}
	}
	
	final void GetQnList(int startPage){
		// The page number and the page size of 8 are sent as strings, with the account, server
		// endpoint and app token.
		new GetQnListConn(getActivity(), this, UserSession.getInstance(getActivity()).getAccount(), String.valueOf(startPage), "8", ServerConfig.getServerUrl(getActivity())+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService", DeviceInfo.getAppToken(getActivity().getApplicationContext()));
	}

	public int get_Type() {
		return type;
	}

	@Override
	public void change(int action,int pos) {
		switch (action) {
		case 2:
			// A flag of "1" marks a questionnaire already joined, so only a toast is shown.
			if(localList.get(pos).getFlag().equals("1")){
				Toast.makeText(getActivity(), "您已经参与过了", Toast.LENGTH_SHORT).show();
			}
			else{
				Intent intent = new Intent(getActivity(), JoinQnActivity.class);
				Bundle b = new Bundle();
				// The question list goes with the title and pos. pos lets the result name which
				// entry to mark, and an empty or missing question list only shows a toast.
				if(localList.get(pos).getArrayList() != null && localList.get(pos).getArrayList().size() != 0){
					b.putParcelableArrayList("dataList", localList.get(pos).getArrayList());
					b.putString("title", localList.get(pos).getPapermainname());
					b.putInt("pos", pos);
					intent.putExtras(b);
					getActivity().startActivityForResult(intent,1);
					getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}
				else{
					Toast.makeText(getActivity(), "这张问卷的内容是空的！", Toast.LENGTH_SHORT).show();	
				}			
			}
			break;

		case 3:
			Intent intent = new Intent(getActivity(), QnResultActivity.class);
			Bundle b = new Bundle();
			b.putString("url", localList.get(pos).getResultUrl());
			b.putString("StrName", localList.get(pos).getPapermainname());
			intent.putExtras(b);
			getActivity().startActivity(intent);							
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Result code 1 with a valid pos marks that entry as joined, so a later tap on it
			// takes the already-joined branch in change().
			if(resultCode==1){
				int pos = data.getIntExtra("pos", -1);
				if(pos != -1)localList.get(pos).setFlag("1");
			}
			break;

		default:
			break;
		}
	}
}
