/*
 * One-method callback by which the tasks hand a parsed result, a list or a message, back to the
 * screen that started them.
 */
package com.belsario.business.lostandfound.task;

public interface ResultCallback<T> {
	public void onResult(T t);
}
