/*
 * Keeps the carousel's dot indicators and auto-scroll timer in step with its ImageCycleView's
 * ViewPager as pages change and swipes settle.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.support.v4.view.ViewPager;

import com.belsario.DrawableRes;

final class CyclePageListener implements ViewPager.OnPageChangeListener {
    final ImageCycleView view;

    CyclePageListener(ImageCycleView view) {
        this.view = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 页面滚动状态
        if (state == 0) {
            view.startAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 当前页面 已选中

        int newfocus = position % view.dots.length;
        // The adapter reports an endless page count, so the page index is reduced modulo the dot
        // count: with 3 dots, page 7 lights dot 1 and the loop dims dots 0 and 2.
        view.dots[newfocus].setBackgroundResource(DrawableRes.point_focured);
        for (int i = 0; i < view.dots.length; i++) {
            if (newfocus != i) {
                view.dots[i].setBackgroundResource(DrawableRes.point_nomal);
            }
        }
    }
}
