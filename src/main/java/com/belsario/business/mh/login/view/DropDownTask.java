/*
 * Runnable that shows the login screen's user-name drop-down, printing any exception's stack trace
 * instead of propagating it.
 */
package com.belsario.business.mh.login.view;

//弹出下拉列表
class DropDownTask implements Runnable {

  final N_MHLoginAty loginActivity;

  DropDownTask(N_MHLoginAty loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void run() {
    try {
      loginActivity.userNameInput.showDropDown();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
