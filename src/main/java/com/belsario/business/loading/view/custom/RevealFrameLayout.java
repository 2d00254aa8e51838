package com.belsario.business.loading.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {
    private RevealManager revealManager = new RevealManager();

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = false;
        try
        {
            canvas.save();
            this.revealManager.clipChildForReveal(canvas, child);
            result = super.drawChild(canvas, child, drawingTime);
        } finally {
            canvas.restore();
        }
        return result;
    }

    public RevealManager getViewRevealManager() {
        return this.revealManager;
    }
}
