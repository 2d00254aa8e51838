/*
 * Ticks a per-second countdown: each run lowers the page's seconds, shows them, and reposts itself
 * after 1000 ms while counting stays on.
 */
package com.belsario.business.mh.login.view;

import android.os.Message;

class CountdownTask implements Runnable {

  final FindPWbackNextPage page;

  CountdownTask(FindPWbackNextPage page) {
    this.page = page;
  }

  @Override
  public void run() {
    if (page.isCountingDown) {
      page.countdownSeconds--;
      page.countdownText.setText("(" + page.countdownSeconds
          + ")秒后可重新获取");
      page.handler.postDelayed(this, 1000);
      // On reaching zero, message 1 goes to the page's handler.
      if (page.countdownSeconds == 0) {
        Message msg = new Message();
        msg.what = 1;
        page.handler.sendMessage(msg);
      }
    }
  }
}
