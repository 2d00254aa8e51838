/*
 * Stands in for ksoap2-android's org.ksoap2.transport.AndroidHttpTransport (the SOAP library is not
 * available here): POSTs the envelope to the service URL with HttpURLConnection (Content-Type
 * text/xml, SOAPAction header) and hands the reply to the envelope. HTTP errors without a SOAP
 * reply, timeouts and SOAP Faults come out as IOException; a reply that is not XML as
 * XmlPullParserException.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class AndroidHttpTransport {

	private final String url;
	private final int timeout;
	/** When true the last request and reply are kept in requestDump / responseDump. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public AndroidHttpTransport(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		if (soapAction == null) {
			soapAction = "\"\"";
		}
		byte[] request = envelope.createRequestData();
		if (debug) {
			requestDump = new String(request, "UTF-8");
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.flush();
			os.close();

			int status = connection.getResponseCode();
			InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (is == null) {
				throw new IOException("HTTP " + status);
			}
			byte[] reply = readAll(is);
			if (debug) {
				responseDump = new String(reply, "UTF-8");
			}
			String type = connection.getContentType();
			if (status >= 400 && (type == null || !type.contains("xml"))) {
				// Not a SOAP reply (e.g. 404 page): a transport error.
				throw new IOException("HTTP " + status);
			}
			envelope.parseResponse(new ByteArrayInputStream(reply));
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		try {
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
		} finally {
			is.close();
		}
		return bos.toByteArray();
	}
}
