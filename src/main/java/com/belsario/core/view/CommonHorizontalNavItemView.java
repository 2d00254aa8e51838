/*
 * Wraps an inflated layout as one item of a horizontal navigation bar rather than being a View
 * itself. The constructor inflates the layout, registers itself as the click listener of its root,
 * and resolves the normal and selected title colors once. Callers add getNavItemView() to their
 * bar and receive clicks through NavItemOnClickListener. They switch the item's look with
 * setSelectedNavItemStyle and setUnselectNavItemStyle.
 */
package com.belsario.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 水平导航栏中的单个导航项
 */
public class CommonHorizontalNavItemView implements View.OnClickListener {

    TextView mNavItemTitle;
    View mContentView;
    private NavItemOnClickListener mNavItemOnClickListener;
    private LinearLayout ll_common_nav_item_select;
    Context mContext;
    int mTitelDefaultColor;
    int mTitleSelectColor;

    /**
     * Receives the clicked root view of the item.
     */
    public interface NavItemOnClickListener {
        void NavItemOnClick(View view);
    }


    public CommonHorizontalNavItemView(Context context) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(
                R.layout.common_horizontal_nav_item_view, null);
        // Clicks anywhere on the item, not just on the title, reach onClick.
        mContentView.setOnClickListener(this);
        mNavItemTitle = (TextView) mContentView
                .findViewById(R.id.tv_common_nav_item_title);
        ll_common_nav_item_select = (LinearLayout) mContentView
                .findViewById(R.id.ll_common_nav_item_select);
        // Colors are resolved once here, so the select and unselect methods only swap stored
        // values.
        mTitelDefaultColor = mContext.getResources().getColor(
                R.color.color_Radiobuttontext);
        mTitleSelectColor = mContext.getResources().getColor(
                R.color.color_bule);
    }

    /**
     * 获取导航项的视图
     *
     * @return
     */
    public View getNavItemView() {
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are ignored.
        if (null != mNavItemOnClickListener) {
            mNavItemOnClickListener.NavItemOnClick(v);
        }
    }

    /**
     * 设置导航项点击的Listener
     *
     * @param navItemOnClickListener
     */
    public void setNavItemOnClickListener(
            NavItemOnClickListener navItemOnClickListener) {
        this.mNavItemOnClickListener = navItemOnClickListener;
    }

    /**
     * 设置当前选中的项的样式
     */
    public void setSelectedNavItemStyle() {
        mNavItemTitle.setTextColor(mTitleSelectColor);
        ll_common_nav_item_select.setBackgroundResource(R.drawable.default_nav_select1);
    }

    /**
     * 设置没有选中的样式
     */
    public void setUnselectNavItemStyle() {
        mNavItemTitle.setTextColor(mTitelDefaultColor);
        // Clearing the background removes the selection indicator set by the selected style.
        ll_common_nav_item_select.setBackgroundDrawable(null);
    }

    public void setTitelText(CharSequence text) {
        mNavItemTitle.setText(text);
    }

    public void setTitelText(int resid) {
        mNavItemTitle.setText(resid);
    }
}
