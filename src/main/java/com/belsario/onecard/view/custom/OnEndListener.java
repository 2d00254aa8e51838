/*
 * Called when RiseNumberTextView's count-up animation reaches its final frame.
 */
package com.belsario.onecard.view.custom;

/**
 * 数字滚动动画结束
 */
public interface OnEndListener {
	void onEnd();
}
