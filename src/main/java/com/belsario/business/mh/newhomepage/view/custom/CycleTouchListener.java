/*
 * Stops the carousel's auto-scroll while a finger is on the pager and restarts it on release.
 * Every action other than ACTION_UP, including down, move and cancel, stops it.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.view.MotionEvent;
import android.view.View;

class CycleTouchListener implements View.OnTouchListener {
    final ImageCycleView view;

    CycleTouchListener(ImageCycleView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 开启定时任务
                view.startAutoScroll();
                break;
            default:
                // 停止定时任务
                view.stopAutoScroll();
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still handles the swipe.
        return false;
    }
}
