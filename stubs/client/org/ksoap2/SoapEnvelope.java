/*
 * Stands in for ksoap2-android's org.ksoap2.SoapEnvelope (the SOAP library is not available here).
 * Only what the app uses: the version constant VER11, plus the writing of the request envelope and
 * the reading of the reply that the transport needs to do real SOAP 1.1 over HTTP.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {

	/** SOAP 1.1 */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public final int version;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request document, UTF-8. */
	public abstract byte[] createRequestData();

	/** Reads the reply document; a SOAP Fault is thrown as an IOException. */
	public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;

	/** Escapes text for element content and attribute values. */
	public static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
