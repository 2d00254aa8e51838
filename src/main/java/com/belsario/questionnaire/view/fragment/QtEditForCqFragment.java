/*
 * Lets the user write or edit a choice question: a title, option EditTexts stacked in qc_ll, a
 * single/multiple toggle and, for multiple choice, a selection limit. onCreateView reads the mode
 * and type from the arguments and, when editing, also the stored title, options and limit,
 * rebuilding one EditText per option. onClick then switches the type, adds an option, picks the
 * limit from a dialog, or saves. Saving joins the option texts with CRLF, writes a row through
 * QnDbUtil (update when editing, insert otherwise) and asks the host activity to switch fragments
 * with code 2. A limit equal to the option count is treated as unlimited throughout.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.NsListView;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QtEditForCqFragment extends Fragment implements OnClickListener{
	private int _type = QuestionNaireFun.QT_SINGLECHOICE;	//题目类型 8单选，16多选
	private EditText et_title;
	private TextView tv_sqc,tv_dqc,btn_ms,tv_addqs;
	TextView tvSelCount;
	private LinearLayout zdxz,zdxz_contain;
	private RightTopTVInterface rightTopTV;
	private FmgSkipListener skipListener;
	/**
	 * True when an existing question is being edited; it decides between the update and insert
	 * calls on save.
	 */
	private Boolean Imode = false;
	private int modifyqtid;
	/**
	 * Selection limit saved as qt_maxsel; when it equals the option count the question counts as
	 * unlimited.
	 */
	int maxSele=1;
	/**
	 * Built on the first limit tap and reused afterwards.
	 */
	AlertDialog dialog;
	LinearLayout qc_ll;
	
	/**
	 * Type and mode are written into the caller's bundle, which must already hold qnid and, for
	 * editing, modifyqtid, content, selection and maxsel.
	 */
	public static QtEditForCqFragment newInstance(Bundle args,int type,boolean mode) {
		QtEditForCqFragment fragment = new QtEditForCqFragment();
		args.putInt("sqc_type", type);
		args.putBoolean("mode", mode);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both interfaces, or these casts throw
		// ClassCastException.
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Imode = getArguments().getBoolean("mode");
		// Falls back to -1 when absent; only QT_MCQ changes the starting look of the toggle below.
		_type = getArguments().getInt("sqc_type", -1);
		rightTopTV.setRightTopTV(4);
		View v = inflater.inflate(R.layout.fmg_qtcq, container, false);
		et_title= (EditText) v.findViewById(R.id.q_title);
		tv_sqc = (TextView) v.findViewById(R.id.q_sqc);
		tv_dqc = (TextView) v.findViewById(R.id.q_dqc);
		btn_ms = (TextView) v.findViewById(R.id.q_btn_makesure);
		tv_addqs= (TextView) v.findViewById(R.id.q_addqs);
		qc_ll = (LinearLayout) v.findViewById(R.id.q_qclinear);
		zdxz_contain =(LinearLayout) v.findViewById(R.id.zdxz_contain);
		zdxz = (LinearLayout) v.findViewById(R.id.zdxz);
		tvSelCount = (TextView) v.findViewById(R.id.tvselcount);
		zdxz.setOnClickListener(this);
		tv_sqc.setOnClickListener(this);
		tv_dqc.setOnClickListener(this);
		btn_ms.setOnClickListener(this);
		tv_addqs.setOnClickListener(this);

		// Gives the toggle the same colors as a tap on q_dqc and shows the limit row.
		if(_type == QuestionNaireFun.QT_MCQ){
			tv_sqc.setBackgroundColor(getResources().getColor(R.color.white));
			tv_sqc.setTextColor(getResources().getColor(R.color.color_topbar));
			tv_dqc.setBackgroundColor(getResources().getColor(R.color.color_topbar));;
			tv_dqc.setTextColor(getResources().getColor(R.color.white));
			zdxz_contain.setVisibility(View.VISIBLE);
		}

		if(Imode){
			modifyqtid=getArguments().getInt("modifyqtid");
			et_title.setText(getArguments().getString("content"));
			String selection = getArguments().getString("selection");
			final int maxsel=getArguments().getInt("maxsel");
			maxSele = maxsel;
			// Splits on the same CRLF separator that saving uses, so "A\r\nB\r\nC" yields three
			// options.
			final String [] options  = selection.split("\\r\\n");
			// Drops the layout's own option fields so that only the stored options remain.
			qc_ll.removeAllViews();
			
			for(int i=0;i<options.length;i++){
				final EditText et = new EditText(getActivity());
				et.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				et.setTextSize(13);
				et.setHint("修改选项");
				et.setTextColor(getActivity().getResources().getColor(R.color.color_black));
				et.setBackgroundResource(R.drawable.qnet_squarebotton);
				et.setText(options[i]);
				qc_ll.addView(et);
			}
			// With 3 stored options, maxsel 3 shows "不限" and maxsel 2 shows "2".
			if(maxsel==qc_ll.getChildCount())
				tvSelCount.setText("不限");
			else 
				tvSelCount.setText(String.valueOf(maxsel));
		}

		return v;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.q_sqc){
			tv_sqc.setBackgroundColor(getResources().getColor(R.color.color_topbar));
			tv_sqc.setTextColor(getResources().getColor(R.color.white));
			tv_dqc.setBackgroundColor(getResources().getColor(R.color.white));;
			tv_dqc.setTextColor(getResources().getColor(R.color.color_topbar));
			zdxz_contain.setVisibility(View.GONE);
			_type = QuestionNaireFun.QT_SINGLECHOICE;
		}else if(id == R.id.q_dqc){
			tv_sqc.setBackgroundColor(getResources().getColor(R.color.white));
			tv_sqc.setTextColor(getResources().getColor(R.color.color_topbar));
			tv_dqc.setBackgroundColor(getResources().getColor(R.color.color_topbar));;
			tv_dqc.setTextColor(getResources().getColor(R.color.white));
			zdxz_contain.setVisibility(View.VISIBLE);
			_type =QuestionNaireFun.QT_MCQ;
		}else if(id == R.id.q_btn_makesure){
			// The title is checked first, then only the first two option fields.
			if("".equals(et_title.getText().toString())){
				Toast.makeText(getActivity(), "您还没有输入题目名称", Toast.LENGTH_SHORT).show();
			}else if("".equals(((EditText)qc_ll.getChildAt(0)).getText().toString()) || "".equals(((EditText)qc_ll.getChildAt(1)).getText().toString())){
				Toast.makeText(getActivity(), "至少两个选项", Toast.LENGTH_SHORT).show();
			}else{
				String selection = "";
				// Options A, B, C become "A\r\nB\r\nC" with no trailing separator; empty later
				// options are kept as empty entries.
				for(int i=0;i<qc_ll.getChildCount();i++){
					if(i == qc_ll.getChildCount() - 1)selection += ((EditText)qc_ll.getChildAt(i)).getText().toString();
					else selection += (((EditText)qc_ll.getChildAt(i)).getText().toString() +"\r\n");
				}
				// A multiple-choice question still at the default limit of 1 is saved as
				// unlimited, so 4 options give a limit of 4.
				if(_type==QuestionNaireFun.QT_MCQ&&maxSele==1)
					maxSele=qc_ll.getChildCount();	
				ContentValues cv = new ContentValues();
				cv.put("qt_name", et_title.getText().toString());
				cv.put("qn_id", getArguments().getInt("qnid"));
				cv.put("qt_maxsel", maxSele);
				cv.put("qt_selection", selection);
				cv.put("qt_type", _type);
				// modifyqtid is set only in edit mode, so it is read only on this branch.
				if(Imode)
					QnDbUtil.updateQT(getActivity(), cv,modifyqtid);
				else
					QnDbUtil.intertQT(getActivity(), cv);
				skipListener.SkipFragment(null, 2);
			}
		}else if(id == R.id.q_addqs){
			final EditText et = new EditText(getActivity());
			et.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			et.setTextSize(13);
			et.setTextColor(getActivity().getResources().getColor(R.color.color_black));
			et.setHint("添加新选项");
			et.setBackgroundResource(R.drawable.qnet_squarebotton);
			// A limit equal to the option count means unlimited, so it grows with the new option.
			if(maxSele==qc_ll.getChildCount())
				maxSele++;
			qc_ll.addView(et);

			// Moves the cursor into the new field so the user can type the option at once.
			et.requestFocus();

		}else if(id == R.id.zdxz){
			// Choosing a limit needs at least three options; with two or fewer the tap does
			// nothing.
			if(qc_ll.getChildCount()<=2)
				return;
			// Offers limits from 2 up to the option count, so 4 options give ["2","3","4"] and
			// list position p maps to limit p+2.
			final String[] limits = new String[qc_ll.getChildCount()-1];
			for (int i=0;i<limits.length;i++)limits[i]=String.valueOf(i+2);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.dialog, limits);
			// On the first tap the dialog is shown and then given its custom content; later taps
			// reuse it and only replace the adapter, because the option count may have changed.
			if (dialog==null) {
				dialog=new AlertDialog.Builder(getActivity()).create();
				dialog.show();
				dialog.setContentView(R.layout.item_preview_sele);
				dialog.setTitle("设置选择上限");
				dialog.findViewById(R.id.tv_qtname).setVisibility(View.GONE);
				NsListView lv=(NsListView) dialog.findViewById(R.id.nslv_qt);
				lv.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
						// The listener is attached once but reads qc_ll at tap time, so "不限"
						// reflects the current option count.
						maxSele=position+2;
						if(maxSele==qc_ll.getChildCount())
							tvSelCount.setText("不限");
						else 
							tvSelCount.setText(String.valueOf(maxSele));
						dialog.dismiss();
					}
				});
				lv.setAdapter(adapter);
			}else{
				dialog.show();
				NsListView lv=(NsListView) dialog.findViewById(R.id.nslv_qt);
				lv.setAdapter(adapter);
			}
		}

	}

}
