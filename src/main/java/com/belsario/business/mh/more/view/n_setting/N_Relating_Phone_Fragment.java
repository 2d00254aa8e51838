/*
 * Lets the user enter a phone number to bind. The view shows the host's shared "next" top-bar
 * control and makes it send the trimmed number to the listener registered through
 * setOnTvNextClickListener. If the hosting N_Relation_Activity reports a bound number, the title
 * gets a different string, both hint lines appear and the "more" top-bar control is hidden.
 * Otherwise only the title changes.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;

/**
 *	绑定手机号页面
 */
public class N_Relating_Phone_Fragment extends Fragment{
	OnGetYZMClickListener mListener;//监听
	EditText et;//手机号输入框
	private TextView tv_next;//下一步按钮
	private TextView tv_msg1;//提示信息
	private TextView tv_msg2;//提示信息
	
	public N_Relating_Phone_Fragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutResourceIds.n_fmg_relating_phone, container, false);
		// The next control is shared with the other fragments, which hide it. Showing it here and
		// replacing its click listener makes it act for this page until another view changes it.
		tv_next = (TextView)getActivity().findViewById(IdRes.n_topbar_next);
		tv_next.setVisibility(View.VISIBLE);
		tv_msg1 = (TextView)rootView.findViewById(IdRes.n_tvmsg1);
		tv_msg2 = (TextView)rootView.findViewById(IdRes.n_tvmsg2);
		//设置topbar标题
		TextView tv_title = (TextView)getActivity().findViewById(IdRes.n_topbar_title);
		boolean isBinded = ((N_Relation_Activity)getActivity()).getBindState();
		if (isBinded) {
			tv_title.setText(ResourceIds.nstr_phonerelate_msg2);
			tv_msg1.setVisibility(View.VISIBLE);
			tv_msg2.setVisibility(View.VISIBLE);
			getActivity().findViewById(IdRes.n_topbar_more).setVisibility(View.GONE);
		}else {
			tv_title.setText(ResourceIds.nstr_phonerelate_msg5);
		}

		et = (EditText)rootView.findViewById(IdRes.fmg_et_phone);
		//点击“下一步”按钮的监听
		tv_next.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mListener.OnGetYZMClick(tv_next,et.getText().toString().trim());
				
			}
			
		});
		return rootView;
	}
	//对外接口
	public void setOnTvNextClickListener(OnGetYZMClickListener listener){
		this.mListener = listener;
	}

	/**
	 *	填写手机号页面中，“下一步”按钮监听接口
	 */
	public interface OnGetYZMClickListener {
		public void OnGetYZMClick(View view,String phoneNum);
	}

}
