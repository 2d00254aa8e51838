package com.belsario.business.loading.view;

import android.animation.Animator;

class SplashAnimatorListener implements Animator.AnimatorListener {
    final SplashActivity activity;

    SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        activity.handler.post(activity.revealRunnable);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
