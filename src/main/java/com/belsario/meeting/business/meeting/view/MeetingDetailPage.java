/*
 * Shows one meeting's details and lets the user page to the previous or next meeting.
 * MeetingDetailFun holds the data and paging state and calls back into showDetail,
 * updatePageIndicator, setShowDetailVisible, onInitFinished and the three loading methods.
 * onCreate inflates the layout, and initViews binds every view before asking the superclass to
 * start loading. The loading overlay and contentText share one area: showLoading hides the content
 * and hideLoading restores it. After showLoadError the overlay stays up without its image, and a
 * tap on the overlay then calls reloadData.
 */
package com.belsario.meeting.business.meeting.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f.a.b_2;
import com.belsario.core.util.Logger;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingDetailFun;

/**
 * 描述：会议详细页面
 */
public class MeetingDetailPage extends MeetingDetailFun implements OnClickListener {

    /**
     * Passed to b_2 in onPause and onResume.
     */
    private final String TAG = "MeetingDetailPage";

    private Button backButton = null;
    private ImageView upwardButton = null;// 上翻页按钮
    private ImageView nextButton = null; // 下翻页按钮
    private TextView titleText = null; // 标题
    private TextView senderText = null; // 发送人
    private TextView dateText = null; // 时间
    private TextView placeText = null; // 地点
    private TextView contentText = null; // 内容
    private TextView showDetailText = null;

    /**
     * Holds getCurrentText() from the superclass and is refreshed on every updatePageIndicator
     * call.
     */
    private TextView countText = null;// 序列跳转文本框

    /**
     * Loading overlay views; a visible overlay with its image hidden marks the error state that
     * onClick checks before reloading.
     */
    private LinearLayout loadingLayout = null;
    private ImageView loadingImage = null;
    private AnimationDrawable loadingAnimation = null;
    private TextView loadingText = null;

    private RelativeLayout backTopLayout = null;

    /**
     * 初始化视图
     */
    private void initViews() {
        // All views are bound before startLoading(0) at the end, so every field a superclass
        // callback may touch is already assigned.
        backTopLayout = (RelativeLayout) findViewById(R.id.rl_meeting_backtop);
        backTopLayout.setOnClickListener(this);

        backButton = (Button) this.findViewById(R.id.bt_meeting_date_back);
        backButton.setId(R.id.bt_meeting_date_back);
        backButton.setOnClickListener(this);

        upwardButton = (ImageView) this.findViewById(R.id.bt_meeting_detail_upward);
        upwardButton.setId(R.id.bt_meeting_detail_upward);
        upwardButton.setOnClickListener(this);

        nextButton = (ImageView) this.findViewById(R.id.bt_meeting_detail_next);
        nextButton.setId(R.id.bt_meeting_detail_next);
        nextButton.setOnClickListener(this);

        titleText = (TextView) this.findViewById(R.id.tv_meeting_detial_title);

        senderText = (TextView) this.findViewById(R.id.tv_detail_sender);

        dateText = (TextView) this.findViewById(R.id.tv_meeting_detail_date);
        placeText = (TextView) this.findViewById(R.id.tv_meeting_detail_place);
        contentText = (TextView) this.findViewById(R.id.tv_meeting_detail_content);

        showDetailText = (TextView) this.findViewById(R.id.tv_showorhide);
        // Starts on the show-detail label; resetToggleText later restores the same label.
        showDetailText.setText(getResources().getString(R.string.str_btn_showdetail));
        showDetailText.setOnClickListener(this);

        countText = (TextView) this.findViewById(R.id.tv_meeting_count_text);
        countText.setText(getCountText());

        loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
        loadingLayout.setOnClickListener(this);
        loadingImage = (ImageView)loadingLayout.findViewById(R.id.iv_page_inner_loading);
        // measure(0, 0) passes UNSPECIFIED specs, so the image reports its natural height; the
        // text is given that height so label and spinner line up.
        loadingImage.measure(0, 0);
        int height = loadingImage.getMeasuredHeight();
        loadingText = (TextView)findViewById(R.id.tv_page_inner_loading_text);
        loadingText.setHeight(height);
        // The image background must be an AnimationDrawable in the layout, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        // Runs last so the loading overlay and content views exist before any result arrives.
        startLoading(0);
    }

    /**
     * 功能:更新跳转文本
     */
    @Override
    public void updatePageIndicator() {
        // Besides the counter, swaps each arrow's background. On the first page the up arrow gets
        // the fixed 02 icon instead of its pressable selector, and likewise the next arrow on the
        // last page. A single page gets both fixed icons.
        countText.setText(getCountText());
        if (isFirstPage()) {
            upwardButton.setBackgroundResource(R.drawable.mail_ico_upward02);
        }
        else {
            upwardButton.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
        }
        if (isLastPage()) {
            nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
        }
        else {
            nextButton.setBackgroundResource(R.drawable.email_detail_next_button_selector);
        }
    }

    @Override
    public void setShowDetailVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the toggle's layout space, so the views around it do
        // not shift.
        if (visible) {
            showDetailText.setVisibility(View.VISIBLE);
        }
        else {
            showDetailText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 功能:显示详细信息
     */
    @Override
    public void showDetail() {
        titleText.setText(getMeetingTitle());
        // The superclass builds the sender string from the sender view itself, and the result is
        // then set on that same view.
        String personText = getSenderText(senderText);
        senderText.setText(personText);
        dateText.setText(getMeetingDate());
        placeText.setText(getMeetingPlace());
        contentText.setText(getMeetingContent());
    }

    /**
     * 功能:在初始化完成后执行相应动作
     */
    @Override
    public void onInitFinished() {
        // Each time the superclass finishes initialising, the toggle returns to its collapsed
        // label and state.
        resetToggleText();
    }

    /**
     * 功能:执行加载动画
     */
    @Override
    public void showLoading() {
        // The null check makes calls after onDestroy do nothing. The image is set visible again
        // and the label reset because showLoadError may have hidden them.
        if (loadingLayout != null) {
            contentText.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
            loadingAnimation.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 功能:取消加载动画
     */
    @Override
    public void hideLoading() {
        // The overlay becomes GONE here, not INVISIBLE, so the content takes its full space again.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            loadingAnimation.stop();
        }
    }

    /**
     * 功能:获取数据失败时调用
     */
    @Override
    public void showLoadError() {
        // Acts only while the overlay is on screen. Hiding the image turns the overlay into the
        // error state, which onClick treats as tap-to-reload.
        if (loadingLayout.isShown()) {
            loadingImage.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
        }
    }

    @Override
    public void onClick(View v) {
        int widgetId = v.getId();
        if (widgetId == R.id.bt_meeting_date_back) {
            backView();
        }
        // 点击上翻页
        else if (widgetId == R.id.bt_meeting_detail_upward) {
            showPrevious();
        }
        // 点击下翻页
        else if (widgetId == R.id.bt_meeting_detail_next) {
            showNext();
        }
        // 点击显示全文
        else if (widgetId == R.id.tv_showorhide) {
            toggleDetail();
        }
        // 点击重新加载
        else if (widgetId == R.id.ll_page_inner_loading) {
            // While the image shows, a load is still running, so taps are ignored; only the error
            // state with the image hidden reloads.
            if (!loadingImage.isShown()) {
                reloadData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, otherwise Android throws
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.page_meeting_detail);

        this.initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        backButton = null;
        upwardButton = null;
        nextButton = null;
        titleText = null;
        senderText = null;
        dateText = null;
        placeText = null;
        contentText = null;
        showDetailText = null;
        countText = null;
        loadingLayout = null;
        loadingImage = null;
        loadingAnimation = null;
        backTopLayout = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // backView runs first, and the key still reaches the default Activity handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 对指定页面实现统计分析
        b_2.b(TAG);
        b_2.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 对指定页面实现时间统计分析
        b_2.a(TAG);
        b_2.b(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On regaining focus the overlay animation is restarted. AnimationDrawable.start does
        // nothing while the animation is already running, so a running animation is stopped first
        // to force a fresh start.
        if (hasFocus) {
            if (loadingLayout.isShown()) {
                Logger.log("dev", "ll_pageInnerLoading.isShown()=" + loadingLayout.isShown());
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingAnimation.start();
                }
                else {
                    loadingAnimation.start();
                }
            }
        }
    }

    public void toggleDetail() {
        // Only the superclass content state changes here; the toggle label is not updated by this
        // method.
        toggleContent();
    }

    public void resetToggleText() {
        // Pairs the superclass detail state value 1 with the show-detail label that initViews also
        // sets.
        setDetailState(1);
        showDetailText.setText(getResources().getString(R.string.str_btn_showdetail));
    }

}
