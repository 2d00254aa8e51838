/*
 * Shows the signed-in user's profile. On creation it inflates the page layout, wires the top bar's
 * back control to this page, and fills the name, number and department labels from the shared
 * UserSession singleton. The back key closes the page.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.more.controller.UserInfoFun;
import com.belsario.core.data.UserSession;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 个人资料页
 */
public class UserInfoPage extends UserInfoFun implements OnClickListener {
    
	private ImageView ivUserIco = null;//用戶头像
	private TextView tvName = null;//用户姓名
	private TextView tvNumber = null;//用户学号
	private TextView tvDept = null;//部门名称
	
	/**
	 * Called once from onCreate. The layout must be set first, because every findViewById below
	 * searches inside it and would return null otherwise.
	 */
	private void init(){
		this.setContentView(LayoutResourceIds.page_user_info);
		
		CommonTopBackBar top_bar = (CommonTopBackBar)this.findViewById(IdRes.ctb_userinfo_page_top_bar);
		top_bar.setBackClickListener(this);
		
		ivUserIco = (ImageView)this.findViewById(IdRes.iv_userinfo_user_ico);
		tvName = (TextView)this.findViewById(IdRes.tv_userinfo_user_name);
		tvNumber = (TextView)this.findViewById(IdRes.tv_userinfo_user_number);
		tvDept = (TextView)this.findViewById(IdRes.tv_userinfo_dept_name);

		String _name = "";
        // An empty name stays empty and any other name is used as it is, so the label gets exactly
        // what the session holds.
        _name = UserSession.getInstance().getName().equals("") ? "" : UserSession.getInstance().getName();

		tvName.setText(_name);
		tvNumber.setText(UserSession.getInstance().getNumber());
		tvDept.setText(UserSession.getInstance().getDepartment());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.init();
	}
	@Override
	public void onClick(View v) {
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
