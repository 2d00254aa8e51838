/*
 * Deferred task that the browse screen posts to its handler 200 ms after onCreate, to build its
 * floating menu on the main thread.
 */
package com.belsario.business.lostandfound.view;

class MenuInitRunnable implements Runnable {
    final LostFoundBrowseActivity activity;
    MenuInitRunnable(LostFoundBrowseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.initFloatingMenu();
    }
}
