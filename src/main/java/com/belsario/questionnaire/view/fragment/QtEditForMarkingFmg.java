/*
 * Edits a rating question that has only a title. onCreateView takes the type and mode from the
 * arguments and, when editing, fills in the stored text and keeps the question id. The confirm
 * button saves a row with an empty qt_selection, updating by that id in edit mode and inserting
 * otherwise, then asks the host activity to switch fragments with code 2.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QtEditForMarkingFmg extends Fragment implements OnClickListener{

	private EditText marking_et;
	private TextView tv_ms;
	private RightTopTVInterface rightTopTV;
	private FmgSkipListener skipListener;
	private int _type = QuestionNaireFun.QT_MARKING;
	private boolean Imode;
	private int modifyqtid;
	public static QtEditForMarkingFmg newInstance(Bundle args,int type,boolean mode) {
		QtEditForMarkingFmg fragment = new QtEditForMarkingFmg();
		args.putInt("sqc_type", type);
		args.putBoolean("mode", mode);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The type from the arguments, defaulting to -1, replaces the QT_MARKING initial value.
		_type = getArguments().getInt("sqc_type", -1);
		rightTopTV.setRightTopTV(4);
		View v = inflater.inflate(R.layout.fmg_markingedit, container, false);
		marking_et = (EditText) v.findViewById(R.id.marking_et);
		tv_ms = (TextView) v.findViewById(R.id.btn_marking_mas);
		tv_ms.setOnClickListener(this);
		Imode = getArguments().getBoolean("mode");
		if(Imode){
			marking_et.setText(getArguments().getString("content"));
			modifyqtid=getArguments().getInt("modifyqtid");
		}
	
		return v;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_marking_mas){	
		// An empty title only shows a toast; nothing is saved.
		if("".equals(marking_et.getText().toString())){
			Toast.makeText(getActivity(), "题目不能为空", Toast.LENGTH_SHORT).show();
		}else{
			ContentValues cv = new ContentValues();
			cv.put("qt_name", marking_et.getText().toString());
			cv.put("qn_id", getArguments().getInt("qnid"));
			// Rating questions have no options, and no qt_maxsel is written for them.
			cv.put("qt_selection", "");
			cv.put("qt_type", _type);
			// Update relies on modifyqtid, which is filled only in edit mode.
			if(Imode)
				QnDbUtil.updateQT(getActivity(), cv,modifyqtid);
			else
				QnDbUtil.intertQT(getActivity(), cv);
			skipListener.SkipFragment(null, 2);
		}
	  }	
	}
}
