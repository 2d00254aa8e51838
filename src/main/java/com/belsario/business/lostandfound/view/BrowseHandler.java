/*
 * Runs the browse screen's deferred actions on the main thread, keyed by the message codes
 * LostFoundBrowseActivity defines. 11 closes the floating menu, and 12 to 14 open the my-posts,
 * edit and search screens.
 */
package com.belsario.business.lostandfound.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class BrowseHandler extends Handler {
    final LostFoundBrowseActivity activity;
    BrowseHandler(LostFoundBrowseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                activity.floatingMenu.close(true);
                break;
            case 12:
                activity.openActivity(activity, MyLostFoundActivity.class);
                break;
            case 13:
                activity.openActivity(activity, LostFoundEditActivity.class);
                break;
            case 14:
                // The search screen reads searchType from this bundle to choose its title and the
                // list type it searches.
                Bundle bundle = new Bundle();
                bundle.putString("searchType",activity.listType);
                activity.openActivity(activity, LostFoundSearchActivity.class,bundle);
                break;
            default:
                break;
        }
    }
}
