/*
 * Wraps dom4j parsing of reply text; parse returns null for null text or any parse error, so
 * callers test for null instead of catching.
 */
package com.belsario.af;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * A parsed reply document; parse gives null for a text that is not XML. No external entity is
 * loaded.
 */
public class XmlDocument {
	private Document document;

	private XmlDocument(Document document) {
		this.document = document;
	}

	public static XmlDocument parse(String text) {
		if (text == null) {
			return null;
		}
		SAXReader reader = new SAXReader();
		// Every external entity the text refers to is answered with empty input, so parsing reads
		// nothing beyond the given text.
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		try {
			return new XmlDocument(reader.read(new StringReader(text)));
		} catch (Exception e) {
			return null;
		}
	}

	public Element getRoot() {
		return document == null ? null : document.getRootElement();
	}

	public static void release(XmlDocument doc) {
		if (doc != null) {
			// After release, getRoot returns null.
			doc.document = null;
		}
	}
}
