/*
 * Creates or edits one question of a given type for a questionnaire in the local database, using a
 * single text field. The arguments carry the question type and the mode; in edit mode they also
 * carry the old text and the row id. Saving inserts a row or updates that id, then asks the host
 * activity to return to step 2.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QtEditForComplFragment extends Fragment implements View.OnClickListener {

	private EditText editText;
	private TextView tv_ms;
	/**
	 * The default is replaced in onCreateView by "sqc_type", which gives -1 if that key is absent.
	 */
	private int _type = QuestionNaireFun.QT_COMPLET;
	private int modifyqtid;
	private Boolean Imode = false;
	private RightTopTVInterface rightTopTV;
	private FmgSkipListener skipListener;

	/**
	 * The type and mode are written into the caller's Bundle itself, which then becomes the
	 * arguments, so that Bundle must also carry "qnid" and, in edit mode, "content" and
	 * "modifyqtid".
	 */
	public static QtEditForComplFragment newInstance(Bundle b,int type,boolean mode) {
		QtEditForComplFragment tf = new QtEditForComplFragment();
		b.putInt("sqc_type", type);
		b.putBoolean("mode", mode);
		tf.setArguments(b);
		return tf;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_type = getArguments().getInt("sqc_type", -1);
		rightTopTV.setRightTopTV(4);
		View root = inflater.inflate(R.layout.fmg_compl, container, false);
		editText = (EditText) root.findViewById(R.id.et_comp_timu);
		tv_ms = (TextView) root.findViewById(R.id.btn_comp_mas);
		tv_ms.setOnClickListener(this);

		// In edit mode the field is prefilled with the old text and the target row id is kept for
		// the update.
		Imode = getArguments().getBoolean("mode");
		if (Imode) {
			editText.setText(getArguments().getString("content"));
			modifyqtid = getArguments().getInt("modifyqtid");
		}
		return root;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_comp_mas) {
			// An empty field only shows a toast; nothing is saved and the screen stays.
			if("".equals(editText.getText().toString())){
				Toast.makeText(getActivity(), "请输入题目内容", Toast.LENGTH_SHORT).show();
			}
			else{
				ContentValues values = new ContentValues();
				values.put("qt_name", editText.getText().toString());
				values.put("qn_id", getArguments().getInt("qnid"));
				// The selection column is stored empty because this question type has no options.
				values.put("qt_selection", "");
				values.put("qt_type", _type);

				// The same values are used either way: edit mode updates row modifyqtid, otherwise
				// a new row is inserted.
				if (Imode) {
					QnDbUtil.updateQT(getActivity(), values, modifyqtid);
				} else {
					QnDbUtil.intertQT(getActivity(), values);
				}
				// Code 2 with a null Bundle sends the host back to step 2, the same code the
				// new-questionnaire screen uses after saving.
				skipListener.SkipFragment(null, 2);	
			}	
		}

	}
}
