package com.belsario.business.loading.view;

import android.content.Intent;
import android.view.animation.Animation;

import com.belsario.AnimRes;
import com.belsario.business.mh.LogicActivity;
import com.belsario.core.data.UserSession;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (!activity.needLogin) {
            activity.handler.postDelayed(activity.navigateRunnable, 1000L);
        }
        Intent intent = new Intent();
        intent.setClass(activity, LogicActivity.class);
        intent.putExtra("appType", "mh");
        intent.putExtra("fromPage", "LoadingActivity");
        intent.putExtra("account", UserSession.getInstance(activity).getAccount());
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
        activity.finish();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
