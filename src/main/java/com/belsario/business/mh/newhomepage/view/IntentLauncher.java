/*
 * Starts any intent reported ready through OnIntentListener from the home page, using the same
 * left-push slide transition as the other home-page launchers.
 */
package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;

import com.belsario.AnimRes;

class IntentLauncher implements OnIntentListener {
    final N_HomePage page;

    IntentLauncher(N_HomePage page) {
        this.page = page;
    }

    @Override
    public void onIntentReady(Intent serviceIntent) {
        page.startActivity(serviceIntent);
        page.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
    }
}
