/*
 * Extracts the picture path from an XML web service reply using dom4j: parseAvatarPath searches
 * anywhere in the document for Path, code and message elements, logs code and message, and returns
 * the text of Path or null when there is no Path element.
 */
package com.belsario.business.mh.myportal.remote;

import com.belsario.core.util.Logger;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.StringReader;

public class AvatarUrlParser {
	public static String parseAvatarPath(String result)
			throws DocumentException {

		Document document = parseDocument(result);
		Element root = document.getRootElement();
		// 获取照片路径及返回信息元素
		Element path = (Element) root.selectSingleNode("//Path");
		Element code = (Element) root.selectSingleNode("//code");
		Element message = (Element) root.selectSingleNode("//message");
		// code and message only feed the log line; they never affect the return value.
		if (code != null && code.getText() != null && message != null
				&& message.getText() != null) {
			Logger.log("GetVisitorAvatarURLParser", "code:" + code.getText()
					+ "^^^^" + "message:" + message.getText());
		}
		if (path != null && path.getText() != null) {
			return path.getText();
		} else {
			return null;
		}
	}

	private static Document parseDocument(String text) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity or DTD reference resolves to empty content, so parsing
				// never fetches anything the reply points to.
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new InputSource(new StringReader(text)));
	}

}
