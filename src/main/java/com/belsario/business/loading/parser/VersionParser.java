/*
 * Reads update-check XML into a VersionInfo. It takes the PROMPT, UPDATETPYE, URL and SERVEADDRESS
 * child texts of each VERSION element under the root, and throws DocumentException on malformed
 * input.
 */
package com.belsario.business.loading.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.business.loading.entity.VersionInfo;

/**
 * <p>
 * 功能：对版本信息XML字符串进行解析
 * <br>
 */
public class VersionParser {

	/**
	 * 功能：对版本信息XML字符串进行解析
	 * 
	 * @param xmlStr xml格式的字符串
	 * @return VersionInfo 版本信息实体类
	 * @throws DocumentException 异常
	 */
	public static VersionInfo parse(String xmlStr) throws DocumentException {
		VersionInfo versionInfo = new VersionInfo();

		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Empty input satisfies any external entity reference without reading the resource
				// that the system id names.
				return new InputSource(new StringReader(""));
			}
		});
		// getBytes encodes the string with the platform default charset before parsing.
		ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes());
		Document document = reader.read(inputStream);
		Element rootElement = document.getRootElement();

		Iterator<?> iterator = rootElement.elementIterator("VERSION");
		// Each VERSION element overwrites the same fields, so when there are several the last one
		// wins. When there are none, the defaults stay.
		while (iterator.hasNext()) {
			Element element = (Element) iterator.next();
			versionInfo.setPrompt(element.elementText("PROMPT"));
			versionInfo.setUpdateType(element.elementText("UPDATETPYE"));
			versionInfo.setUrl(element.elementText("URL"));
			versionInfo.setServeAddress(element.elementText("SERVEADDRESS"));
		}
		return versionInfo;
	}

}
