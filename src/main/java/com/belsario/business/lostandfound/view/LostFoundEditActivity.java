/*
 * Lets the user write and submit a lost-or-found post, optionally pre-filled from the intent when
 * an earlier post is sent again. Two tabs set lostType to "0" or "1", which becomes the post's
 * flag. Submit checks title, place and content in that order. It then builds a LostFoundItem2,
 * sends message 1 to EditHandler and starts LostFoundPublishTask, whose reply goes to
 * EditResultCallback. A touch outside the focused text field hides the soft keyboard.
 */
package com.belsario.business.lostandfound.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.ColorRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.lostandfound.model.LostFoundItem2;
import com.belsario.business.lostandfound.task.LostFoundPublishTask;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;
import com.belsario.core.data.UserSession;

public class LostFoundEditActivity extends LostAndFoundBrowseFun implements View.OnClickListener {
    private TextView findTab;
    private TextView getTab;
    private TextView submitButton;
    private ImageButton backButton;
    private EditText titleInput;
    private EditText placeInput;
    private EditText contentInput;
    /**
     * Defaults to "1", matching the get tab; the find tab sets "0".
     */
    private String lostType = "1";
    ProgressDialog progressDialog;
    @SuppressLint("HandlerLeak")
    Handler handler = new EditHandler(this);
    /**
     * Set false once a publish starts, so further submit taps are ignored while it stays false.
     */
    boolean canSubmit = true;
    /**
     * These hold pre-fill values from the intent extras. Each is null when its extra is absent,
     * and a null or empty value leaves its field untouched.
     */
    private String titleText;
    private String placeText;
    private String flagText;
    private String contentText;

    /**
     * A null token means there is no window to hide the keyboard from, so nothing is done.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when an EditText has focus and the touch lies outside its rectangle from
     * getLocationInWindow. The bounds are strict, so a touch exactly on an edge counts as outside.
     * Example: left 100 and width 200 give right 300, and x = 300 is outside.
     */
    private boolean isTouchOutsideEditText(View currentFocus, MotionEvent ev) {
        if ((currentFocus != null) && (currentFocus instanceof EditText)) {
            int[] location = new int[2];
            currentFocus.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + currentFocus.getHeight();
            int right = left + currentFocus.getWidth();
            if ((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击EditText以外区域，关闭输入法
            View currentFocus = getCurrentFocus();
            // The event is passed on afterwards either way, so the tap still reaches its target
            // after the keyboard hides.
            if (isTouchOutsideEditText(currentFocus, ev)) {
                hideKeyboard(currentFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if(IdRes.lfe_find==(v.getId())){
            findTab.setBackgroundColor(getResources().getColor(ColorRes.color_topbar));
            findTab.setTextColor(getResources().getColor(ColorRes.white));
            getTab.setBackgroundColor(getResources().getColor(ColorRes.white));
            getTab.setTextColor(getResources().getColor(ColorRes.color_topbar));
            lostType="0";
        }else if(IdRes.lfe_ib_back==(v.getId())){
            finish();
        }else if(IdRes.lfe_get==(v.getId())){
            findTab.setBackgroundColor(getResources().getColor(ColorRes.white));
            findTab.setTextColor(getResources().getColor(ColorRes.color_topbar));
            getTab.setBackgroundColor(getResources().getColor(ColorRes.color_topbar));
            getTab.setTextColor(getResources().getColor(ColorRes.white));
            lostType="1";
        }else if(IdRes.lfe_submit ==(v.getId())){
           // Fields are checked in order and only the first empty one is reported. Text made only
           // of spaces is not empty to TextUtils.isEmpty, so it passes.
           if(TextUtils.isEmpty(titleInput.getText().toString())){
               Toast.makeText(this, ResourceIds.lfe_titleplease,Toast.LENGTH_SHORT).show();
           }else if(TextUtils.isEmpty(placeInput.getText().toString())){
               Toast.makeText(this, ResourceIds.lfe_placeplease,Toast.LENGTH_SHORT).show();
           }else if(TextUtils.isEmpty(contentInput.getText().toString())){
               Toast.makeText(this, ResourceIds.lfe_contentplease,Toast.LENGTH_SHORT).show();
           }else {
               if(canSubmit){
                   LostFoundItem2 entity = new LostFoundItem2();
                   entity.setFlag(lostType);
                   entity.setTitle(titleInput.getText().toString());
                   entity.setPlace(placeInput.getText().toString());
                   entity.setContent(contentInput.getText().toString());
                   // The publisher is the signed-in user id from UserSession, not anything typed
                   // on this screen.
                   entity.setPublisher(UserSession.getInstance(LostFoundEditActivity.this).getUserId());
                   handler.sendEmptyMessage(1);
                   canSubmit = false;
                   // The task starts its request in its constructor, so creating it is enough; the
                   // result string arrives in EditResultCallback.
                   new LostFoundPublishTask(LostFoundEditActivity.this,entity, new EditResultCallback(LostFoundEditActivity.this));
               }
           }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_lostfound_edit);
        titleText = getIntent().getStringExtra("title");
        flagText = getIntent().getStringExtra("flag");
        contentText = getIntent().getStringExtra("content");
        placeText = getIntent().getStringExtra("place");
        // Focus goes to the lfe_focus view first, so none of the text fields starts focused.
        findViewById(IdRes.lfe_focus).requestFocus();
        findTab = (TextView) findViewById(IdRes.lfe_find);
        getTab = (TextView) findViewById(IdRes.lfe_get);
        findTab.setOnClickListener(this);
        getTab.setOnClickListener(this);
        backButton = (ImageButton) findViewById(IdRes.lfe_ib_back);
        backButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(IdRes.lfe_submit);
        //输入框
        titleInput = (EditText) findViewById(IdRes.lfe_title);
        placeInput = (EditText) findViewById(IdRes.lfe_place);
        contentInput = (EditText) findViewById(IdRes.lfe_content);

        submitButton.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(ResourceIds.lfe_submiting));
        if(!TextUtils.isEmpty(titleText)){
            titleInput.setText(titleText);
        }
        if(!TextUtils.isEmpty(placeText)){
            placeInput.setText(placeText);
        }
        if(!TextUtils.isEmpty(contentText)){
            contentInput.setText(contentText);
        }
        // performClick runs the same onClick path as a tap, so the tab colors and lostType both
        // follow the flag. "1" selects get, and any other non-empty value selects find.
        if(!TextUtils.isEmpty(flagText)){
            if("1".equals(flagText)){
                getTab.performClick();
            }else{
                findTab.performClick();
            }
        }
    }

}
