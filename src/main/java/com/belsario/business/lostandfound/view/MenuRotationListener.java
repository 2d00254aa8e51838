/*
 * Rotates LostFoundBrowseActivity's menu icon as its FloatingActionMenu opens or closes, animating
 * ROTATION to 90 degrees on open and 0 on close.
 */
package com.belsario.business.lostandfound.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.belsario.core.view.circlefloating.FloatingActionMenu;

class MenuRotationListener implements FloatingActionMenu.MenuStateChangeListener {

    final LostFoundBrowseActivity activity;

    MenuRotationListener(LostFoundBrowseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onMenuClosed(FloatingActionMenu menu) {
        // Snapping to the start angle first makes each animation begin from a known angle even if
        // the previous one was cut short.
        activity.menuIcon.setRotation(90.0F);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 0F);
        ObjectAnimator.ofPropertyValuesHolder(activity.menuIcon, rotation).start();
    }

    @Override
    public void onMenuOpened(FloatingActionMenu menu) {
        activity.menuIcon.setRotation(0.0F);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 90F);
        ObjectAnimator.ofPropertyValuesHolder(activity.menuIcon, rotation).start();
    }
}
