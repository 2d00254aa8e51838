package com.belsario.business.loading.view;

import android.content.Intent;

class VersionCheckStartRunnable implements Runnable {
    final SplashActivity activity;

    VersionCheckStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(activity, VersionCheckService.class);
        activity.startService(intent);
    }
}
