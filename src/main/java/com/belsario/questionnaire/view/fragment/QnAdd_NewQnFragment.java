/*
 * Collects a title and an optional introduction for a new questionnaire and saves them as a row in
 * the local database. Once the row is saved, its id is handed to the host activity, which moves to
 * the next step. The host activity must implement both callback interfaces that onAttach casts it
 * to.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.custom.DateUtils;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

import java.util.Calendar;

public class QnAdd_NewQnFragment extends Fragment {
	private RightTopTVInterface rightTopTV;
	FmgSkipListener skipListener;
	EditText et_title;
	EditText et_content;
	
	public static QnAdd_NewQnFragment newInstance()
	{
		return new QnAdd_NewQnFragment();
	}
	
	/**
	 * Both casts fail with ClassCastException if the host activity does not implement
	 * RightTopTVInterface and FmgSkipListener, so this fragment can only live in an activity that
	 * implements both.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener)activity;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		// Code 1 tells the host which top-right label to show for this step; it is set again each
		// time the view is rebuilt.
		rightTopTV.setRightTopTV(1);
		View view = inflater.inflate(R.layout.fmg_qnadd_newqn, container,false);
		et_title = (EditText) view.findViewById(R.id.newqn_title);
		et_content = (EditText) view.findViewById(R.id.newqn_content);
		Button btn_qd = (Button)view.findViewById(R.id.btn_newadd);
		
		btn_qd.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Only an empty title is rejected, with a toast, and nothing is saved; a title of
				// spaces passes. An empty introduction is stored as an empty string.
				if("".equals(et_title.getText().toString())){
					Toast.makeText(getActivity(), R.string._str_qsrtoast, Toast.LENGTH_SHORT).show();
				}
				else{
					ContentValues values=new ContentValues();
					values.put("qn_name", et_title.getText().toString());
					values.put("qn_intro", et_content.getText().toString());
					values.put("savetime", DateUtils.getMTimeStr(Calendar.getInstance()));
					values.put("qn_remark", "");
					
					// The returned row id is the only link to the new questionnaire, so it is
					// passed on in the Bundle under "qnid" for the next step to read.
					int qnid = QnDbUtil.insertQN(getActivity(), values);
					Bundle b = new Bundle();
					b.putInt("qnid", qnid);
					skipListener.SkipFragment(b, 2);
				}				
			}
		});
		return view;
	}

}
