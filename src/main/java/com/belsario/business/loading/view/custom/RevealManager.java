package com.belsario.business.loading.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class RevealManager {
    public static final RevealRadiusProperty REVEAL_PROPERTY = new RevealRadiusProperty();
    private Map<View, CircularRevealInfo> revealInfos = new HashMap<View, CircularRevealInfo>();

    public boolean clipChildForReveal(Canvas canvas, View child) {
        CircularRevealInfo info = revealInfos.get(child);
        return (info != null) && (info.applyRevealClip(canvas, child));
    }

    /**
     * A circular reveal of target (a child of the RevealFrameLayout) around (centerX, centerY) of
     * the target, growing from startRadius to endRadius; the clip ends with the animation.
     */
    public Animator createAnimator(final View target, int centerX, int centerY, float startRadius, float endRadius) {
        final CircularRevealInfo info = new CircularRevealInfo();
        info.targetView = target;
        info.centerX = centerX;
        info.centerY = centerY;
        info.radius = startRadius;
        info.clipPath = new Path();
        info.clipOp = Region.Op.INTERSECT;
        info.revealEnabled = true;
        revealInfos.put(target, info);
        Animator animator = ObjectAnimator.ofFloat(info, REVEAL_PROPERTY, startRadius, endRadius);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                revealInfos.remove(target);
                target.invalidate();
            }
        });
        return animator;
    }
}
