/*
 * Lists the signed-in user's own lost-and-found posts. It loads a LostFoundListFragment with the
 * user id from UserSession as its second argument and empty first and third arguments.
 */
package com.belsario.business.lostandfound.view;

import android.os.Bundle;
import android.widget.ImageButton;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;
import com.belsario.core.data.UserSession;

public class MyLostFoundActivity extends LostAndFoundBrowseFun {
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_lostfound_mine);
        backButton = (ImageButton) findViewById(IdRes.lfm_ib_back);
        backButton.setOnClickListener(new BackClickListener(this));
        String idNumber = UserSession.getInstance(this).getUserId();
        LostFoundListFragment fragment = new LostFoundListFragment("",idNumber,"");
        // commitNow attaches the list fragment before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(IdRes.lfm_frame,fragment).commitNow();
    }
}
