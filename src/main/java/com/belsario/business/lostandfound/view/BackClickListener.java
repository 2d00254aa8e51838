/*
 * Closes the MyLostFoundActivity it was built with by calling finish on any click of its view.
 */
package com.belsario.business.lostandfound.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MyLostFoundActivity activity;

    BackClickListener(MyLostFoundActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
