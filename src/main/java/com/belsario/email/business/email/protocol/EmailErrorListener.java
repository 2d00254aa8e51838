/*
 * Two error callbacks used by the address tasks, one per kind of request.
 */
package com.belsario.email.business.email.protocol;

public interface EmailErrorListener {
	void onRequestError(String detail);

	void onSendError(String detail);
}
