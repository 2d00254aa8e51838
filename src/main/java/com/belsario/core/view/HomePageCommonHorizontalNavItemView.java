package com.belsario.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 主界面常用菜单 导航 item view
 */
public class HomePageCommonHorizontalNavItemView implements View.OnClickListener {

	/**
	 * 创建导航 item view 时 的 上下文 context
	 */
	Context mContext = null;

	/**
	 * 导航view 的 内容 view
	 */
	View mContentView = null;
	
	/**
	 * 导航 Item 的title
	 */
	TextView mNavItemTitle=null;
    
	/**
	 * 导航 Item 的title 默认颜色
	 */
	int mTitelDefaultColor;
	
	/**
	 * 导航 Item 的title 选中颜色
	 */
	int mTitleSelectColor;
	
	/**
	 * Background holder that marks the selected item; setUnselectNavItemStyle clears it.
	 */
	private LinearLayout ll_common_nav_item_select=null;

	/**
	 * 自定义 导航 item 点击事件 委托接口对象
	 */
	private HomePageNavItemOnClickListener mNavItemOnClickListener = null;

	/**
	 * 主界面常用菜单 导航 item view 点击事件 委托接口定义
	 * 
	 */
	public interface HomePageNavItemOnClickListener {
		public void NavItemOnClick(View v);
	}

	/**
	 * Inflates the item view and reads both title colours once, so a later theme change is not
	 * picked up.
	 */
	public HomePageCommonHorizontalNavItemView(Context context) {
		this.mContext = context;

		mContentView = LayoutInflater.from(mContext).inflate(
				R.layout.common_horizontal_nav_item_view, null);
		mContentView.setOnClickListener(this);
		
		mNavItemTitle = (TextView) mContentView.findViewById(R.id.tv_common_nav_item_title);
		ll_common_nav_item_select=(LinearLayout) mContentView.findViewById(R.id.ll_common_nav_item_select);
		
		mTitelDefaultColor=context.getResources().getColor(R.color.color_Radiobuttontext);
		mTitleSelectColor=this.mContext.getResources().getColor(R.color.color_bule);
	}

	/**
	 * 获得 导航 item view
	 * 
	 * @return 导航 item view
	 */
	public View getNavItemView() {
		return mContentView;
	}

	@Override
	public void onClick(View v) {
		// A tap with no listener registered is ignored.
		if (mNavItemOnClickListener != null) {
			mNavItemOnClickListener.NavItemOnClick(v);
		}
	}

	/**
	 * 注册 Nav Item Onclick 接口对象
	 * 
	 * @param NavItemOnClickListener
	 */
	public void setHomePageNavItemOnClickListener(
			HomePageNavItemOnClickListener NavItemOnClickListener) {
		mNavItemOnClickListener = NavItemOnClickListener;
	}
	
	/**
	 * 设置 导航Item 标题 TEXT
	 * @param resId
	 */
	public void setTitelText(int resId) {
		mNavItemTitle.setText(resId);
	}
	
	/**
	 * 设置 导航Item 标题 
	 * @param text
	 */
	public void setTitelText(CharSequence text) {
		mNavItemTitle.setText(text);
	}

	/**
	 * 选中的NavItem样式 
	 */
	public void setSelectedNavItemStyle(){
		mNavItemTitle.setTextColor(mTitleSelectColor);
		ll_common_nav_item_select.setBackgroundResource(R.drawable.default_nav_select1);
	}
	
	/**
	 * 取消 选中 Nav Item 样式
	 */
	public void setUnselectNavItemStyle(){
		mNavItemTitle.setTextColor(mTitelDefaultColor);
		// Clearing the background with null removes the selection marker.
		ll_common_nav_item_select.setBackgroundDrawable(null);
	}
	
}
