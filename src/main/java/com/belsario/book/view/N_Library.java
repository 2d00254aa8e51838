/*
 * Main library menu screen. Each public method that takes a View opens one sub-screen through
 * showActivity. Both the on-screen back handler and the hardware back key go to backView.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.belsario.AppBaseActivity;
import com.belsario.book.R;

/**
 * 图书馆主界面
 */
public class N_Library extends AppBaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this has to
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_library);
	}
	public void changeToJY (View view){
		showActivity(N_Library.this, N_BooksListActivity.class);
	}
	public void changeToBookQuery (View view){
		showActivity(N_Library.this, N_BooksQueryActivity.class);
	}
	
	public void changeToDebts (View view){
		showActivity(N_Library.this, N_DebtsActivity.class);
	}
	
	public void changeToPregArrivals(View view){
		showActivity(N_Library.this, N_PregArrivalsActivity.class);
	}
	
	public void showVisitor (View view){
		showActivity(N_Library.this, N_VisitorActivity.class);
	}
	
	public void backView (View view){
		backView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After backView, the key event still goes to the superclass, so its default back handling
		// runs as well.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}	
}
