/*
 * Collection search screen with a title and a single text field; the search button so far only
 * shows a "开发中" toast. dispatchTouchEvent checks each touch-down before normal dispatch. If the
 * focused view is an EditText and the touch lands outside it, the soft keyboard is hidden through
 * InputMethodManager.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.book.R;
import com.belsario.book.controller.N_LibraryFun;

/**
 * 描述: 馆藏查询
 */

public class N_BooksQueryActivity extends N_LibraryFun {
    private TextView tv_title;
    private EditText et;

    public void backView(View view) {
        backView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bookquery);

        tv_title = (TextView) findViewById(R.id.bookquery_title);
        tv_title.setText("馆藏查询");

        et = (EditText) findViewById(R.id.et_bookquery);
    }

    public void fuc_search(View view) {
        Toast.makeText(this, "开发中", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each gesture triggers at most one check, and super still
        // dispatches every event.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();

            if(isShouldHideInput(v, ev)){
                hideSoftInput(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否要隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event){
        if(v != null && (v instanceof EditText)){
            int[] l = {0, 0};
            // Window coordinates match the event coordinates the activity receives. Example: an
            // EditText at left 40, top 200, 600 wide and 100 high spans x 40–640 and y 200–300, so
            // a touch at (50, 350) is outside and hides the keyboard.
            v.getLocationInWindow(l);

            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();

            // The inequalities are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }

        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(IBinder token){
        // The token is null when the view is not attached to a window; the keyboard is then left
        // as is.
        if(token != null){
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
