/*
 * Home-page ad carousel: a LinearLayout that inflates a ViewPager and a row of dot indicators,
 * then advances pages through a task posted on a Handler. setImageLoader must come before setAds,
 * which builds one dot per ad, installs a CyclePagerAdapter and starts the timer.
 * CyclePageListener, CycleTouchListener and the adapter use the package-visible pager, dots,
 * handler and imageLoader to keep the dots and scrolling in step. Each start of auto-scroll first
 * cancels any pending task, so the handler never holds two postings of it.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.newhomepage.model.AdItem;

import java.util.ArrayList;

/**
 * 首页广告view
 */
public class ImageCycleView extends LinearLayout {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 轮播图片适配器
     */
    private CyclePagerAdapter pagerAdapter;
    /**
     * 广告图片浏览器
     */
    ViewPager pager = null;
    /**
     * 广告条目移动点控制ImageView
     */
    private ImageView dotView = null;
    /**
     * 装载广告移动点ImageView的数组;
     */
    ImageView[] dots = null;
    /**
     * 广告移动点容器
     */
    private ViewGroup dotContainer;
    /**
     * 自动滚动的定时器
     */
    Handler handler = new Handler();
    /**
     * 定时任务
     */
    Runnable autoScrollTask = new AutoScrollTask(this);
    /**
     * 自动滚动是否停止
     */
    boolean stopped;
    /**
     * 图片加载器
     */
    ImageLoader imageLoader;

    /**
     * This constructor inflates nothing and leaves pager and dotContainer null, so setAds needs an
     * instance built by the attribute constructor, which XML inflation uses.
     */
    public ImageCycleView(Context context) {
        super(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated into this view before the lookups; the context is kept for
        // creating dots and pages later.
        LayoutInflater.from(context).inflate(LayoutResourceIds.ad_cycle_view, this);
        pager = (ViewPager) findViewById(IdRes.adv_pager);
        pager.setOnPageChangeListener(new CyclePageListener(this));
        pager.setOnTouchListener(new CycleTouchListener(this));
        dotContainer = (ViewGroup) findViewById(IdRes.viewGroup);
    }

    /**
     * 开启自动滚动
     */
    final void startAutoScroll() {
        // 开启自动滚动 前提是先停掉
        stopAutoScroll();
        // Removing and then reposting keeps a single pending task, which fires 3000 ms later.
        handler.postDelayed(autoScrollTask, 3000);
    }

    /**
     * 停止自动滚动
     */
    final void stopAutoScroll() {
        stopped = true;
        // Cancels only pending postings of autoScrollTask and leaves other handler messages in
        // place.
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * 暂停viewpager滚动
     */
    public void pause() {
        // There is no public counterpart; auto-scroll restarts on a touch release, when the pager
        // goes idle, or on another setAds call.
        stopAutoScroll();
    }

    /**
     * 初始化方法
     *
     * @param ads      广告列表
     * @param listener 广告点击回调监听
     */
    public void setAds(ArrayList<AdItem> ads, CycleItemClickListener listener) {
        // Clearing the old dots makes a repeat call replace the indicators rather than append to
        // them.
        dotContainer.removeAllViews();
        // 初始化广告条目的移动点组 移动点的作用在于标识轮播图的 显示位置
        dots = new ImageView[ads.size()];
        for (int i = 0; i < ads.size(); i++) {
            dotView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are raw pixels, so this is 30 px, not 30 dp.
            layoutParams.leftMargin = 30;
            dotView.setScaleType(ImageView.ScaleType.FIT_XY);
            dotView.setLayoutParams(layoutParams);
            dots[i] = dotView;

            // The first dot starts focused to match page 0, which the new adapter shows first.
            if (i == 0) {
                dots[i].setBackgroundResource(DrawableRes.point_focured);
            } else {
                dots[i].setBackgroundResource(DrawableRes.point_nomal);
            }
            dotContainer.addView(dots[i]);
        }

        // A fresh adapter is built from the same list the dots were sized from, so the dot count
        // and the adapter's modulo base match.
        pagerAdapter = new CyclePagerAdapter(this, context, ads, listener);
        pager.setAdapter(pagerAdapter);
        startAutoScroll();
    }

    /**
     * 按下、离开、移动时都请求父容器不拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                // Claiming the gesture on down, move and up keeps a scrolling parent from taking
                // horizontal swipes away from the pager; other actions are not touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP: // 离开
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: // 移动
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // The event still goes through normal dispatch, so the pager and its touch listener see
        // it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置 网络图片加载器
     */
    public void setImageLoader(ImageLoader imageLoader) {
        // CyclePagerAdapter reads this loader when each page's image is requested.
        this.imageLoader = imageLoader;
    }

}
