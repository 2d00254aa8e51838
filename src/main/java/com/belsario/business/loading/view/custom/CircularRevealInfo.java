package com.belsario.business.loading.view.custom;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

public final class CircularRevealInfo {
    private static final Paint PAINT = new Paint(1);
    View targetView;
    int centerX;
    int centerY;
    boolean revealEnabled;
    float radius;
    Path clipPath;
    Region.Op clipOp;

    static {
        PAINT.setColor(-16711936);
        PAINT.setStyle(Paint.Style.FILL);
        PAINT.setStrokeWidth(2.0F);
    }

    public float getRadius() {
        return this.radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @SuppressLint("NewApi")
    boolean applyRevealClip(Canvas canvas, View child) {
        boolean applied = false;
        if ((child == this.targetView) && (this.revealEnabled)) {
            this.clipPath.reset();
            this.clipPath.addCircle(child.getX() + this.centerX, child.getY() + this.centerY, this.radius, Path.Direction.CW);

            canvas.clipPath(this.clipPath, this.clipOp);
            if (Build.VERSION.SDK_INT >= 21) {
                child.invalidateOutline();
            }
            applied = true;
        }
        return applied;
    }

    public View getTargetView() {
        return this.targetView;
    }
}
