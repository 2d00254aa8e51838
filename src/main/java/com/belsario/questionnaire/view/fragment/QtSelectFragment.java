/*
 * Offers the four question types as a menu. A tap maps the tapped TextView to a type constant,
 * puts it in a new bundle under q_type, and asks the host activity to switch fragments with code
 * 4, passing that bundle along.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QtSelectFragment extends Fragment implements OnClickListener{

	private TextView tv_dx,tv_dxt,tv_tk,tv_df;
	private RightTopTVInterface rightTopTV;
	private FmgSkipListener skipListener;
	
	public static QtSelectFragment newInstance() {
		return new QtSelectFragment();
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
		rightTopTV.setRightTopTV(3);
		View v = inflater.inflate(R.layout.fmg_qtselect, container, false);
		tv_dx = (TextView) v.findViewById(R.id.qts_tv_dx);
		tv_dxt = (TextView) v.findViewById(R.id.qts_tv_dxt);
		tv_tk = (TextView) v.findViewById(R.id.qts_tv_tk);
		tv_df = (TextView) v.findViewById(R.id.qts_tv_df);
		tv_dx.setOnClickListener(this);
		tv_dxt.setOnClickListener(this);
		tv_tk.setOnClickListener(this);
		tv_df.setOnClickListener(this);
		
		return v;
	}

	@Override
	public void onClick(View v) {
		// Stays -1 if the tapped view matches none of the four ids, and -1 is then passed on as
		// the type.
		int temp_type = -1;
		Bundle b = new Bundle();
		int id = v.getId();
		if(id == R.id.qts_tv_dx){	
			temp_type = QuestionNaireFun.QT_SINGLECHOICE;
		}else if(id == R.id.qts_tv_dxt){	
			temp_type = QuestionNaireFun.QT_MCQ;
		}else if(id == R.id.qts_tv_tk){	
			temp_type = QuestionNaireFun.QT_COMPLET;
		}else if(id == R.id.qts_tv_df){	
			temp_type = QuestionNaireFun.QT_MARKING;
		}
		b.putInt("q_type", temp_type);
		skipListener.SkipFragment(b, 4);
	}
     
	
	
}
