/*
 * Lists the questions of one questionnaire in a RecyclerView that has a header and a footer. The
 * adapter is created once in onCreate. Each onCreateView reads qnid from the arguments, loads the
 * title and questions through QnDbUtil, and attaches a header showing the title and a footer whose
 * add button asks the host to switch fragments with code 3. Taps on a question come back through
 * modifyTopic and are passed on to the host activity.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.adapter.QtListAdapter;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

/**
 * 问卷首页 主题列表
 *
 */
public class QtListFragment extends Fragment implements QtListAdapter.TopicModifyListener{
	private RecyclerView recyclerView;
	private QtListAdapter mAdapter;
	private RightTopTVInterface rightTopTV;
	FmgSkipListener skipListener;
	public static QtListFragment newInstance(Bundle args) {
		QtListFragment fragment = new QtListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance; a recreated view reuses this adapter and only
		// reloads its data.
		mAdapter = new QtListAdapter(getActivity(),this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		// The host activity must implement both interfaces, or the casts throw ClassCastException.
		skipListener = (FmgSkipListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//读取问卷标题
		int qnid = getArguments().getInt("qnid");
		// May return null; the header then falls back to a fixed label.
		String qn_title =QnDbUtil.qnTitleQuery(getActivity(),qnid);

		//设置右上角按钮
		rightTopTV.setRightTopTV(2);
		View v = inflater.inflate(R.layout.fmg_hfqtlist, container, false);
		recyclerView = (RecyclerView) v.findViewById(R.id.hfrecycler);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayout.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		recyclerView.setAdapter(mAdapter);
		// Queried on every view creation, so returning to this screen shows freshly saved
		// questions.
		mAdapter.setDatas(QnDbUtil.qtQuery(getActivity(),qnid));
		//头部尾部设置
		setHeaderAndFooter(recyclerView,qn_title);

		return v;
	}
	
    /*
     * 添加列表头部和尾部
     */
    private void setHeaderAndFooter(RecyclerView view,String title) {
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_hfqtlist, view, false);
		TextView mTitleTextView = (TextView) header.findViewById(R.id.qt_title);	
		if(title==null){
		mTitleTextView.setText("问卷调查");}else{mTitleTextView.setText(title);}
		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_hfqtlist, view, false);
		TextView tv = (TextView) footer.findViewById(R.id.qtadd);
		tv.setOnClickListener(new OnClickListener() {    //添加一个题目
			
			@Override
			public void onClick(View v) {
				skipListener.SkipFragment(null, 3);
				
			}
		});
        // The adapter owns placing the header and footer around the question rows.
        mAdapter.setHFView(header, footer);
    }

	@Override
	public void modifyTopic(int qtID) {
		// Passes the tapped question's id to the host activity, which opens the editor.
		skipListener.modifyTopic(qtID);
	}

}
