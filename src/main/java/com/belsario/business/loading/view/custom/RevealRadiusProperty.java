package com.belsario.business.loading.view.custom;

import android.annotation.SuppressLint;
import android.util.Property;

@SuppressLint("NewApi")
final class RevealRadiusProperty extends Property<CircularRevealInfo, Float> {
    @SuppressLint("NewApi")
    RevealRadiusProperty() {
        super(Float.class, "supportCircularReveal");
    }

    public Float getRadius(CircularRevealInfo target) {
        return Float.valueOf(target.getRadius());
    }

    public void setRadius(CircularRevealInfo target, Float value) {
        target.setRadius(value.floatValue());
        target.getTargetView().invalidate();
    }

    @Override
    public Float get(CircularRevealInfo target) {
        return getRadius(target);
    }

    @Override
    public void set(CircularRevealInfo target, Float value) {
        setRadius(target, value);
    }
}
