package com.belsario.business.loading.view;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.fadeInLogo();
    }
}
