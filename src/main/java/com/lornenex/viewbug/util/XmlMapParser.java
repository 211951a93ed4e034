/*
 * Reads an XML resource into a map from each key element's text to the texts of the string
 * elements that follow it. The constructor opens the resource parser, and convert walks the events
 * once, tracking the last start tag name and the current key. A later key element with the same
 * text appends to the existing list. convert closes the parser, so build a new instance for each
 * conversion.
 */
package com.lornenex.viewbug.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlMapParser {

    public XmlPullParser parser;

    public XmlMapParser(Context context, int xmlId) {
        Resources res = context.getResources();
        parser = res.getXml(xmlId);
    }

    public HashMap<String, ArrayList<String>> convert() {
        HashMap<String, ArrayList<String>> stringArrayHashMap = new HashMap<>();

        try {
            parser.next();
            int eventType = parser.getEventType();
            String key = null;
            String attrName = null;
            while (true) {
                String str;
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (eventType == XmlPullParser.START_TAG) {
                    attrName = parser.getName();
                } else {
                    if (eventType == XmlPullParser.TEXT) {
                        // attrName changes only on start tags, so this tests the most recently
                        // started element.
                        if ("key".equalsIgnoreCase(attrName)) {
                            key = parser.getText();
                        } else if ("string".equalsIgnoreCase(attrName)) {
                            // Strings met before any key element are collected under the null key,
                            // which HashMap allows.
                            if (!stringArrayHashMap.containsKey(key)) {
                                stringArrayHashMap.put(key, new ArrayList<String>());
                            }
                            str = parser.getText();
                            stringArrayHashMap.get(key).add(str);
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
        }
        return stringArrayHashMap;
    }

}
