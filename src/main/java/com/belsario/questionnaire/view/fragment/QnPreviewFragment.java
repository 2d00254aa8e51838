/*
 * Shows a read-only preview of a questionnaire stored in the local database. The "qnid" argument
 * selects both the title and the question rows. The questions fill a RecyclerView through
 * PreviewAdapter, with a header showing the title and a footer whose submit button is hidden.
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.adapter.PreviewAdapter;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QnPreviewFragment extends Fragment {
	private RecyclerView recyclerView;
	private RightTopTVInterface rightTopTV;
	private FmgSkipListener skipListener;
	private PreviewAdapter adapter;
	public static QnPreviewFragment newInstance(Bundle b) {
		QnPreviewFragment pf = new QnPreviewFragment();
		pf.setArguments(b);
		return pf;
	}
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built once per fragment instance, before onCreateView, which fills it.
		adapter = new PreviewAdapter(getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rightTopTV.setRightTopTV(5);
		// qnid comes from the Bundle given to newInstance; if it is missing, getInt gives 0.
		int qnid = getArguments().getInt("qnid");
		String qnName = QnDbUtil.qnTitleQuery(getActivity(), qnid);
		LinearLayoutManager m = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		View root = inflater.inflate(R.layout.fmg_hfqtlist, container, false);
		recyclerView = (RecyclerView) root.findViewById(R.id.hfrecycler);
		recyclerView.setLayoutManager(m);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);	
		adapter.addDatas(QnDbUtil.qtQuery(getActivity(), qnid));
		// The header and footer are attached after the data has been added to the adapter.
		setHeaderAndFooter(recyclerView,qnName);
		return root;
	}
	
	private void setHeaderAndFooter(RecyclerView view,String name){
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_hfqtlist, view,false);
		TextView tv = (TextView)header.findViewById(R.id.qt_title);
		// A null title from the database falls back to a fixed default heading.
		if(name == null)name = "问卷调查";
		tv.setText(name);
		
		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_submit, view,false);
		View btn = footer.findViewById(R.id.btn_submit);
		// INVISIBLE rather than GONE keeps the footer's height while the submit button cannot be
		// seen.
		btn.setVisibility(View.INVISIBLE);
		adapter.setHFView(header, footer);
	}
}
