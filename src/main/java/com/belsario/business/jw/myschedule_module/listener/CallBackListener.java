/*
 * Callback that delivers either a typed result or an error description.
 */
package com.belsario.business.jw.myschedule_module.listener;

public interface CallBackListener<T>{

	void onSuccess(T t);
	
	void onFailure(String errorDes);
}
