/*
 * Local replacement for the campus server (not part of the app): one SOAP method of the server.
 */
package com.belsario.localserver;

/** Computes the payload (the text of the reply's single return element) from the call. */
public interface SoapMethod {
	String call(SoapCall call) throws Exception;
}
