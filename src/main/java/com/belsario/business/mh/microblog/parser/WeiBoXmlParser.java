/*
 * Turns the account-list XML reply into MicroblogPayload objects: each WeiBoEntity child of the
 * root yields one payload built from its wbbh, wbmc, profile_image_url, description and background
 * child texts. A new list is built and returned on every call, and malformed XML throws
 * DocumentException to the caller.
 */
package com.belsario.business.mh.microblog.parser;

import com.belsario.business.mh.microblog.model.MicroblogPayload;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class WeiBoXmlParser {
    /**
     * Reassigned to a new list at the start of each parseWeiBo call, so a list returned earlier is
     * not changed by a later call.
     */
    static ArrayList<MicroblogPayload> entities=null;
    public static ArrayList<MicroblogPayload> parseWeiBo(String xmlModule) throws DocumentException {

        entities=new ArrayList<MicroblogPayload>();
        SAXReader reader = new SAXReader();
        // 不加载外部实体
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });

        Document document = reader.read(new ByteArrayInputStream(xmlModule.getBytes()));

        Element root = document.getRootElement();// 获取根节点

        // 遍历WeiBoEntity节点
        for (Iterator<?> it = root.elementIterator("WeiBoEntity"); it.hasNext();) {
            Element e = (Element) it.next();
            String wbbh = null;
            String wbmc = null;
            String profile_image_url=null;
            String description=null;
            String background=null;
            // 读取wbbh节点的文本内容
            if (e.selectSingleNode("//wbbh") != null) {
                // elementText gives null when this entity has no such child, and the field then
                // stays null.
                wbbh = e.elementText("wbbh");
            }
            if (e.selectSingleNode("//wbmc") != null) {
                wbmc = e.elementText("wbmc");
            }
            if (e.selectSingleNode("//profile_image_url") != null) {
                profile_image_url = e.elementText("profile_image_url");
            }
            if (e.selectSingleNode("//description") != null) {
                description = e.elementText("description");
            }
            if (e.selectSingleNode("//background") != null) {
                background = e.elementText("background");
            }

            // Argument order is wbbh, wbmc, description, profile_image_url, background, with the
            // description before the image URL.
            MicroblogPayload microblogPayload=new MicroblogPayload(wbbh, wbmc, description, profile_image_url, background);

            entities.add(microblogPayload);

        }
        return entities;
    }
}
