/*
 * Local replacement for the campus server (not part of the app): one parsed SOAP request.
 */
package com.belsario.localserver;

import com.belsario.core.util.EncryptUtil;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class SoapCall {

	/** Last path segment of the endpoint, e.g. MobileLoginXMLService */
	public final String service;
	/** Namespace of the method element */
	public final String namespace;
	public final String method;
	/** Parameters by element name, in order; values as sent */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** "http://host:port" as the client addressed this server (Host header) */
	public final String baseUrl;

	public SoapCall(String service, String namespace, String method, String baseUrl) {
		this.service = service;
		this.namespace = namespace;
		this.method = method;
		this.baseUrl = baseUrl;
	}

	/** Parameter value, "" when missing. */
	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** The app token sent in the clear as "apptoken". */
	public String appToken() {
		return param("apptoken");
	}

	/**
	 * A parameter the app encrypted with EncryptUtil.encrypt(value, apptoken); null when it cannot be
	 * decrypted (wrong key or not encrypted).
	 */
	public String decrypted(String name) {
		try {
			return new String(EncryptUtil.crypt(javax.crypto.Cipher.DECRYPT_MODE, Base64.getDecoder().decode(param(name)), appToken()), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
