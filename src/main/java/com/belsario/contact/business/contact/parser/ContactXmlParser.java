/*
 * Turns an XML string into ContactInfo objects, one per direct user child of the root, in document
 * order. The SAX reader is first set to refuse DOCTYPE declarations or, failing that, external
 * entities. Optional fields are copied only when present and, for most, when not the literal text
 * "null".
 */
package com.belsario.contact.business.contact.parser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import com.belsario.contact.business.contact.model.ContactInfo;

/**
 * 通讯录XML解析类
 */
public class ContactXmlParser {

	public static List<ContactInfo> parseContacts(String src) throws DocumentException
	{
		List<ContactInfo> list = new ArrayList<ContactInfo>();
		
		// getBytes encodes with the platform default charset before the reader decodes the bytes.
		ByteArrayInputStream in = new ByteArrayInputStream(src.getBytes());
		SAXReader reader = new SAXReader();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			// Turning off DOCTYPE declarations blocks external entity expansion; if the parser
			// rejects the feature, external entities are turned off instead, or parsing stops.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			e.printStackTrace();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e2) {
				// When neither feature can be set, parsing does not start and the caller gets a
				// DocumentException.
				throw new DocumentException("XML parser features not supported", e2);
			}
		}

		Document doc = reader.read(in);
		// 获取根结点
		Element root = doc.getRootElement();
		Iterator teacherItr = root.elementIterator("user");

		while (teacherItr.hasNext()) {
			ContactInfo contact = new ContactInfo();
			Element cou = (Element) teacherItr.next();
			// yhm, xm and pybs are required: unlike the optional fields they are not null-checked
			// before toString.
			String id = cou.elementText("yhm").toString();// 唯一标识码
			String name = cou.elementText("xm").toString();//姓名

			String py = cou.elementText("pybs").toString();//拼音首字母
			// dh is only null-checked, so a literal "null" text is stored as the short number.
			if (cou.elementText("dh") != null)
			{
				contact.setContactShortNum(cou.elementText("dh")// 电话
						.toString());
			}
			
			if (cou.elementText("sybm") != null
					&& !"null".equals(cou.elementText("sybm")))
			{
            	contact.setContactDepartment(cou.elementText("sybm")//所属部门
            			.toString());			      
			}
			
			if (cou.elementText("othertel") != null
					&& !"null".equals(cou.elementText("othertel")))
			{
            	contact.setContactOtherTel(cou.elementText("othertel").toString());			      
			}
			if (cou.elementText("housetel") != null
					&& !"null".equals(cou.elementText("housetel")))
			{
            	contact.setContactHouseTel(cou.elementText("housetel").toString());			      
			}
			
			if (cou.elementText("mobiletel") != null
					&& !"null".equals(cou.elementText("mobiletel")))
			 {
				 //以"/"分隔多个网传电话
				 contact.setContactMobileNums(cou.elementText("mobiletel").toString().split("\\/"));	
           }
				if (cou.elementText("mailbox") != null
						&& !"null".equals(cou.elementText("mailbox")))
				 {
	            	contact.setContactMailbox(cou.elementText("mailbox").toString());			      
	             }	
			contact.setContactId(id);
			contact.setContactName(name);
			contact.setContactNamePy(py);
			// bmpy is read the same way as the other optional fields: absent or "null" leaves the
			// department pinyin unset.
			if (cou.elementText("bmpy") != null)
			{
				String bmpy = cou.elementText("bmpy").toString();
				if (!"null".equals(bmpy))
				{
					contact.setContactDepartmentPy(bmpy);
				}
			}
			list.add(contact);
		}
		return list;
	}
}
