package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;
import android.view.View;

/**
 * Opens the school calendar screen; no extras are passed.
 */
class CalendarClickListener implements View.OnClickListener {
    final N_HomePage page;

    CalendarClickListener(N_HomePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 校历日程
        Intent intent = new Intent().setClassName(page, "com.belsario.business.calender.view.CalenderOoActivity");
        page.startActivity(intent);
    }
}
