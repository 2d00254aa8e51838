/*
 * Hosts the card screens in one frame under a shared title bar, starting with
 * OneCardBalanceFragment. Fragments ask for other screens through switchFragment and set the title
 * through setTitle. The consumption and recharge lists replace the frame and are added to the back
 * stack, so backview returns to the balance screen before finishing. Touch dispatch hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.onecard.R;
import com.belsario.onecard.controller.N_OneCardFun;
import com.belsario.onecard.view.custom.FragmentSwitchListener;
import com.belsario.onecard.view.custom.TitleChangeListener;

@SuppressLint("NewApi")
public class N_OneCardAcvivity extends N_OneCardFun implements FragmentSwitchListener, TitleChangeListener {

	private TextView titleView = null;
	private OneCardBalanceFragment oneCardFragment;
	private ConsumeBillFragment consumeFragment = null;
	private RechargeListFragment rechargeFragment;
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
	private int cardType;

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true only when v is an EditText and the touch lies outside its box in the window.
	 * Edges count as outside because the comparisons are strict. Example: a field at window
	 * position (100, 200) sized 300×50 counts taps with 100<x<400 and 200<y<250 as inside.
	 */
	private boolean isOutsideEditText(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void switchFragment(int select) {
		// Choices 0 and 3 only show a toast, and values outside 0–3 do nothing.
		switch (select) {
			case 0:
				Toast.makeText(this, "开发中!", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// 加载消费明细
				consumeFragment = ConsumeBillFragment.newInstance();
				fragmentManager.beginTransaction().replace(R.id.n_onecard_frame, consumeFragment).addToBackStack(null).commit();
				break;
			case 2:
				// 加载充值明细
				rechargeFragment = RechargeListFragment.newInstance();
				fragmentManager.beginTransaction().replace(R.id.n_onecard_frame, rechargeFragment).addToBackStack(null).commit();
				break;
			case 3:
				Toast.makeText(this, "开发中!", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void setTitle(String text) {
		titleView.setText(text);
	}

	public void backview(View v) {
		// With an empty back stack the balance screen is showing, so the activity closes with a
		// slide animation.
		if (fragmentManager.getBackStackEntryCount() == 0) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		fragmentManager.popBackStack();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void lost_found(View v) {
		Toast.makeText(this, "开发中", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this runs before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_aty_onecard);
		// The value from getScreenWidth is stored as cardType and handed to the balance fragment.
		cardType = getScreenWidth(this);
		titleView = (TextView) findViewById(R.id.n_onecard_title);
		fragmentManager = getSupportFragmentManager();
		oneCardFragment = new OneCardBalanceFragment(this, cardType, this);

		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.n_onecard_frame, oneCardFragment);
		fragmentTransaction.commit();
	}

}
