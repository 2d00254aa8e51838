/*
 * Clears the presenter's exitPending flag, which ends the double back-press window 1.5 s after the
 * first press.
 */
package com.belsario.business.mh.homepage_m.view;

class ExitResetRunnable implements Runnable{
	final HomePagePresenter presenter;
	ExitResetRunnable(HomePagePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void run() {
		presenter.exitPending=false;
	}
	
}
