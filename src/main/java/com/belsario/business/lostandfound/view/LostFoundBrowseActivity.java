/*
 * Shows the lost-and-found browse screen: two tabs switch between list fragments of type "0" and
 * "1", and a floating menu with three buttons leads to the user's own posts, the edit screen and
 * search. MenuInitRunnable builds the menu 200 ms after onCreate, so floatingMenu stays null until
 * then. Button clicks and outside touches do not act directly. They post messages to
 * BrowseHandler, which closes the menu and, after a delay, opens the chosen screen. listType
 * tracks the visible tab and is what the search screen receives.
 */
package com.belsario.business.lostandfound.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ColorRes;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;
import com.belsario.core.view.circlefloating.FloatingActionButton;
import com.belsario.core.view.circlefloating.FloatingActionMenu;
import com.belsario.core.view.circlefloating.SubActionButton;

public class LostFoundBrowseActivity extends LostAndFoundBrowseFun implements View.OnClickListener {
    /**
     * Null until initFloatingMenu runs; BrowseHandler reads it to handle message 11.
     */
    FloatingActionMenu floatingMenu;
    ImageView menuIcon;
    Runnable initMenuTask = new MenuInitRunnable(this);
    /**
     * These codes must match the cases in BrowseHandler.handleMessage.
     */
    private final int MSG_CLOSE_MENU = 11;
    private final int MSG_OPEN_MY_LOST = 12;
    private final int MSG_OPEN_EDIT = 13;
    private final int MSG_OPEN_SEARCH = 14;
    /**
     * Type of the visible list tab, "0" or "1", passed to search as searchType.
     */
    String listType;
    @SuppressLint("HandlerLeak")
    Handler handler = new BrowseHandler(this);
    private ImageButton backButton;
    private TextView unreceiveTab;
    private TextView receivedTab;
    private LostFoundListFragment unreceiveFragment;
    private LostFoundListFragment receivedFragment;

    /**
     * Builds the main floating button and three sub-buttons tagged 1, 2 and 3, so onClick can tell
     * them apart. All three share the activity as click listener. It is package-visible so
     * MenuInitRunnable can call it.
     */
    @SuppressLint("NewApi")
    final
    void initFloatingMenu() {
        menuIcon = new ImageView(this);
        menuIcon.setBackgroundResource(DrawableRes.flmore);
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setTheme(0)
                .setContentView(menuIcon)
                .setPosition(4)
                .build();
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this)
                .setTheme(2);
        ImageView icon1 = new ImageView(this);
        ImageView icon2 = new ImageView(this);
        ImageView icon3 = new ImageView(this);
        icon1.setBackgroundResource(DrawableRes.fllist);
        icon2.setBackgroundResource(DrawableRes.fledit);
        icon3.setBackgroundResource(DrawableRes.flsearch);
        // The same builder is reused; each build uses the icon set by the setContentView call just
        // before it, so each button shows its own icon.
        SubActionButton button1 = itemBuilder.setContentView(icon1).build();
        button1.setTag(1);
        button1.setOnClickListener(this);
        SubActionButton button2 = itemBuilder.setContentView(icon2).build();
        button2.setTag(2);
        button2.setOnClickListener(this);
        SubActionButton button3 = itemBuilder.setContentView(icon3).build();
        button3.setTag(3);
        button3.setOnClickListener(this);
        FloatingActionMenu.Builder menuBuilder = new FloatingActionMenu.Builder(this);
        //可以根据需要增减button
        menuBuilder.setStartAngle(180).setEndAngle(270)
                .addSubActionView(button1)
                .addSubActionView(button2)
                .addSubActionView(button3).attachTo(actionButton);
        floatingMenu = menuBuilder.build();
        floatingMenu.setStateChangeListener(new MenuRotationListener(this));

    }

    /**
     * Closes an open menu when a touch lands elsewhere. The view is the content's topmost child
     * under the touch, where the menu's buttons are added; before the menu is built there is
     * nothing to close.
     */
    private void closeMenuOnOutsideTouch(View v, MotionEvent event) {
        if ((v instanceof FloatingActionButton) || (v instanceof SubActionButton) || floatingMenu == null || !floatingMenu.isOpen()) {
            return;
        }
        handler.sendEmptyMessage(MSG_CLOSE_MENU);
    }

    /**
     * Walks the content view's children from last to first, since later children are drawn on top.
     * It returns the first child whose visible screen rectangle holds the point, or null. Example:
     * if two children both cover (50, 80), the one added later wins.
     */
    private View findTouchedChild(int x, int y) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        Rect rect = new Rect();
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a tap closes the menu once rather than on every move.
        // The event is always passed on, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = findTouchedChild((int) ev.getX(), (int) ev.getY());
            closeMenuOnOutsideTouch(v, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks disable the chosen tab and recolor both, so the active tab cannot be clicked
        // again until the other one is chosen.
        if (v.getId() == IdRes.lf_back) {
            finish();
        } else if (v.getId() == IdRes.lf_received) {
            receivedTab.setEnabled(false);
            receivedTab.setTextColor(getResources().getColor(ColorRes.color_topbar));
            unreceiveTab.setEnabled(true);
            unreceiveTab.setTextColor(getResources().getColor(ColorRes.color_white));
            // The received list is created on first use and then kept and only hidden or shown, so
            // the same fragment object survives tab switches.
            if (receivedFragment == null) {
                receivedFragment = new LostFoundListFragment("1", "", "");
                getSupportFragmentManager().beginTransaction().hide(unreceiveFragment).add(IdRes.lf_frame, receivedFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(unreceiveFragment).show(receivedFragment).commit();
            }
            listType = "1";
        } else if (v.getId() == IdRes.lf_unreceive) {
            receivedTab.setEnabled(true);
            receivedTab.setTextColor(getResources().getColor(ColorRes.color_white));
            unreceiveTab.setEnabled(false);
            unreceiveTab.setTextColor(getResources().getColor(ColorRes.color_topbar));
            getSupportFragmentManager().beginTransaction().hide(receivedFragment).show(unreceiveFragment).commit();
            listType = "0";
        } else {
            // Anything else is a menu sub-button. The menu close is queued now and the screen
            // opens 500 ms later, after the close message has run. The tag set in initFloatingMenu
            // picks the screen.
            handler.sendEmptyMessage(MSG_CLOSE_MENU);
            switch ((int) v.getTag()) {
                case 1:
                    handler.sendEmptyMessageDelayed(MSG_OPEN_MY_LOST, 500);
                    break;
                case 2:
                    handler.sendEmptyMessageDelayed(MSG_OPEN_EDIT, 500);
                    break;
                case 3:
                    handler.sendEmptyMessageDelayed(MSG_OPEN_SEARCH, 500);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.lost_fount_browse);
        backButton = (ImageButton) findViewById(IdRes.lf_back);
        backButton.setOnClickListener(this);
        unreceiveTab = (TextView) findViewById(IdRes.lf_unreceive);
        receivedTab = (TextView) findViewById(IdRes.lf_received);
        unreceiveTab.setOnClickListener(this);
        receivedTab.setOnClickListener(this);
        listType = "0";
        // commitNow attaches the fragment before onCreate returns, so the hide and show calls in
        // onClick find it already added.
        unreceiveFragment = new LostFoundListFragment("0", "", "");
        getSupportFragmentManager().beginTransaction().replace(IdRes.lf_frame, unreceiveFragment).commitNow();
        // Deferred by 200 ms through the handler; until then floatingMenu is null, and outside
        // touches are ignored.
        handler.postDelayed(initMenuTask, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        floatingMenu = null;
        handler = null;
        unreceiveFragment = null;
        receivedFragment = null;
    }
}
