/*
 * Reads a whole asset into a string, converts a video list document to JSON, and collects version
 * attributes and log text from a resource parser.
 */
package com.lanvotec.sdk.utils;

import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {

    /**
     * Reads version and versioncode from the current element, where a missing one appears as null.
     * It then appends each log element's text on its own line and stops at the first end tag not
     * named log. Example: version 1.2, versioncode 5, logs a and b give "Version:
     * 1.2\nVersionCode: 5\na\nb\n".
     */
    private static String parseTag(XmlResourceParser parser) throws  XmlPullParserException, IOException {
        String tagName = "";
        String tagValue = "Version: " + parser.getAttributeValue(null, "version") + "\n"
                            + "VersionCode: " + parser.getAttributeValue(null, "versioncode") + "\n";
        // 返回当前事件类型
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_TAG || parser.getName().equals("log")) {
            switch (eventType) {
                case XmlResourceParser.START_DOCUMENT:
                    break;
                case XmlResourceParser.START_TAG:
                    tagName = parser.getName();
                   if (tagName.equals("log")) {
                       // Steps onto the log text; the loop's next call reaches its end tag, which
                       // the condition lets through.
                       parser.next();
                       tagValue += parser.getText() + "\n";
                    }
                    break;

                case XmlResourceParser.END_TAG:
                    tagName = parser.getName();
                    break;
            }
            eventType = parser.next();
        }
        return tagValue;
    }


    public static String getXmlText(AssetManager mgr, String fileName) {
        String res = "";
        // The buffer is sized by available() and decoded in the default charset; any failure
        // returns "".
        try (InputStream in = mgr.open(fileName)) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            res = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * Takes XML text, not a path.
     */
    public  static String fromXml(String xmlFile) {

        // Convert xml to json
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlFile)
                .setContentName("/list/videoInter/id", "id")
                .setContentName("/list/videoInter/filename", "filename")
                .setContentName("/list/videoInter/tracker", "tracker")
                .setContentName("/list/videoInter/pkg", "pkg")
                .setContentName("/list/videoInter/order", "order")
                .setContentName("/list/videoInter/limit", "limit")
                .build();
        return xmlToJson.toString();
    }

}
