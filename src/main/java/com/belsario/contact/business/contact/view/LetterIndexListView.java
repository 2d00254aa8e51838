/*
 * Draws a vertical column of index letters, one per equal-height slot, and reports the letter
 * under the finger to an OnLetterChangedListener as a touch moves. It starts with A–Z plus "#"
 * until setLetters replaces the array. dispatchTouchEvent maps the touch y to a slot, stores it in
 * selectedIndex and redraws; onDraw paints that slot highlighted, and lifting the finger clears
 * the selection.
 */
package com.belsario.contact.business.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引表控件,提供触屏操作功能
 * 
 */
public class LetterIndexListView extends View {
	// 选中监听事件
	OnLetterChangedListener listener;
	// 字母表数组
	String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z", "#" };
	// 选中项
	int selectedIndex = -1;
	// 画笔
	Paint paint = new Paint();
	// 是否正在触屏滑动
	boolean touching = false;
	/**
	 * View的高度
	 */
	public int viewHeight;

	public LetterIndexListView(Context context) {
		super(context);
	}

	public LetterIndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterIndexListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置字母表
	 * 
	 * @param letter
	 *            字母数组
	 */
	public void setLetters(String[] letter) {
		// The array is kept by reference and rotated in place, so the caller's array changes too.
		// It must have at least one element. For example, ["#", "A", "B"] becomes ["A", "B", "#"].
		int i = 0;
		letters = letter;

		if ("#".equals(letters[0])) {
			for (; i < letters.length - 1; i++) {
				letters[i] = letters[i + 1];
			}
			letters[letters.length - 1] = "#";
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldSelectedIndex = selectedIndex;
		OnLetterChangedListener listener = this.listener;
		// 获取触屏点对应的选项索引
		int index = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// The listener fires only when the slot changes and is in range, so holding still on
			// one letter reports it once.
			if (oldSelectedIndex != index && listener != null) {
				if (index >= 0 && index < letters.length) {
					listener.onLetterChanged(letters[index]);
					selectedIndex = index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != index && listener != null) {
				if (index >= 0 && index < letters.length) {
					listener.onLetterChanged(letters[index]);
					selectedIndex = index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Every event is consumed, and super is not called, so onTouchEvent is not reached through
		// normal dispatch.
		return true;

	}

	/**
	 * For the default 27 letters this is 30 * 29 = 870.
	 */
	public float getMinDrawingHeight() {
		/********************************************************
		 * 
		 * 最小绘制高度 = 30 * (需绘制的文字数量 + 2)
		 * 
		 *******************************************************/
		return 30 * (letters.length + 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth(); // 获取对应宽度
		viewHeight = getMeasuredHeight();
		int minHeight = (int) getMinDrawingHeight();

		// Integer division: a 540-pixel height with 27 letters gives 20-pixel slots, and each
		// letter's baseline sits at the bottom of its slot.
		int singleHeight = viewHeight / letters.length; // 获取每一个字母的高度
		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(30);
			paint.setColor(Color.BLACK);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			// 选中项高亮
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}

			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset clears the highlight colour and fake bold, so they do not carry over to
			// the next letter; the loop sets the paint up again on each pass.
			paint.reset();// 重置画笔
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 设置字母变化监听器
	 */
	public void setOnTouchingLetterChangedListener(
			OnLetterChangedListener listener) {
		this.listener = listener;
	}

}
