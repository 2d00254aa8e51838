/*
 * Shows whether a phone number is bound to the account and offers the matching action. It scales
 * the phone image to 16% of the width passed in, hides the host's shared "next" top-bar control
 * and retitles the bar. It then asks the hosting N_Relation_Activity for the bind state. If a
 * number is bound, it shows that number and the bound message, hides the bind button and shows the
 * unbind one. If not, the layout's own defaults remain. Clicks go to the two listeners given at
 * construction.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;

/**
 *	手机号绑定状态页面
 */


public class N_NoPhoneRelate_Fragment extends Fragment{
	private int width;
	private int mWidth;
	private TextView tv_phoneNum;
	private TextView tv_log;
	OnRelateClickListener mListener;//关联点击监听
	OnUnbundingClickListener UnbundListener;//解绑监听
	private Button btn_gotoRelate;//关联按钮
	private Button btn_gotoUnbunding;//解绑按钮
	private ImageView iv;
	
	public N_NoPhoneRelate_Fragment() {
	}
	public N_NoPhoneRelate_Fragment(int width, OnRelateClickListener mListener,OnUnbundingClickListener unbundListener) {
		this.width = width;
		this.mListener = mListener;
		this.UnbundListener = unbundListener;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Computed once per fragment creation. For a width of 1080 this gives 172, because the int
		// cast truncates 172.8.
		mWidth = (int)(width * 0.16);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutResourceIds.n_fmg_nophonerelate, container, false);
		//隐藏“下一步”控件
		View tv_next = getActivity().findViewById(IdRes.n_topbar_next);
		tv_next.setVisibility(View.GONE);
		btn_gotoUnbunding = (Button)rootView.findViewById(IdRes.btn_goto_unbunding);
		btn_gotoUnbunding.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				UnbundListener.OnUnbundingClick(btn_gotoUnbunding);
				
			}
			
		});
		btn_gotoRelate = (Button)rootView.findViewById(IdRes.btn_goto_relate);
		btn_gotoRelate.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				mListener.onRelateClick(btn_gotoRelate);
				
			}
			
		});
		tv_phoneNum = (TextView)rootView.findViewById(IdRes.textView);
		tv_log = (TextView)rootView.findViewById(IdRes.textView2);
		iv = (ImageView)rootView.findViewById(IdRes.fmg_phone_iv);
		// The width is replaced on the existing layout params, which are then set back so the
		// image is measured again.
		LayoutParams params = iv.getLayoutParams();
		params.width = mWidth;
		iv.setLayoutParams(params);
		//设置topbar标题
		TextView tv_title = (TextView)getActivity().findViewById(IdRes.n_topbar_title);
		tv_title.setText("绑定手机号");
		//根据是否绑定设置背景图片及显示的内容
		boolean isBinded = ((N_Relation_Activity)getActivity()).getBindState();
		if (isBinded) {
			iv.setBackgroundResource(DrawableRes.n_binded);
			tv_phoneNum.setText(((N_Relation_Activity)getActivity()).getPhone());
			tv_log.setText(ResourceIds.nstr_phonerelate_msg1);
			btn_gotoRelate.setText(ResourceIds.nstr_phonerelate_msg2);
			// INVISIBLE hides the bind button but, unlike GONE, keeps its space in the layout.
			btn_gotoRelate.setVisibility(View.INVISIBLE);
			btn_gotoUnbunding.setVisibility(View.VISIBLE);
			
		}
		return rootView;
	}

	/**
	 *	“关联手机号”按钮监听接口
	 */
	public interface OnRelateClickListener {
		public void onRelateClick(View v);
	}

	/**
	 *	“解绑”手机号按钮监听接口
	 */
	public interface OnUnbundingClickListener {
		public void OnUnbundingClick(View v);
	}
}
