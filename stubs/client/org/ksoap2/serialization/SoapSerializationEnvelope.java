/*
 * Stands in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (the SOAP
 * library is not available here). Writes the SOAP 1.1 request for the SoapObject set with
 * setOutputSoapObject (parameters as xsd:string elements; with dotNet the parameters are qualified
 * with the method's namespace) and reads the reply: getResponse() gives the first return value of
 * the response element as text (a Vector of them when there are several, null when there is none).
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	private SoapObject bodyOut;
	private List<String> responseValues;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	public Object getResponse() {
		if (responseValues == null || responseValues.isEmpty()) {
			return null;
		}
		if (responseValues.size() == 1) {
			// The values are plain Strings in this stub, whereas ksoap2's getResponse gives
			// SoapPrimitive objects for simple values.
			return responseValues.get(0);
		}
		return new Vector<String>(responseValues);
	}

	@Override
	public byte[] createRequestData() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:v=\"").append(ENV).append("\">");
		sb.append("<v:Header />");
		sb.append("<v:Body>");
		if (bodyOut != null) {
			String ns = bodyOut.namespace == null ? "" : bodyOut.namespace;
			if (dotNet) {
				sb.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(ns)).append("\">");
			} else {
				sb.append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(escape(ns)).append("\">");
			}
			for (int i = 0; i < bodyOut.propertyNames.size(); i++) {
				String name = bodyOut.propertyNames.get(i);
				Object value = bodyOut.propertyValues.get(i);
				if (value == null) {
					sb.append('<').append(name).append(" i:nil=\"true\" />");
				} else {
					sb.append('<').append(name);
					if (!dotNet) {
						sb.append(" i:type=\"d:string\"");
					}
					sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
				}
			}
			sb.append(dotNet ? "</" : "</n0:").append(bodyOut.name).append('>');
		}
		sb.append("</v:Body>");
		sb.append("</v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(in);
		} catch (SAXException e) {
			throw new XmlPullParserException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new XmlPullParserException(e.getMessage());
		}
		Element body = firstChild(doc.getDocumentElement(), "Body");
		if (body == null) {
			throw new XmlPullParserException("no SOAP Body in the reply");
		}
		Element response = firstChild(body, null);
		if (response == null) {
			responseValues = null;
			return;
		}
		if ("Fault".equals(localName(response))) {
			Element faultString = firstChild(response, "faultstring");
			throw new IOException("SOAP Fault: "
					+ (faultString != null ? faultString.getTextContent() : response.getTextContent()));
		}
		List<String> values = new ArrayList<String>();
		for (Node n = response.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n;
				if ("true".equals(e.getAttributeNS(XSI, "nil")) || "true".equals(e.getAttributeNS(XSI, "null"))) {
					values.add(null);
				} else {
					values.add(e.getTextContent());
				}
			}
		}
		responseValues = values;
	}

	private static String localName(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	/** First element child, with the given local name when name is not null. */
	private static Element firstChild(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n)))) {
				return (Element) n;
			}
		}
		return null;
	}
}
