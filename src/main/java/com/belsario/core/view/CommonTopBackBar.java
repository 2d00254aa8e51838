/*
 * Builds a top bar holding a back button and a title centered across the full width. Both views
 * are inflated from separate layouts and styled from the CommonTopBackBar attributes. The
 * three-argument constructor reads the title text, size and color and the back-button background
 * from the typed array, adds the views and sets the bar color. Back clicks reach
 * OnBackClickListener only after setBackClickListener has attached this class as the button's
 * click handler.
 */
package com.belsario.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 带返回按钮和标题的顶部栏
 */
public class CommonTopBackBar extends RelativeLayout implements View.OnClickListener {
    private TextView mCommonTitle;
    private ImageButton mCommonBackButton;
    private OnBackClickListener mBackClickListener;

    /**
     * @param context
     */
    public CommonTopBackBar(Context context) {
        this(context, null);
    }

    /**
     * @param context
     * @param attrs
     */
    public CommonTopBackBar(Context context, AttributeSet attrs) {
        // Passes R.style.topbar_bg as the default style argument to both the superclass and the
        // attribute lookup below.
        this(context, attrs, R.style.topbar_bg);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    @SuppressLint("NewApi")
    public CommonTopBackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mCommonTitle = (TextView) LayoutInflater.from(context).inflate(
                R.layout.common_back_title, null);
        mCommonBackButton = (ImageButton) LayoutInflater.from(context)
                .inflate(R.layout.common_back_button, null);

        // Attribute indices 0 to 3 are read in this order: title text, text size, text color and
        // back-button background.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommonTopBackBar, defStyle, 0);
        /* 文字相关 */
        mCommonTitle.setText(a.getText(0));
        /* 文字大小 */
        int dimension = a.getDimensionPixelSize(1, -1);
        // -1 marks an unset size, so only an explicit positive size is applied, in raw pixels.
        if (dimension > 0) {
            mCommonTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, dimension);
        }
        /* 文字颜色 */
        int color = a.getColor(2, -1);
        // hasValue is checked instead of comparing with -1, since -1 is a valid color (opaque
        // white).
        if (a.hasValue(2)) {
            mCommonTitle.setTextColor(color);
        }
        /* 返回按钮的背景 */
        Drawable drawable = a.getDrawable(3);
        if (drawable != null) {
            mCommonBackButton.setBackgroundDrawable(drawable);
        }

        // The button is added first, so the title added next is drawn above it where they overlap.
        addView(mCommonBackButton);

        LayoutParams lp = new LayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
        // The title spans the whole width and is centered, so its position does not depend on the
        // back button.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mCommonTitle, lp);

        setBackgroundResource(R.color.color_ntop);

        // The typed array is released only after all four attributes are read; it must not be read
        // after this.
        a.recycle();
    }

    @Override
    public void onClick(View v) {
        // Only reachable after setBackClickListener, which also stores the listener; a null
        // listener passed there would fail here on click.
        mBackClickListener.onBackClick(v);
    }

    /**
     * 设置返回按钮点击的Listener
     *
     * @param onBackClickListener
     */
    public void setBackClickListener(OnBackClickListener onBackClickListener) {
        this.mBackClickListener = onBackClickListener;
        // Click handling is attached here rather than in the constructor, so the button ignores
        // taps until a listener is set.
        mCommonBackButton.setOnClickListener(this);
    }

    /**
     * 设置标题文字
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        mCommonTitle.setText(title);
    }

    /**
     * 设置标题文字
     *
     * @param resid
     */
    public void setTitle(int resid) {
        mCommonTitle.setText(resid);
    }

    /**
     * 设置返回按钮的可见性
     *
     * @param visibility
     * @see android.view.View#setVisibility(int)
     */
    public void setBackButtonVisibility(int visibility) {
        mCommonBackButton.setVisibility(visibility);
    }

    /**
     * 设置返回按钮的背景
     *
     * @param redid
     * @see android.view.View#setBackgroundResource(int)
     */
    public void setBackButtonBackground(int redid) {
        mCommonBackButton.setBackgroundResource(redid);
    }

    public interface OnBackClickListener {
        void onBackClick(View v);
    }

}
