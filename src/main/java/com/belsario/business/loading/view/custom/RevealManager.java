package com.belsario.business.loading.view.custom;

import android.graphics.Canvas;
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
}
