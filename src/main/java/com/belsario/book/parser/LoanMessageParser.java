/*
 * Reads loan messages from XML text into LoanInfo objects. Every "msg" child of the root becomes
 * one LoanInfo, and its yhsj, sm and wjsj child texts go to setDueDate, setAppId and setLendDate.
 */
package com.belsario.book.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.book.model.LoanInfo;

public class LoanMessageParser {

	public static List<LoanInfo> parseMessages(String loanMsg) throws DocumentException {
		List<LoanInfo> loans = new ArrayList<LoanInfo>();
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// Bytes are taken in the platform default charset; malformed XML makes read throw
		// DocumentException, which reaches the caller.
		Document document = reader.read(new ByteArrayInputStream(loanMsg.toString().getBytes()));
		Element root = document.getRootElement();
		// Only direct children named msg are read; a root without them gives an empty list.
		Iterator<Element> it = root.elementIterator("msg");
		while (it.hasNext()) {
			LoanInfo loanInfo = new LoanInfo();
			Element message = it.next();
			// elementText returns null for a missing child, so each msg needs all three children,
			// or toString throws.
			String dueDate = message.elementText("yhsj")
					.toString();
			String appId = message.elementText("sm")
					.toString();
			String lendDate = message.elementText("wjsj")
					.toString();
			loanInfo.setDueDate(dueDate);
			loanInfo.setAppId(appId);
			loanInfo.setLendDate(lendDate);
			loans.add(loanInfo);
		}

		return loans;
	}
}
