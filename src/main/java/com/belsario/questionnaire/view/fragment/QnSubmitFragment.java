/*
 * The last step of building a questionnaire: the user enters a remark and submits. On click, the
 * remark is written to the local row, the full questionnaire is read back and serialised with
 * Gson, and the JSON is sent through QnSubmitConn. The outcome arrives on submitSucess or
 * submitErr, and only success deletes the local row and tells the host activity to move on.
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

import com.google.gson.Gson;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.protocol.QnSubmitConn;
import com.belsario.questionnaire.protocol.impl.QnSubmitInterface;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QnSubmitFragment extends Fragment implements QnSubmitInterface{
	private RightTopTVInterface rightTopTV;
	private EditText et;
	private TextView tv,btn_comp_mas;
	FmgSkipListener skipListener;
	private int qnid;
	
	public static QnSubmitFragment newInstance(Bundle b) {
		QnSubmitFragment qs = new QnSubmitFragment();
		qs.setArguments(b);
		return qs;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The qnid argument identifies the local row that both the remark update and the delete on
		// success act on.
		qnid = getArguments().getInt("qnid");
		// The layout is shared with the question editor, so the label, hint and button text are
		// set here for this step.
		rightTopTV.setRightTopTV(6);
		View root = inflater.inflate(R.layout.fmg_compl, container, false);
		tv = (TextView) root.findViewById(R.id.cmppl_tv);
		tv.setText("填写备注");
		et = (EditText) root.findViewById(R.id.et_comp_timu);
		et.setHint(R.string._hint_burabura);
		btn_comp_mas = (TextView) root.findViewById(R.id.btn_comp_mas);
		btn_comp_mas.setText(R.string._str_tijiao);
		btn_comp_mas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Gson gs = new Gson();
				// The remark typed here goes with the questionnaire.
				ContentValues remark = new ContentValues();
				remark.put("qn_remark", et.getText().toString());
				// The update runs before qnDetailQuery so the read that follows sees the new
				// remark.
				QnDbUtil.updateQN(getActivity(), remark, qnid);
				// The stored questionnaire is turned into a string by gs.toJson and sent as the request
				// body.
				String paperJson = gs.toJson(QnDbUtil.qnDetailQuery(getActivity(), qnid));
				// Writes the outgoing JSON to standard output.
				System.out.println(paperJson);
				// The local copy is deleted and the screen closed once the server has taken it
				// (submitSucess); a failed submit keeps it.
				new QnSubmitConn(getActivity(), UserSession.getInstance(getActivity()).getAccount(), paperJson, QnSubmitFragment.this, ServerConfig.getServerUrl(getActivity())+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService", DeviceInfo.getAppToken(getActivity().getApplicationContext()));
			}
		});
		
		return root;
	}

	@Override
	public void submitErr(String err) {
		// The err text from the connection is not shown; the user only sees a fixed failure toast,
		// and the local row stays.
		Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void submitSucess() {
		Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
		// The row is deleted before the host switches away, and a null Bundle is passed with code
		// 6 because no id is needed afterwards.
		QnDbUtil.delateQnById(getActivity(), qnid);
		skipListener.SkipFragment(null, 6);
	}
}
